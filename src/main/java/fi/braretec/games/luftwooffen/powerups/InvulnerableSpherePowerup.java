/*
 * Shows a sphere around the player and holds the public invulnerable flag for a level-dependent
 * time. The sphere blinks during the final 1.2 s before it expires.
 */
package fi.braretec.games.luftwooffen.powerups;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;

public class InvulnerableSpherePowerup extends ActivePowerup {
	public boolean invulnerable;
	private final TextureAsset sphereEffect;
	private Vector2 position;
	private boolean fading;
	private float fadeTimer;
	/**
	 * Hides the inherited duration of 100; isExpired and the fade check use this level-based
	 * value.
	 */
	private float duration;
	
	
	public InvulnerableSpherePowerup(){
		super(100.0f);
		sphereEffect = AnimationManager.getAnimation("invulnerableSphere", false);
		setLevel(5);
	}

	@Override
	public void setLevel(int level) {
		// Levels 1 to 10 give 3.5 s plus 0.3 s per level above 1, e.g. level 5 gives 4.7 s; any
		// other level gives 3.5 s.
		switch(level){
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
		if (timer > (duration - 1.2f)){
			fading = true;
			fadeTimer += dt;
		}
	}

	@Override
	public void render(GraphicsContext2 g2) {
		// While fading, render drives the blink itself: the sphere shows for the first 0.08 s of
		// each cycle, and fadeTimer resets once it passes 0.16 s.
		if (!this.fading){
			g2.draw(sphereEffect, timer, position.x, position.y, 9);
		}
		else{
			if (fadeTimer < 0.08f){
				g2.draw(sphereEffect, timer, position.x, position.y, 9);
			}
			else if (fadeTimer > 0.16f){
				fadeTimer = 0;
			}
		}
	}
	
	@Override
	protected boolean isExpired() {
		return timer >= duration;
	}

	@Override
	protected void onEnd() {
		invulnerable = false;
	}

	@Override
	protected void onActivate() {
		this.position = GameplayState.player.getPosition();
		this.invulnerable = true;
		GameSounds.invulnerable.play();
	}

	@Override
	protected void onReset() {
		invulnerable = false;
		fading = false;
		fadeTimer = 0;
	}
	
	public void releaseEffect(){
		this.sphereEffect.releaseRef();
	}

}
