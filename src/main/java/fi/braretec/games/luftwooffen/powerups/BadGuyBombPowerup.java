/*
 * Triggers a bomb blast ahead of the player. Activation shows an explosion sprite, and shortly
 * after, the expiry hook spawns a ground light, a shock ring, smoke and an explosion sound, with
 * the smoke strength taken from the upgrade level.
 */
package fi.braretec.games.luftwooffen.powerups;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;

public class BadGuyBombPowerup extends ActivePowerup {
	private int level2;
	private final TextureAsset explosionEffect;
	
	public BadGuyBombPowerup(){
		super(100);
		explosionEffect = AnimationManager.getAnimation("badguyBombExplosion", false);
	}

	@Override
	public void setLevel(int level) {
		// Levels 1 to 10 map to the level plus one, e.g. level 3 gives 4; any other level keeps
		// the previous value.
		switch(level){
		case 1: level2 = 2; break;
		case 2: level2 = 3; break;
		case 3: level2 = 4; break;
		case 4: level2 = 5; break;
		case 5: level2 = 6; break;
		case 6: level2 = 7; break;
		case 7: level2 = 8; break;
		case 8: level2 = 9; break;
		case 9: level2 = 10; break;
		case 10: level2 = 11; break;
		}
	}

	@Override
	protected void updateEffect(float dt) {
		
	}

	@Override
	public void render(GraphicsContext2 g2) {
	}
	
	@Override
	protected boolean isExpired() {
		// Expires on the first update whose timer exceeds 0.05 s, so the blast fires almost at
		// once.
		return timer > 0.05f;
	}

	@Override
	protected void onEnd() {
		Vector2 pos = GameplayState.player.getPosition();
		GameplayState.specialEffects.renderGroundLight();
		GameplayState.shockWaves.spawnRing(pos.x+140, pos.y, 0);
		GameplayState.explosionEffects.spawnMineSmoke(pos.x+140, pos.y, 400, 200, level2);
		GameSounds.explosion1.play();
	}

	@Override
	protected void onActivate() {
		Vector2 pos = GameplayState.player.getPosition();
		GameplayState.specialEffects.spawnSprite(pos.x+150, pos.y, this.explosionEffect, 2);		
	}

	@Override
	protected void onReset() {
		
	}

	public void releaseEffect() {
		explosionEffect.releaseRef();
	}

}
