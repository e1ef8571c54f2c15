/*
 * A scroll-list widget that shows one shop item as an icon centred in its layout rectangle. While
 * the item's shop level is not above 1, it also draws the owning selector's lock icon on top. The
 * touch handlers and expanded drawing do nothing, so input is handled by the owning list and
 * selector. The unlock flag changes only when refreshUnlocked is called.
 */
package fi.braretec.games.luftwooffen.characters;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.AnimatedWidget;
import fi.braretec.games.luftwooffen.KeyProvider;
import fi.braretec.games.luftwooffen.Shop;
import fi.braretec.games.luftwooffen.Shop.ShopItem;

class CharacterItem extends AnimatedWidget {
	private final TextureAsset icon;
	final CharacterSelector owner;
	public boolean unlocked;
	private float centerX;
	private float centerY;

	final ShopItem item;

	public CharacterItem(CharacterSelector manager, ShopItem item, String textureName) {
		super(1, 1);
		owner = manager;
		this.item = item;
		icon = AnimationManager.getAnimation(textureName, true);
	}

	public void refreshUnlocked() {
		// The item counts as unlocked only when its level is greater than 1, so level 1 or below
		// keeps the lock overlay. The flag starts false until the selector calls this.
		unlocked = Shop.levelOf((KeyProvider) item) > 1;
	}

	@Override
	public void onTouchDown(float x, float y) {
	}

	@Override
	public void onTouchDragged(float x, float y) {
	}

	@Override
	protected void drawExpanded(SpriteBatch batch) {
	}

	@Override
	protected void drawCollapsed(SpriteBatch batch) {
		icon.draw(0, centerX, centerY, alpha, 0, batch);
		if (!unlocked) {
			// Relies on the selector's refresh having loaded lockIcon before the first draw.
			owner.lockIcon.draw(0, centerX, centerY, alpha, 0, batch);
		}
	}

	@Override
	public void onTouchUp(float x, float y) {
	}

	@Override
	protected void layout() {
		// Caches the centre for drawing. For example, a corner at (100, 20) with width 80 gives
		// centerX 140.
		centerX = this.target.corner.x + this.target.width * 0.5f;
		centerY = this.target.corner.y + this.target.height * 0.5f;
	}
}
