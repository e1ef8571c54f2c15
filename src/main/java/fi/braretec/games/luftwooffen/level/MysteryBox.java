/*
 * Defines a collectible box entity: a 50 by 50 box with a NullMover and life and maxLife of 10000,
 * drawn only after a texture has been set. It counts as out of range only once it is marked dead,
 * which MysteryBoxLevel does on pickup.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.physics.motion.NullMover;

class MysteryBox extends Entity {
	private TextureAsset texture;
	private int level;

	public MysteryBox() {
		Rectangle2 bb = new Rectangle2(50, 50, 50, 50);
		setShape(bb);
		setMover(NullMover.INSTANCE);
		maxLife = 10000;
		setLife(10000);
	}

	@Override
	public void draw(GraphicsContext2 g) {
		if (texture != null) {
			// The layer field is passed as the frame argument, and MysteryBoxLevel sets it from
			// the points value.
			g.draw(texture, tint, position.x, position.y, layer, scaleX, scaleY,
				rotation);
		}
	}

	@Override
	protected float getOffsetX() {
		return MysteryBoxLevel.parallax.getOffsetX(level);
	}

	@Override
	protected float getOffsetY() {
		return 0;
	}

	@Override
	public boolean isOutOfRange() {
		return dead;
	}

	public void setTexture(TextureAsset texture) {
		this.texture = texture;
	}

	public void setLevel(int level) {
		this.level = level;
	}

}
