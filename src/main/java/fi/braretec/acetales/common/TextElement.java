/*
 * An animated sprite drawn at its own position plus the origin that draw receives. Each advance
 * call adds to the elapsed time, which is passed to the sprite when drawing. The XML constructor
 * reads x/y in absolute layouts and sx/sy otherwise, with 0 as the default; it fixes scale at 1
 * and rotation at 0.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.utils.XmlElement;

class TextElement implements Element {
	
	private float elapsed;
	private UpdateListener child;
	private final TextureAsset sprite;
	private final float originX;
	private final float originY;
	private final float scale;
	private final float rotation;

	public TextElement(XmlElement d, boolean absolute) {
		if(absolute) {
			originX = d.getFloatAttribute("x", 0);
			originY = d.getFloatAttribute("y", 0);
		}
		else {
			originX = d.getFloatAttribute("sx", 0);
			originY = d.getFloatAttribute("sy", 0);
		}
		scale = 1;
		rotation = 0;
		sprite = AnimationManager.getAnimation(d.getAttribute("a"), true);
	}

	public TextElement(String path, float originX, float originY, float scale, float rotation) {
		this.originX = originX;
		this.originY = originY;
		this.scale = scale;
		this.rotation = rotation;
		sprite = AnimationManager.getAnimation(path, true);
	}

	@Override
	public void update() {
		sprite.releaseRef();
		if(child != null) {
			child.onUpdate();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float originX, float originY) {
		sprite.draw(elapsed, this.originX + originX, this.originY + originY, scale, scale, rotation, batch);
	}
	
	@Override
	public void advance(float dt) {
		this.elapsed += dt;
	}
}
