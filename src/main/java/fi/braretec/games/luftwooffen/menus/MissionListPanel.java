/*
 * Lists newly completed missions and turns each into a flying star. loadMissions marks each
 * complete, uninformed mission as informed and adds an entry. update releases each pending entry's
 * star once its trigger time passes, handing it to the star panel, and stops its clock while a
 * reward window is open or three stars are held. When no more stars can reach a reward, or all
 * entries are done and any reward window has closed, it adds the continue button once.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.missions.MissionManager;

class MissionListPanel extends ScreenItem
{
	final MissionCompleteScreen menu;
	private final float wrapWidth;
	private final Array<MissionEntry> entries;
	private final BitmapFont font;
	private final TextureAsset checkImage;
	/**
	 * Guards that the continue button is added only once.
	 */
	private boolean finished2;
	private float elapsed;

	public MissionListPanel(MissionCompleteScreen menu, TweenPair tween, Tween px, Tween py, TextureAsset image)
	{
		super(tween, px, py, image);
		this.menu = menu;
		this.wrapWidth = 380;
		this.entries = new Array<MissionEntry>(5);
		this.font = FontManager.getFont("boogaloo");
		loadMissions();
		checkImage = AnimationManager.getAnimation("inGameMissionCheck", false);
	}

	/**
	 * Gives the save a star for each entry not yet completed; dispose calls this so unreleased
	 * entries still count.
	 */
	public void awardStars()
	{
		for (MissionEntry e : entries)
		{
			if (!e.completed)
			{
				e.completed = true;
				LuftWooffen.savegame.stars++;
			}
		}
	}

	private void addEntry(String text)
	{
		// Height of the text wrapped at 380 units, used as the entry's line spacing.
		float w = new GlyphLayout(font, text, font.getColor(), wrapWidth, Align.left, true).height;
		// First entry triggers at 1 s, second at 1.5 s, third at 2 s.
		float triggerTime = 1 + entries.size * 0.5f;
		entries.add(new MissionEntry(menu, text, w, triggerTime));
	}

	@Override
	public void dispose()
	{
		super.dispose();
		awardStars();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
		float offset = 0;
		for (MissionEntry e : entries)
		{
			// Each entry is drawn below the previous one, by its height plus 10.
			offset += e.width + 10;
			font.draw(batch, e.text, x - 150, 100 + (y - offset), wrapWidth, Align.left, true);
			if (e.completed == true)
			{
				checkImage.draw(0, x - 180, y - offset + 80, batch);
			}
		}
	}

	@Override
	public void update(float deltaTime)
	{
		super.update(deltaTime);
		// elapsed only advances with no reward window and fewer than three held stars, so pending
		// entries wait while stars are converted.
		if (menu.rewardWindow == null&&menu.missionPanels.starPanel.stars.size<3)
		{
			elapsed += deltaTime;
		}
		int starsCollected = 0;
		boolean missionsDone = true;
		float offset = 0;
		for (MissionEntry e : entries)
		{
			offset += e.width + 10;
			if (!e.completed)
			{
				if (elapsed > e.triggerTime && menu.missionPanels.starPanel.canCollectStar())
				{
					e.completed = true;
					// starsCollected counts releases in this frame only, choosing launchStar1, 2
					// or 3 by order.
					if(starsCollected==0)
					{
						GameSounds.launchStar1.play();
					}else if(starsCollected==1)
					{
						GameSounds.launchStar2.play();
					}else
					{
						GameSounds.launchStar3.play();
					}
					starsCollected++;
					// The star starts beside this entry's row and then flies to the collector.
					menu.missionPanels.starPanel.addStar(x - 140, y - offset + 95);
					missionsDone = false;
				} else
				{
					missionsDone = false;
				}
			}
		}
		if (!finished2)
		{
			// If saved stars plus all entries cannot reach three, no reward can open, so the
			// button is shown as soon as no reward window is up.
			if(LuftWooffen.savegame.stars+entries.size<3)
			{
				if(menu.rewardWindow==null)
				{
					finished2 = true;
					menu.missionPanels.addContinueButton();	
				}
			}else if (missionsDone)
			{
				if (menu.rewardWindow != null)
				{
					if (menu.rewardWindow.closed)
					{
						finished2 = true;
						menu.missionPanels.addContinueButton();
					}
				}else
				{
					// With no reward window, fewer than three held stars means no reward is about
					// to open.
					if(menu.missionPanels.starPanel.stars.size<3)
					{
						finished2 = true;
						menu.missionPanels.addContinueButton();
					}
				}
			}
		}
	}
	
	public void loadMissions()
	{
		MissionManager.checkProgress();
		// Marking the mission informed before adding it means a later load skips it, as the check
		// above requires it uninformed.
		if (MissionManager.storyMission != null)
		{
			if (MissionManager.storyMission.isComplete())
			{
				if (!MissionManager.storyMission.isPlayerInformed())
				{
					MissionManager.storyMission.setPlayerInformed();
					String text = MissionManager.storyMission.getDescription();
					addEntry(text);
				}
			}
		}
		if (MissionManager.bonusMission1 != null)
		{
			if (MissionManager.bonusMission1.isComplete())
			{
				if (!MissionManager.bonusMission1.isPlayerInformed())
				{
					MissionManager.bonusMission1.setPlayerInformed();
					String text = MissionManager.bonusMission1.getDescription();
					addEntry(text);
				}
			}
		}
		if (MissionManager.bonusMission2 != null)
		{
			if (MissionManager.bonusMission2.isComplete())
			{
				if (!MissionManager.bonusMission2.isPlayerInformed())
				{
					MissionManager.bonusMission2.setPlayerInformed();
					String text = MissionManager.bonusMission2.getDescription();
					addEntry(text);
				}
			}
		}
	}
}
