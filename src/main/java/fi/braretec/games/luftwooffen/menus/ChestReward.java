/*
 * Daily reward that pays two currency amounts into the savegame and draws them beside their icons.
 * The constructor formats both amounts and measures their widths once. grantReward adds each
 * amount to a count that is stored split across two savegame fields. draw shows the light and the
 * chest icon, and adds the numbers and icons once the tween is near its target.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.utils.MortonCode;

class ChestReward extends RewardItem2 {

	private final TextureAsset diamondIcon;
	private final TextureAsset biscuitIcon;
	
	private final int diamonds;
	private final int biscuits;

	private final String diamondText;
	private final String biscuitText;
	
	private final float diamondTextWidth;
	private final float biscuitTextWidth;

	public ChestReward(int shopBiscuits, int adventureBiscuits) {
		super("congratulationsChest");
		this.diamondIcon = AnimationManager.getAnimation("shopDiamondIcon", false);
		this.biscuitIcon = AnimationManager.getAnimation("biscuitIcon", false);

		// shopBiscuits becomes the diamond amount and adventureBiscuits becomes the biscuit
		// amount.
		this.diamonds = shopBiscuits;
		this.biscuits = adventureBiscuits;
		
		// The %,d format adds locale grouping separators, so 1200 is shown as 1,200 in an English
		// locale.
		this.diamondText = String.format("%,d", this.diamonds);
		this.biscuitText = String.format("%,d", this.biscuits);
		
		// The widths are measured once here so that draw can align the text without measuring it
		// every frame.
		this.diamondTextWidth = new GlyphLayout(this.font, diamondText).width;
		this.biscuitTextWidth = new GlyphLayout(this.font, biscuitText).width;
	}
	
	@Override
	public void grantReward() {
		// The two stored halves are combined into one count, the amount is added, and the result
		// is split back into its even and odd bits. The biscuit count below is updated the same
		// way.
		MortonCode c = MortonCode.fromInt(
				MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2) + this.diamonds);
		LuftWooffen.savegame.d1 = c.evenBits;
		LuftWooffen.savegame.d2 = c.oddBits;
		
		c = MortonCode.fromInt(
				MortonCode.combine(LuftWooffen.savegame.b1, LuftWooffen.savegame.b2) + this.biscuits);
		LuftWooffen.savegame.b1 = c.evenBits;
		LuftWooffen.savegame.b2 = c.oddBits;
	}
	
	@Override
	public void dispose() {
		// Releases all four textures, including the light and icon loaded by the base class.
		this.lightTexture.releaseRef();
		this.diamondIcon.releaseRef();
		this.biscuitIcon.releaseRef();
		this.iconTexture.releaseRef();
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (this.closing) {
			// While closing, only the images are drawn. The light sits at y 260 here, compared
			// with 250 while open.
			this.lightTexture.draw(0, 400, 260, this.tween.value * 1.5f, this.rotation, batch);
			this.iconTexture.draw(0, 400, 260, this.tween.value, 0, batch);
		} else {
			this.lightTexture.draw(0, 400, 250, this.tween.value * 1.5f, this.rotation, batch);
			this.iconTexture.draw(0, 400, 260, this.tween.value, 0, batch);
			
			if (this.tween.isNear()) {
				// The diamond text is right-aligned to end at x 380, with its icon at 405. The
				// biscuit text starts at 430 and its icon follows the text width, so a width of 40
				// puts the icon at x 490.
				this.font.draw(batch, this.diamondText, 380 - this.diamondTextWidth, 192);
				this.font.draw(batch, this.biscuitText, 430, 192);
				
				this.diamondIcon.draw(0, 405, 155, batch);
				this.biscuitIcon.draw(0, 450 + this.biscuitTextWidth, 155, batch);
			}
		}
	}

}
