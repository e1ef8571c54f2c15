/*
 * Holds the state of one pooled particle: layer and world positions, motion, timing, scale, shapes
 * and flags. setPosition starts a new life and refresh clears reused state. update advances age
 * and time, then hands the particle to its ParticleUpdater, which is also called on each
 * scroll-map visit. Drawing goes through GraphicsContext2 at the world position with the layer as
 * depth, or straight to a SpriteBatch at the layer position; line and box shapes go to a
 * ShapeRenderer.
 */
package fi.braretec.framework.graphics.particle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.PrimitiveOrder;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.scroll.Locatable;
import fi.braretec.framework.scroll.MapPoint;

public class Particle implements Locatable {
	public final Color color = new Color(1, 1, 1, 1);
	/** the same color */
	public final Color tint = color;
	public final PrimitiveOrder line = new PrimitiveOrder();
	public final PrimitiveOrder box = new PrimitiveOrder();
	public final Vector2 offset = new Vector2();

	// position: x/y on the particle's own layer, posX/posY in the world
	public float x, y, posX, posY;
	public float speedX, speedY, accelX, accelY;
	public float velocityX, velocityY, vx, vy;
	// age: life time, time: animation time
	public float age, time, elapsed, timer, delay;
	public float rotation, angle, spin, speed;
	public float scale, baseScale, scaleX = 1, scaleY = 1, scaleSpeed;
	public float loopStart, loopEnd;
	public int layer, loops;
	public boolean alive, primaryFlag, secondaryFlag, inBackground, skipFrame;
	public boolean brightening, visible, hidden, randomized;
	public String text;

	TextureAsset texture;
	ParticleUpdater updater;

	public void init(float x, float y, float scaleX, float scaleY, float rotation) {
		setPosition(x, y);
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.rotation = rotation;
	}

	public void init(float x, float y, int layer, float scaleX, float scaleY, float rotation) {
		// Sets the position first, which resets age, time and flags, and then sets the transform.
		init(x, y, scaleX, scaleY, rotation);
		this.layer = layer;
	}

	/** starts a new life at the given position */
	public void setPosition(float x, float y) {
		// The layer position and the world position both start at the given point.
		this.x = posX = x;
		this.y = posY = y;
		age = 0;
		time = 0;
		refresh();
	}

	/** makes the particle alive again, white, without shapes and with its flags cleared (the pool reuses it) */
	public void refresh() {
		alive = true;
		primaryFlag = secondaryFlag = false;
		color.set(1, 1, 1, 1);
		line.type = null;
		box.type = null;
	}

	/** the particle is drawn by its box only */
	public void apply() {
		// With no texture, every draw method skips the particle and only the shapes drawn by
		// render remain.
		texture = null;
	}

	public void setTexture(TextureAsset texture) {
		this.texture = texture;
	}

	public void setUpdater(ParticleUpdater updater) {
		this.updater = updater;
	}

	public void update(float delta) {
		// Age and time grow together; the updater runs after them, so it sees the advanced values.
		age += delta;
		time += delta;
		if (updater != null) updater.update(delta, this);
	}

	public boolean isAlive() {
		return alive;
	}

	public void draw(GraphicsContext2 g) {
		// Queued at posX, posY with layer as depth; time picks the animation frame.
		if (texture != null) g.draw(texture, time, posX, posY, layer, scaleX, scaleY, rotation);
	}

	public void drawTinted(GraphicsContext2 g) {
		if (texture != null) g.draw(texture, time, color, posX, posY, layer, scaleX, scaleY, rotation);
	}

	public void draw(SpriteBatch batch) {
		// Draws at the layer x, y straight to the batch, bypassing the depth queue.
		if (texture != null) texture.draw(time, x, y, scaleX, scaleY, rotation, batch);
	}

	public void render(ShapeRenderer renderer) {
		// A shape is drawn only when its type is set, and refresh clears both types.
		if (line.type != null) renderer.drawOrder(line);
		if (box.type != null) renderer.drawOrder(box);
	}

	@Override
	public void visit(float amount, MapPoint mapPoint) {
		if (updater != null) updater.updateOnMap(amount, mapPoint, this);
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}
}
