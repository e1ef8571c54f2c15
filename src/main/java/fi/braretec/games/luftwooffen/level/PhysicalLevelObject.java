/*
 * A base for level elements backed by a physics Entity. Each active update ages the element,
 * copies the body's position into the draw coordinates, runs the subclass hook, then updates an
 * unfinished body. On parallax index 1 it tests the body against the player, calling onCollision
 * on contact and otherwise checking explosions and shock waves. isAlive then decides whether the
 * element stays active; an inactive element is neither drawn nor updated.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;

public abstract class PhysicalLevelObject extends LevelElement {
		private boolean active;
		protected final Entity body;

		public PhysicalLevelObject(Entity body) {
			this.body = body;
			active = true;
		}

		@Override
		public void drawSprite(GraphicsContext2 graphics) {
			if (active)
				renderSprite(graphics);
		}

		@Override
		public void drawShape(ShapeRenderer graphics) {
			if (active)
				renderDebug(graphics);
		}

		public Entity getBody() {
			return body;
		}

		@Override
		public void updateElement(float deltaT) {
			if (active) {
				age += deltaT;
				drawX = body.getX();
				drawY = body.getY();
				updateState(deltaT);
				if (!body.isFinished()) {
					body.update(deltaT);

					// Only bodies on parallax index 1 are tested against the player, explosions or
					// shock waves.
					if ( parallaxIndex == 1) {
						if (body.collidesWith(GameplayState.player))
							onCollision();
						else {
							GameplayState.explosionEffects.checkCollision(body);
							GameplayState.shockWaves.checkHit(body);
						}
					}
				}
				// isAlive runs even when the body is finished, and no code here sets active back
				// to true.
				active = isAlive();
			}
		}

		protected abstract void onCollision();

		protected abstract boolean isAlive();

		protected abstract void renderDebug(ShapeRenderer graphics);

		protected abstract void renderSprite(GraphicsContext2 graphics);

	}
