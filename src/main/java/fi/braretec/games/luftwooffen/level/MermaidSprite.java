/*
 * Holds the mermaid's collision box and draws it only when drawFrame is called. It never moves,
 * because its mover is the shared NullMover, and isOutOfRange is always false.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.physics.motion.NullMover;

class MermaidSprite extends Entity {
	private int level;

	public MermaidSprite() {
		Rectangle2 bb = new Rectangle2(100, 50, 70, 270);
		setShape(bb);
		mover = NullMover.INSTANCE;
	}

	@Override
	public void draw(GraphicsContext2 g) {

	}

	public void drawFrame(GraphicsContext2 g, TextureAsset texture, int frame) {
		g.draw(texture, tint, position.x, position.y, frame, scaleX, scaleY, 0);
	}

	@Override
	protected float getOffsetX() {
		// The horizontal offset comes from MermaidLevel's parallax at this sprite's level, which
		// MermaidLevel sets to 1.
		return MermaidLevel.parallax.getOffsetX(level);
	}

	@Override
	protected float getOffsetY() {
		return 0;
	}

	@Override
	public boolean isOutOfRange() {
		return false;
	}

	public void setLevel(int level) {
		this.level = level;
	}

}
