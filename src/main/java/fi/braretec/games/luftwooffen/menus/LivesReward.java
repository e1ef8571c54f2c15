/*
 * Daily reward of full lives packs. It builds a singular or plural label, adds the count to a
 * value stored split across two savegame fields, and draws the light, the icon and the centered
 * label once the tween is near its target.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.utils.MortonCode;

class LivesReward extends RewardItem2 {

	private final String text;
	private final float textHalfWidth;
	private final int lives;

	public LivesReward(int lives) {
		super("lives3Icon");

		// Exactly one gives "1 Full Lives Pack!!!", and any other count uses the plural form, as
		// in "3 Full Lives Packs!!!".
		if (lives == 1) {
			this.text = lives + " Full Lives Pack!!!";
		} else {
			this.text = lives + " Full Lives Packs!!!";
		}
		
		this.textHalfWidth = new GlyphLayout(this.font, this.text).width / 2;
		this.lives = lives;
	}

	@Override
	public void dispose() {
		this.lightTexture.releaseRef();
		this.iconTexture.releaseRef();
	}

	@Override
	public void grantReward() {
		// The two halves are combined, the lives are added, and the even and odd bits are stored
		// back.
		MortonCode c = MortonCode.fromInt(
				MortonCode.combine(LuftWooffen.savegame.f1, LuftWooffen.savegame.f2) + this.lives);
		LuftWooffen.savegame.f1 = c.evenBits;
		LuftWooffen.savegame.f2 = c.oddBits;
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (this.closing) {
			this.lightTexture.draw(0, 400, 260, this.tween.value * 1.5f, this.rotation, batch);
			this.iconTexture.draw(0, 400, 260, this.tween.value, 0, batch);
		} else {
			this.lightTexture.draw(0, 400, 250, this.tween.value * 1.5f, this.rotation, batch);
			this.iconTexture.draw(0, 400, 260, this.tween.value, 0, batch);

			if (this.tween.isNear()) {
				// The label is centered on x 400 using the cached half width.
				this.font.draw(batch, this.text, 400 - this.textHalfWidth, 192);
			}
		}
	}

}
