/*
 * Body of the UFO enemy. It is an 80 by 50 rectangle moved by a PursuitMotion that eases toward
 * targetX and targetY. Each update runs the entity update, then a scene driven by elapsed time.
 * Once the body is left of the camera x plus 300, it enters through a portal and grows while its
 * depth falls for four seconds. It beams plasma until fourteen seconds, then shrinks and recedes,
 * and marks itself dead at eighteen. UfoEnemy supplies the textures and draws it through the
 * two-argument draw.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;

class UfoBody extends Entity {
	TextureAsset beamBall;
	TextureAsset portal;
	private final PursuitMotion pursuit;
	
	private int shotInterval;
	private int targetX;
	private int targetY;
	private int depth;
	private float scale;
	private float beamScale;
	
	private boolean entering;
	private boolean beaming;
	private boolean soundPlayed;
	private float time;
	
	public UfoBody() {
		targetX = 0;
		targetY = 0;
		depth = 5000;
		
		setShape(new Rectangle2(0, 0, 80, 50));
		setMover(new PursuitMotion(this));
		
		scale = 0.0f;
		beamScale = 0.0f;
		
		entering = false;
		beaming = false;
		soundPlayed = false;
		time = 0.0f;
		
		pursuit = (PursuitMotion) getMover();
	}
	
	@Override
	public void draw(GraphicsContext2 g) {}
	
	public void draw(GraphicsContext2 g, TextureAsset texture) {
		g.draw(texture, stateTime, position.x, position.y, depth, scale, scale, rotation);
		if (beaming) {
			g.draw(beamBall, stateTime, position.x, position.y - 60, depth, beamScale, beamScale, rotation);
		}
	}
	
	@Override
	protected float getOffsetX() {
		// shotInterval is used as the parallax index here; UfoEnemy sets it to 5.
		return UfoEnemy.parallax.getOffsetX(shotInterval);
	}
	
	@Override
	protected float getOffsetY() {
		return 0;
	}
	
	@Override
	public boolean isDead() {
		return dead;
	}
	
	public void setShotInterval(int shotInterval2) {
		shotInterval = shotInterval2;
	}
	
	private void updateScene(float dt) {
		if (position.x < GameplayState.camera.position.x + 300) {
			// The int cast ties targetX to the current scale: scale 0.5 gives 175.
			targetX = (int) (350 * scale);
			entering = true;
		} else if (position.x > GameplayState.player.getX() + 500) {
			targetX = -20;
		}
		
		if (entering) {
			time += dt;
			if (time <= 4f) {
				// soundPlayed makes the portal sprite and the entry sound fire only once per body.
				if (!soundPlayed) {
					GameplayState.specialEffects.spawnSprite(position.x, position.y, portal, 5);
					soundPlayed = true;
					
					GameSounds.ufoEnterScene.play();
				}
				if (scale < 1) {
					scale += (dt / 4f);
					// depth is an int, so the compound assignment truncates: 5000 minus 16.7
					// becomes 4983.
					depth -= (1000f * dt);
				} else {
					scale = 1;
				}
			} else if (time < 14) {
				GameplayState.explosionEffects.checkCollision(this);
				GameplayState.shockWaves.checkHit(this);
				beaming = true;
				
				// beamScale fills in two seconds, then fires one plasma shot and restarts, which
				// gives about five shots in the ten-second beam phase.
				beamScale += (dt / 2f);
				if (beamScale >= 1) {
					GameplayState.effectSystem.spawnPlasma(position.x, position.y - 60, -400, 0f);
					beamScale = 0f;
				}
				// Heads down toward -50 while above both the player and y 250, and otherwise up
				// toward 50.
				if (getY() > GameplayState.player.getY() && getY() > 250) {
					targetY = -50;
				} else {
					targetY = 50;
				}
				
			} else {
				beamScale = 0f;
				scale -= (dt / 4f);
				depth += (1000f * dt);
				
				if (getY() < 500) {
					targetY = 100;
				} else {
					targetY = 0;
				}
			}
			// At eighteen seconds a second portal sprite appears just right of the body and the
			// body is flagged dead.
			if (time >= 18) {
				GameplayState.specialEffects.spawnSprite(position.x + 20, position.y, portal, 5);
				setDead(true);
			}
			pursuit.setTarget3(targetX, targetY);
		}
	}
	
	@Override
	public void update(float dt) {
		super.update(dt);
		
		updateScene(dt);
	}
}
