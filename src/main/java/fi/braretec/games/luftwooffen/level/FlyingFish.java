/*
 * A flying-fish obstacle built on a FishBody, in one of two colour variants with parallax speed 1.
 * Translation places the body at the element's x and a random height of 130 to 150. A hit on the
 * player plays the fish sound, pushes the player back 150 on x and deals 100 damage, which equals
 * the body's life. The next isAlive check then spawns the explosion sprite and returns false.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.characters.Player;

public class FlyingFish extends PhysicalLevelObject {

		private final TextureAsset fishSprite;
		private final FishBody body2;
		private final FishMotion motion;

		private final TextureAsset explosionSprite;

		public FlyingFish() {
			super(new FishBody());
			// The sprite and the explosion are picked in the same branch, so the explosion colour
			// matches the fish.
			if (Game.random.nextInt(2) == 0) {
				fishSprite = loadTexture("flyingFish");
				explosionSprite = loadTexture("fishExplosion");
			} else {
				fishSprite = loadTexture("flyingFishGreen");
				explosionSprite = loadTexture("fishExplosionGreen");
			}
			// The cast is valid because the constructor passed a new FishBody to super; its mover
			// is the FishMotion that FishBody installs.
			body2 = (FishBody) body;
			body2.setLevel(1);
			body2.setLife(100);
			motion = (FishMotion) body2.getMover();

			this.setParallaxSpeed(this, 1);
		}

		@Override
		public void translate(float x, float y) {
			super.translate(x, y);
			body2.setPosition(posX, 130 + Game.random.nextFloat() * 20); // XXX magic
		}

		@Override
		protected void renderSprite(GraphicsContext2 graphics) {
			body2.draw(graphics, fishSprite,points);
		}

		@Override
		protected void renderDebug(ShapeRenderer graphics) {
		}

		@Override
		protected void onCollision() {
			GameplayState.player.onObstacleHit(Player.CollisionSound.FISH);
			GameplayState.player.getVelocity().add(-150, 0);
			body2.damage(100);
		}

		@Override
		protected boolean isAlive() {
			if (body2.getLife() <= 0) {
				GameplayState.specialEffects.spawnSprite(body2.getX(), body2.getY(),
						explosionSprite, this.parallaxIndex);
				return false;
			}
			return true;
		}

		@Override
		protected void updateState(float deltaT) {
			// The base class calls this before body.update, so the effect check sees the body's
			// previous position.
			GameplayState.effectSystem.checkCollision(body2);
		}
	}
