/*
 * Entity behind a Biscuit: a 50 by 50 rectangle with no mover, drawn with its texture and spun
 * continuously, with its x offset taken from the parallax layer stored in frame.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.physics.motion.NullMover;

class BiscuitBody extends Entity {
	private TextureAsset image;
	private int frame;

	public BiscuitBody() {
		setShape(new Rectangle2(50, 50, 50, 50));
		setMover(NullMover.INSTANCE);
		cullDistance = 10000;
		setCullDistance(10000);
	}

	@Override
	public void draw(GraphicsContext2 ctx) {
		// Nothing is drawn until setImage has been called.
		if (image == null) {
			return;
		}
		ctx.draw(image, time, position.x, position.y, points, scaleX, scaleY, angle);
	}

	@Override
	protected float getOffsetX() {
		return Biscuit.parallax.getOffsetX(frame);
	}

	@Override
	protected float getOffsetY() {
		return 0;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	public void setImage(TextureAsset image) {
		this.image = image;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}
	
	@Override
	public void update(float dt) {
		super.update(dt);
		
		// The angle drops by 180 per second, so after 0.5 s it has changed by -90.
		angle -= dt*180;
	}
}
