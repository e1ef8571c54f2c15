/*
 * Shows the end-of-dream results over DreamMode and banks the run's diamonds. The constructor runs
 * once when time is up: it builds the continue button and registers it with the owner, formats the
 * diamond and biscuit totals, adds the run's diamonds to the Morton-coded total in the savegame
 * and to stats, and plays the alarm. update, called by the owner, fades the screen, slides
 * everything along a tween and moves the owner's alarm clock and its bob. draw places the text and
 * icons relative to that tween value.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.Tween;
import fi.braretec.games.luftwooffen.missions.MissionData;
import fi.braretec.utils.MortonCode;

class TimeUpPanel {
	private final BitmapFont titleFont;
	private final BitmapFont textFont;
	private float appear;
	private boolean bobUp;
	private float time;
	float bob;
	private final Tween tween;
	private final Button continueButton;
	private final TextureAsset shopDiamondIcon;
	private final TextureAsset biscuitIcon;
	private final String diamondsText;
	private final String biscuitsText;
	private final float diamondsOffset;
	private final float biscuitsOffset;
	final DreamMode owner;

	public TimeUpPanel(DreamMode owner) {
		this.owner = owner;
		titleFont = FontManager.getFont("adventure");
		tween = new Tween(70, 300, 3);
		continueButton = new Button(0, 0, "continueButton");
		continueButton.setClickListener(new ContinueClickListener(this));
		textFont = FontManager.getFont("londrina");
		continueButton.load();
		owner.addButton(continueButton);
		shopDiamondIcon = AnimationManager.getAnimation("shopDiamondIcon",
				false);
		biscuitIcon = AnimationManager.getAnimation("biscuitIcon", false);
		String diamonds = String.format("%,d",
				MissionData.diamondsInOneGame.getValue());
		// With dd set, the text shows the doubling, for example 1234 diamonds gives "1,234 x2 =
		// 2,468"; %,d groups digits using the default locale.
		if (LuftWooffen.savegame.dd != 0)
			diamonds += " x2 = "
					+ String.format("%,d",
							MissionData.diamondsInOneGame.getValue() * 2);
		diamondsText = diamonds;
		biscuitsText = String.format("%,d",
				MissionData.biscuitsInOneGame.getValue());
		// Half text widths let draw centre each number on x 350.
		diamondsOffset = new GlyphLayout(textFont, diamondsText).width / 2f;
		biscuitsOffset = new GlyphLayout(textFont, biscuitsText).width / 2;
		int diamondsGathered = MortonCode.combine(LuftWooffen.savegame.d1,
				LuftWooffen.savegame.d2);
		diamondsGathered += MissionData.diamondsInOneGame.getValue();
		// The saved total gets the doubled amount, while the stats total below adds only the
		// undoubled count.
		if (LuftWooffen.savegame.dd != 0)
			diamondsGathered += MissionData.diamondsInOneGame.getValue();

		MortonCode diamondsCode = MortonCode.fromInt(diamondsGathered);
		LuftWooffen.savegame.d1 = diamondsCode.evenBits;
		LuftWooffen.savegame.d2 = diamondsCode.oddBits;

		Game.getInstance()
				.getStats()
				.addInt("total", "diamonds",
						MissionData.diamondsInOneGame.getValue());
		GameSounds.alarmClock.play();
	}

	public void dispose() {
		shopDiamondIcon.releaseRef();
		biscuitIcon.releaseRef();
	}

	public void draw(SpriteBatch spriteBatch) {
		// The batch is ended so the screen fill can draw, then restarted for the text and icons.
		spriteBatch.end();
		DreamMode.graphics.fillScreenWithAlpha(appear);
		spriteBatch.begin();
		float panelY = tween.value;
		titleFont.draw(spriteBatch, "Time's up!", 315, 130 + panelY);
		titleFont.draw(spriteBatch, "You collected", 260, panelY - 45);
		shopDiamondIcon.draw(0, 455, panelY - 120, spriteBatch);
		textFont.draw(spriteBatch, diamondsText, 350 - diamondsOffset, panelY
				- 100);
		biscuitIcon.draw(0, 455, panelY - 170, spriteBatch);
		textFont.draw(spriteBatch, biscuitsText, 350 - biscuitsOffset, panelY - 150);

	}

	public void update(float delta) {
		// The fade grows by delta while below 0.7, so it can overshoot slightly, for example 0.69
		// + 0.016 = 0.706.
		if (appear < 0.7f) {
			appear += delta;
		}
		tween.step(delta);
		continueButton.setPosition(700, tween.value - 250);
		owner.alarmY = tween.value;

		time += delta;
		if (time > 2) {
			time = 2;
		}
		// Bob swings between plus and minus 20 times the intensity, which falls from 2 to 0 over
		// two seconds: at time 0.5 the limit is 30 and the speed 1200 per second; from time 2 on,
		// bob stops changing.
		float bobIntensity = 2 - time;
		if (bobUp) {
			bob -= delta * 800 * bobIntensity;
			if (bob < bobIntensity * -20) {
				bobUp = !bobUp;
			}
		} else {
			bob += delta * 800 * bobIntensity;
			if (bob > bobIntensity * 20) {
				bobUp = !bobUp;
			}
		}
	}
}
