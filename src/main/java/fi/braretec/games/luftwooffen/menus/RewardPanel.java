/*
 * Draws and grants the fixed diamond and biscuit reward of a congratulations chest. reset starts a
 * scale tween that grows the chest and a rotating light from 0 to 1, open starts shrinking them
 * back to 0, and update advances the tween and rotation only after the first second. The amounts
 * are formatted and measured once in the constructor so draw can align the text without layout
 * work each frame.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.Tween;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.utils.MortonCode;

public class RewardPanel {

	private Tween scaleTween;
	private float lightRotation;
	private float elapsed;
	private boolean opening;
	/**
	 * Textures are fetched when the panel is built and are only released by disposeTextures.
	 */
	private final TextureAsset lightTexture = AnimationManager.getAnimation("itemLight", false);
	private final TextureAsset diamondIcon = AnimationManager.getAnimation("shopDiamondIcon", false);
	private final TextureAsset biscuitIcon = AnimationManager.getAnimation("biscuitIcon", false);
	private final TextureAsset chestTexture = AnimationManager.getAnimation("congratulationsChest", false);
	private final BitmapFont font = FontManager.getFont("adventure");
	private final int diamondReward;
	private final int biscuitReward;
	private final String diamondText;
	private final String biscuitText;
	private final float diamondTextWidth;
	private final float biscuitTextWidth;

	public RewardPanel(int diamondReward, int biscuitReward) {

		this.diamondReward = diamondReward;
		this.biscuitReward = biscuitReward;
		// %,d adds locale grouping separators, e.g. 10000 becomes 10,000 in an English locale.
		diamondText = String.format("%,d", this.diamondReward);
		biscuitText = String.format("%,d", this.biscuitReward);
		diamondTextWidth = new GlyphLayout(font, diamondText).width;
		biscuitTextWidth = new GlyphLayout(font, biscuitText).width;

	}

	public void disposeTextures() {
		lightTexture.releaseRef();
		diamondIcon.releaseRef();
		biscuitIcon.releaseRef();
		chestTexture.releaseRef();
	}

	public void draw(SpriteBatch batch) {
		// While opening, the light sits at y 260 and no amounts are shown; otherwise it sits at y
		// 250.
		if (opening) {
			lightTexture.draw(0, 400.0F, 260.0F,
					scaleTween.value * 1.5F, lightRotation, batch);
			chestTexture.draw(0, 400.0F, 260.0F,
					scaleTween.value, 0, batch);
		} else {
			lightTexture.draw(0, 400.0F,
					250.0F,
					scaleTween.value * 1.5F, lightRotation, batch);
			chestTexture.draw(0, 400.0F, 260.0F,
					scaleTween.value, 0, batch);
			// Amounts appear once the grow tween is near its end: the diamond text ends at x 380
			// with its icon at 405, and the biscuit text starts at 430 with its icon 20 past its
			// measured width.
			if (scaleTween.isNear()) {
				font.draw(batch, diamondText,
						380.0F
						- diamondTextWidth,
						192.0F);
				font.draw(batch, biscuitText, 430.0F,
						192.0F);
				diamondIcon.draw(0, 405.0F,
						155.0F, batch);
				biscuitIcon.draw(0,
						450.0F + biscuitTextWidth,
						155.0F, batch);
			}

		}

	}

	public void grantRewards() {
		// Same split-bit update of the diamond and biscuit counts that the mystery box rewards
		// use.
		MortonCode code = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2) + diamondReward);
		LuftWooffen.savegame.d1 = code.evenBits;
		LuftWooffen.savegame.d2 = code.oddBits;

		code = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.b1, LuftWooffen.savegame.b2) + biscuitReward);
		LuftWooffen.savegame.b1 = code.evenBits;
		LuftWooffen.savegame.b2 = code.oddBits;

	}

	public void reset() {

		// reset must run before draw, update or open, since scaleTween is only created here and in
		// open.
		scaleTween = new Tween(0, 1, 3.0F);
		opening = false;
		elapsed = 0;
	}

	public void open() {

		opening = true;
		// Shrinking starts from the current scale, so closing mid-grow does not jump.
		scaleTween = new Tween(scaleTween.value, 0, 6.0F);

	}

	public void update(float delta) {
		elapsed += delta;
		// elapsed is only cleared by reset, so the one-second hold applies after each reset; after
		// that the light turns 90 units per second.
		if (elapsed < 1.0F) {
			return;
		}
		scaleTween.step(delta);
		lightRotation += 90.0F * delta;
	}

}
