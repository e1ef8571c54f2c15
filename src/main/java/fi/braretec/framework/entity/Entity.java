package fi.braretec.framework.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.physics.Shape;
import fi.braretec.framework.physics.motion.Mover;
import fi.braretec.framework.physics.motion.NullMover;

/**
 * A game object in the world: its position is its anchor plus the position of its mover plus the
 * offset of its layer. It has a hit shape, a life that damage takes away, and a range outside
 * which it is culled.
 */
public abstract class Entity {
	public final Vector2 position = new Vector2();
	/** the point the entity is placed at, the mover moves it relative to this */
	public final Vector2 anchor = new Vector2();
	public final Color tint = new Color(1, 1, 1, 1);
	public float scaleX = 1, scaleY = 1;
	public float angle, rotation;
	public float stateTime, time;
	public boolean dead, finished, flipped, removed;
	public int depth, drawOrder, layer;
	public int life = 1, maxLife = 1, points;
	protected int cullDistance = 2000;
	/**
	 * Never null by default, so update() calls step() without a check.
	 */
	protected Mover mover = NullMover.INSTANCE;
	protected Shape shape;
	private float followX, followY;

	/**
	 * The position is rebuilt each frame from anchor + mover step + layer offset. For example,
	 * anchor (100, 50), step (5, 0) and offset (-20, 0) give (85, 50). The shape follows
	 * afterwards, so collisions use this frame's position.
	 */
	public void update(float delta) {
		advanceTime(delta);
		final Vector2 step = mover.step(delta);
		position.x = anchor.x + step.x + getOffsetX();
		position.y = anchor.y + step.y + getOffsetY();
		if (shape != null) shape.moveTo(position);
	}

	protected void advanceTime(float delta) {
		stateTime += delta;
		time += delta;
	}

	public abstract void draw(GraphicsContext2 g);

	/** the x offset of the entity's layer */
	protected float getOffsetX() {
		return 0;
	}

	/** the y offset of the entity's layer */
	protected float getOffsetY() {
		return 0;
	}

	public void setShape(Rectangle2 shape) {
		this.shape = shape;
	}

	public Shape getBounds() {
		return shape;
	}

	/** a dead entity (the crashed plane) is met by nothing */
	public boolean collidesWith(Entity other) {
		// An entity without a shape never collides.
		return !isDead() && !other.isDead() && shape != null && other.shape != null && shape.overlaps(other.shape);
	}

	/**
	 * The mover must be non-null, since it is told its target body here.
	 */
	public void setMover(Mover mover) {
		this.mover = mover;
		mover.setTargetBody(this);
	}

	public Mover getMover() {
		return mover;
	}

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public Vector2 getPosition() {
		return position;
	}

	/** places the entity: its anchor and position */
	public void setPosition(float x, float y) {
		// Setting both makes isOutOfRange false right after placement, and the next update starts
		// from this anchor.
		anchor.set(x, y);
		position.set(x, y);
	}

	public void translate(float x, float y) {
		// Moving both keeps the mover's offset from the anchor unchanged.
		anchor.add(x, y);
		position.add(x, y);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setLife(int life) {
		this.life = life;
	}

	public int getLife() {
		return life;
	}

	/** takes life away; at none left the entity is dead */
	public void damage(int amount) {
		// Life may go below zero; any amount that brings it to zero or less kills.
		life -= amount;
		if (life <= 0) setDead(true);
	}

	/** a dead entity is finished too: it is no longer updated, and no longer met or picked up */
	public void setDead(boolean dead) {
		this.dead = dead;
		// setDead(false) clears finished as well.
		finished = dead;
	}

	public boolean isDead() {
		return dead;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setCullDistance(int distance) {
		cullDistance = distance;
	}

	/** true when the entity has moved further than its cull distance from its anchor */
	public boolean isOutOfRange() {
		// Each axis is tested on its own, so the range is a square around the anchor. With a
		// distance of 2000, an offset of (1500, 1500) stays in range.
		return Math.abs(position.x - anchor.x) > cullDistance || Math.abs(position.y - anchor.y) > cullDistance;
	}

	public void setRemoved(boolean removed) {
		this.removed = removed;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getPoints() {
		return points;
	}

	public float getAngle() {
		return angle;
	}

	public int getDepth() {
		return depth;
	}

	public boolean isFlipped() {
		return flipped;
	}

	public float getFollowX() {
		return followX;
	}

	public float getFollowY() {
		return followY;
	}

	public void setFollow(float x, float y) {
		followX = x;
		followY = y;
	}
}
