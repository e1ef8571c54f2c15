/*
 * Pause popup listing the story mission and two bonus mission descriptions, with a check icon
 * beside each completed one, over a half-dimmed screen. setArgs runs when the popup opens and
 * re-reads all three descriptions from MissionManager, so draw always shows the current missions.
 * A null mission leaves its line blank.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.ChoiceScreen;
import fi.braretec.games.luftwooffen.missions.MissionManager;

public class MissionStatusPopup extends ChoiceScreen
    {

	private final TextureAsset	missionCheckIcon;

	public MissionStatusPopup() {
	    super("continueButton", null, "pausedBG");
	    font = FontManager.getFont("popupBoogaloo");
	    missionCheckIcon = AnimationManager.getAnimation("inGameMissionCheck", false);
	}

	/**
	 * Draws the dim first, then the background, buttons, text lines and icons on top in one batch.
	 */
	@Override
	public void draw() {
	    graphics.fillScreenWithAlpha(.5f); // fade out the background
	    final SpriteBatch spriteBatch = graphics.beginBatch();
	    if (background != null)
		background.draw(0, 605 - Settings2.frameSkip, 240, 1, 1, 0, spriteBatch);
	    renderButtons();
	    float offset = 0;
	    if (missionLine1 != null) {
		font.draw(spriteBatch, missionLine1, 500 - Settings2.frameSkip, 370, 300, Align.left, true);
		if (MissionManager.storyMission.isComplete())
		    missionCheckIcon.draw(0, 475 - Settings2.frameSkip, 355, spriteBatch);
	    }
	    // Lines two and three both start at y 220. When line two exists, offset pushes line three
	    // down 70, to 150, with its icon at 130.
	    if (missionLine2 != null) {
		font.draw(spriteBatch, missionLine2, 500 - Settings2.frameSkip, 220, 300, Align.left, true);
		offset += 70;
		if (MissionManager.bonusMission1.isComplete())
		    missionCheckIcon.draw(0, 475 - Settings2.frameSkip, 200, spriteBatch);

	    }
	    if (missionLine3 != null) {
		font.draw(spriteBatch, missionLine3, 500 - Settings2.frameSkip, 220 - offset, 300, Align.left, true);
		if (MissionManager.bonusMission2.isComplete())
		    missionCheckIcon.draw(0, 475 - Settings2.frameSkip, 200 - offset, spriteBatch);
	    }

	    graphics.endBatch();

	}

	private String missionLine1;
	private String missionLine2;
	private String missionLine3;

	/**
	 * Resets the three lines each time, so a mission that has become null no longer shows an old
	 * description. The yes button is also moved to 700, 50.
	 */
	@Override
	public void setArgs(String argument, int dismissed) {
	    super.setArgs(argument, dismissed);
	    yesButton.setPosition(700f, 50f);
	    missionLine1 = null;
	    missionLine2 = null;
	    missionLine3 = null;
	    font = FontManager.getFont("popupBoogaloo");
	    if (MissionManager.storyMission != null)
		missionLine1 = MissionManager.storyMission.getDescription();

	    if (MissionManager.bonusMission1 != null)
		missionLine2 = MissionManager.bonusMission1.getDescription();

	    if (MissionManager.bonusMission2 != null)
		missionLine3 = MissionManager.bonusMission2.getDescription();

	}

    }
