/*
 * Slows gameplay by writing the shared GameplayState speed and time factors for a level-dependent
 * span. It also flashes the screen for that span and draws an hourglass at the player's activation
 * position. Reset and expiry both restore the factors to 1.
 */
package fi.braretec.games.luftwooffen.powerups;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.games.luftwooffen.GameScreen;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;

public class TimeSlowDownPowerup extends ActivePowerup {
	private Vector2 position;
	private final TextureAsset hourGlassEffect;
	/**
	 * Hides the inherited duration of 100; expiry, the ramp and the flash use this level-based
	 * value.
	 */
	private float duration;
	
	
	public TimeSlowDownPowerup(){
		super(100.0f);
		this.hourGlassEffect = AnimationManager.getAnimation("hourGlass", false);
		// Starts at 6.2 s, the level 10 value; activate overwrites it from the stored level.
		setLevel(10);
	}

	@Override
	public void setLevel(int level) {
		switch (level){
		case 1: duration = 3.5f; break;
		case 2: duration = 3.8f; break;
		case 3: duration = 4.1f; break;
		case 4: duration = 4.4f; break;
		case 5: duration = 4.7f; break;
		case 6: duration = 5.0f; break;
		case 7: duration = 5.3f; break;
		case 8: duration = 5.6f; break;
		case 9: duration = 5.9f; break;
		case 10: duration = 6.2f; break;
		default: duration = 3.5f; break;
		
		}
		
	}

	@Override
	protected void updateEffect(float dt) {
		// Time returns towards normal speed near the end
		if (this.timer > duration - 0.4f){
			GameplayState.speedFactor = 1 + timer/duration;
			GameplayState.timeScale = 0.333f + timer/(duration+2);
		}
		else{
			GameplayState.speedFactor = 0.5f;
			GameplayState.timeScale = 0.7f;
		}
	}

	@Override
	public void render(GraphicsContext2 g2) {
		g2.draw(hourGlassEffect, timer, position.x, 40+position.y, 11,
						0.6f, 0.6f, GameplayState.player.tilt);
		
	}
	
	@Override
	protected boolean isExpired() {
		return timer >= duration;
	}

	@Override
	protected void onEnd() {
		GameplayState.speedFactor = 1.0f;
		GameplayState.timeScale = 1.0f;		
	}

	@Override
	protected void onActivate() {
		this.position = GameplayState.player.getPosition();
		GameScreen.startFlash(duration);
		GameSounds.timeslowdown.play();
	}

	@Override
	protected void onReset() {
		GameplayState.speedFactor = 1.0f;
		GameplayState.timeScale = 1.0f;
	}
	
	public void releaseEffect(){
		this.hourGlassEffect.releaseRef();
	}

}
