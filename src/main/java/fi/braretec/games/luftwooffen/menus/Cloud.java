/*
 * One cloud of a CloudBackground: update drifts it left at a speed divided by its layer plus one
 * and eases its height toward targetY, and draw renders the owner's cloud sprite at its position.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Cloud {
	final CloudBackground owner;
	protected float positionX;
	protected float positionY;
	protected float scaleX;
	protected float scaleY;
	protected float baseY;
	protected float targetY;
	protected final int layer;

	public Cloud(CloudBackground owner, int layer, float x, float y) {
		this.owner = owner;
		this.positionX = x;
		this.positionY = y;
		this.scaleX = 1.0f;
		this.scaleY = 1.0f;
		this.baseY = y;
		this.targetY = y;
		this.layer = layer;
	}

	public void draw(SpriteBatch batch) {
		owner.cloudsSprite.draw(0.0f, positionX, positionY, scaleY, scaleX, 0.0f, batch);
	}

	public void update(float deltaTime) {
		float speed = 100.0f;
		// At layer 0 it moves 100 units per second, at layer 2 about 33.
		this.positionX -= speed * deltaTime / (this.layer + 1);
		// Wraps right by four spacings once it passes two spacings left of zero, matching the four
		// clouds placed per layer.
		if (this.positionX < -2.0f * this.owner.cloudSpacing)
			this.positionX += 4.0f * this.owner.cloudSpacing;
		this.positionY += (this.targetY - this.positionY) * deltaTime * 6.0f;
	}
}
