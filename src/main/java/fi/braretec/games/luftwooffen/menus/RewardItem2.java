/*
 * Base class for daily reward visuals that loads the light texture, the item icon and the font,
 * leaving granting, drawing and disposal to subclasses. reset must be called before update or any
 * draw that reads tween, since it creates the tween. update waits one second, then steps the tween
 * and spins the light. startClosing retargets the tween from its current value down to 0.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.Tween;

public abstract class RewardItem2 {

	protected final TextureAsset lightTexture;
	protected final TextureAsset iconTexture;
	protected final BitmapFont font;
	
	protected float rotation;

	protected float elapsed;
	protected boolean closing;
	protected Tween tween;

	public RewardItem2(String item) {
		this.lightTexture = AnimationManager.getAnimation("itemLight", false);
		this.iconTexture = AnimationManager.getAnimation(item, false);
		this.font = FontManager.getFont("adventure");
	}

	public abstract void grantReward();

	public abstract void dispose();

	public void reset() {
		// The tween grows from 0 to 1 at speed 3, and closing is cleared so subclasses draw the
		// text again.
		this.tween = new Tween(0f, 1f, 3f);
		this.closing = false;
		this.elapsed = 0;
	}

	public abstract void draw(SpriteBatch batch);

	public void startClosing() {
		this.closing = true;
		// Starting from the current value avoids a jump if closing begins mid-animation.
		this.tween = new Tween(this.tween.value, 0f, 6f);
	}

	public void update(float delta) {
		this.elapsed += delta;
		
		// For the first second of elapsed time nothing animates. After that, rotation grows by 90
		// per second.
		if (this.elapsed < 1) {
			return;
		}
		
		this.tween.step(delta);
		this.rotation += delta * 90;
	}

}
