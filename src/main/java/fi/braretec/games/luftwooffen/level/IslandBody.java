/*
 * Entity for an island's coconut: a 50 by 50 rectangle with no mover, offset by the parallax layer
 * in type and drawn at its rocking angle.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.physics.motion.NullMover;

public class IslandBody extends Entity {
	public int type;
	public TextureAsset image;
	public int layer;
	private boolean bobUp;

	public IslandBody() {
		setShape(new Rectangle2(0, 0, 50, 50));
		setMover(NullMover.INSTANCE);

		// The angle starts mid-range, and because bobUp begins false, the first swing goes
		// downward.
		angle = 50f;
	}

	@Override
	public void draw(GraphicsContext2 ctx) {
		ctx.draw(image, time, position.x, position.y, layer, scaleX, scaleY, angle);
	}

	@Override
	protected float getOffsetX() {
		return LevelElement.parallax.getOffsetX(type);
	}

	@Override
	protected float getOffsetY() {
		return LevelElement.parallax.getOffsetY(type);
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public void update(float dt) {
		super.update(dt);

		// Rock the angle back and forth between 40 and 80
		if (bobUp) {
			angle += 60 * dt;
			if (angle > 80) {
				// The direction only flips after a bound is crossed, so the angle can pass 80 or
				// 40 by up to 60 times dt.
				bobUp = !bobUp;
			}

		} else {
			angle -= 60 * dt;
			if (angle < 40) {
				bobUp = !bobUp;
			}
		}
	}
}
