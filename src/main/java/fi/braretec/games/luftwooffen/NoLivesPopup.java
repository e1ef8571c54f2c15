/*
 * Modal popup shown when a flight is refused for lack of lives. It shows a countdown to the next
 * regenerated life and the value combined from savegame.f1 and f2. It also offers buttons for a
 * free ad life, a lives offer and, unless hideVideoTask is set, a googlepad button.
 * positionButtons must run before setArgs, because setArgs places the panel from originX and
 * originY. The popup closes through dismiss: when the timer ends, when the panel is tapped, or
 * when ul is nonzero after a sub-screen closes.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.PopupPanel;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.ChoiceScreen;
import fi.braretec.utils.CountdownTimer;
import fi.braretec.utils.MortonCode;

public class NoLivesPopup extends ChoiceScreen {
	protected PopupPanel popup;

	protected float originX;
	protected float originY;

	private float textHalfWidth;
	private final CountdownTimer lifeTimer;
	private final TextureAsset heartIcon;
	private final Button freeLifeButton;
	private final Button freeLivesButton;
	private final TextureAsset timeBox;
	private String livesText;

	private final Button googleButton;

	public NoLivesPopup() {
		super(null, null, null);

		// Timer
		if (LuftWooffen.savegame.gotStart == 0) {
			// add the starting lives once
			final MortonCode mc = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.f1, LuftWooffen.savegame.f2)
					+ LuftWooffen.savegame.start);

			LuftWooffen.savegame.f1 = mc.evenBits;
			LuftWooffen.savegame.f2 = mc.oddBits;
			LuftWooffen.savegame.gotStart = 1;
		}

		final long time = HeartRegen.getRegenRemaining();
		// The timer runs 1000 ms past the remaining regen time: 59000 ms remaining gives a 60000
		// ms countdown, so LifeTimerListener calls refillUntilReady after the regen point.
		lifeTimer = new CountdownTimer(time + 1000); // add small delay
		lifeTimer.setListener(new LifeTimerListener(this));
		lifeTimer.update();

		heartIcon = AnimationManager.getAnimation("heartIcon", true);
		freeLifeButton = new Button(200, 200, "freeLifeButton");
		freeLifeButton.setClickListener(new FreeLifeButtonListener(this));
		
		freeLivesButton = new Button(200, 200, "freeLivesButton");
		freeLivesButton.setClickListener(new LivesClickListener(this));

		timeBox = AnimationManager.getAnimation("timeBox", true);

		// livesText is built here because setArgs measures its width to center it on x 280.
		livesText = Integer.toString(MortonCode.combine(LuftWooffen.savegame.f1, LuftWooffen.savegame.f2));

		googleButton = new Button(200, 200, "googlepad");
		googleButton.setClickListener(new ResumeClickListener(this));

		addButton(freeLivesButton);

		if (!LuftWooffen.hideVideoTask) {
			addButton(googleButton);
		}

		addButton(freeLifeButton);

	}

	@Override
	protected void onHide() {
		super.onHide();

		// Both icons were acquired with getAnimation(..., true) in the constructor, and their
		// references are released here when the popup hides.
		heartIcon.releaseRef();
		timeBox.releaseRef();
	}

	final void dismiss() {
		// hide popup
		waiting = false;

		if (popup != null) {
			popup.disposeFrames();
		}
	}

	@Override
	public void draw() {
		graphics.fillScreenWithAlpha(0.5f);
		final SpriteBatch batch = graphics.beginBatch();

		popup.render(batch);

		renderButtons();
		font.draw(batch, "You need more lives!", originX - 125, originY + 130);

		lifeTimer.update();
		// The layout depends on hideVideoTask. With it set, the timer box sits centered under a
		// single caption; otherwise it moves 120 to the left to make room for the Ask friends
		// caption.
		if (LuftWooffen.hideVideoTask) {
			font.draw(batch, "Time until next", originX - 110, originY + 90);
			heartIcon.draw(0, originX + 100, originY + 65, batch);

			// draw remaining time
			timeBox.draw(0, originX, originY + 25, batch);

			font.draw(batch, lifeTimer.toString(), originX - 65, originY + 50);
		} else {
			font.draw(batch, "Recharge in", originX - 190, originY + 90);
			font.draw(batch, "Ask friends", originX + 40, originY + 90);
			heartIcon.draw(0, originX - 210, originY + 65, batch);

			// draw remaining time
			timeBox.draw(0, originX - 120, originY + 25, batch);

			font.draw(batch, lifeTimer.toString(), originX - 185, originY + 50);
		}

		font.draw(batch, "Recharge instantly with these", 225, 290);

		font.draw(batch, livesText, 280 - textHalfWidth, 228);

		graphics.endBatch();
	}

	@Override
	public void setArgs(final String input, final int id) {
		super.setArgs(input, id);

		Game.getInstance().getStats().incrementValue("popup", "nomorelives");

		popup = new PopupPanel(0, 0, 10);
		font = FontManager.getFont("popupBoogaloo");

		// With positionButtons(400, 150), originY is 300, so the panel sits at (400, 50) and is
		// laid out 380 wide.
		popup.setPosition(originX, originY - 250);
		popup.updateLayout(380);

		textHalfWidth = new GlyphLayout(font, livesText).width / 2.0f;
	}

	@Override
	protected void onSubScreenClosed(final boolean result, final int id) {
		// Any sub-screen other than the ad result popup rechecks ul and rebuilds the centered
		// lives text, because a purchase may have changed the f1/f2 pair.
		if (id != 302) {
			// id 302 -> video ad
			if (LuftWooffen.savegame.ul != 0) {
				dismiss();
			}
			livesText = Integer.toString(MortonCode.combine(LuftWooffen.savegame.f1, LuftWooffen.savegame.f2));
			textHalfWidth = new GlyphLayout(font, livesText).width / 2.0f;
		}
	}

	public void positionButtons(float x, float y) {
		originX = x;
		// Text is drawn relative to originY, which sits 150 above the y given for the buttons.
		originY = y + 150;

		freeLivesButton.setPosition(x, y + 50);
		freeLifeButton.setPosition(x, y - 50);
		googleButton.setPosition(x + 100, y + 165);
	}

	@Override
	protected void onTouchUp2(float x, float y) {
		// A tap on the panel itself, not on a button, plays the click sound and closes the popup.
		popup.onTouchUp(x, y);

		if (popup.isTapped()) {
			GameSounds.buttonClick.play();
			dismiss();
		}
	}
}
