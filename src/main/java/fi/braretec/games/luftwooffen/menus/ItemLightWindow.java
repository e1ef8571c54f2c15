/*
 * Screen item that draws a spinning light effect with the reward icon on top at the same position
 * and scale; the icon stays upright while the light turns.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;

class ItemLightWindow extends ScreenItem {
	final MysteryBox box;
	private final TextureAsset icon;
	private float rotation;

	public ItemLightWindow(MysteryBox box, TweenPair positionTweens, Tween scaleTween, Tween alphaTween, TextureAsset light, TextureAsset icon) {
		super(positionTweens, scaleTween, alphaTween, light);
		this.box = box;
		this.icon = icon;
	}

	@Override
	public void dispose() {
		super.dispose();
		// Also releases the separately passed icon texture, besides whatever the inherited dispose
		// releases.
		this.icon.releaseRef();
	}

	@Override
	public void draw(SpriteBatch batch, float time) {
		this.effect.draw(time, this.x, this.y, this.scale, this.rotation, batch);
		this.icon.draw(time, this.x, this.y, this.scale, 0.0f, batch);
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		// Rotation grows by 90 per second, so after two seconds the light stands at 180.
		this.rotation += 90.0f * deltaTime;
	}
}
