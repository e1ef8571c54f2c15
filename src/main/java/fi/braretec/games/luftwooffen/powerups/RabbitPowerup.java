/*
 * Plays a sound on activation and calls the player's finishAbility once the timer passes 0.05 s,
 * so the powerup expires almost immediately.
 */
package fi.braretec.games.luftwooffen.powerups;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;

public class RabbitPowerup extends ActivePowerup {
	
	private final TextureAsset rabbitEffect;

	public RabbitPowerup(){
		super(100.0f);
		rabbitEffect = AnimationManager.getAnimation("rabbitPowerup", false);
	}
	@Override
	protected void setLevel(int level) {
		
	}

	@Override
	protected void updateEffect(float dt) {
		
	}

	@Override
	public void render(GraphicsContext2 g2) {
	}
	@Override
	protected boolean isExpired() {
		return timer > 0.05f;
	}

	@Override
	protected void onEnd() {
		GameplayState.player.finishAbility();		
	}

	@Override
	protected void onActivate() {
		GameSounds.rabbitPowerup.play();
	}

	@Override
	protected void onReset() {
		
	}

	public void releaseEffect() {
		rabbitEffect.releaseRef();
	}

}
