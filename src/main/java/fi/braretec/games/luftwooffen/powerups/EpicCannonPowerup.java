/*
 * Plays a cannon powerup in three phases driven by the shared timer. The assemble animation plays
 * forward, then the fire animation loops while shots are spawned, and finally the assemble
 * animation plays backward before the powerup expires. Phase lengths come from the loaded
 * animation data.
 */
package fi.braretec.games.luftwooffen.powerups;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.scroll.Geometry;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;

public class EpicCannonPowerup extends ActivePowerup {
	
	private final TextureAsset assembleEffect;
	private final TextureAsset fireEffect;
	
	private final float assembleDuration;
	private final float fireDuration;
	private final float totalDuration;
	
	private TextureAsset currentEffect;
	private Vector2 cannonPosition;
	private float cannonOffset;
	private float remainingTime;
	private float shotTimer;
	private int shotType;
	private float shotSpeed;
	private boolean soundPlayed;
	
	
	
	
	public EpicCannonPowerup(){
		super(100.0f);
		assembleEffect = AnimationManager.getAnimation("epicCannonAssemble", false);
		fireEffect = AnimationManager.getAnimation("epicCannonFire", false);
		// One full play of an animation lasts its frame time times its frame count. Firing lasts
		// three plays, and the total adds a second assemble span for the reverse play.
		assembleDuration = assembleEffect.frameTime * assembleEffect.groups.length;
		fireDuration = fireEffect.frameTime * fireEffect.groups.length * 3;
		totalDuration = assembleDuration*2.0f + fireDuration;
	}
	

	@Override
	public void setLevel(int level) {
		switch(level){
		// Levels outside 1 to 10, including 0, fall through to level 1.
		default:
		case 1: shotType = 4; shotSpeed = 200; break;
		case 2: shotType = 5; shotSpeed = 230; break;
		case 3: shotType = 6; shotSpeed = 260; break;
		case 4: shotType = 7; shotSpeed = 290; break;
		case 5: shotType = 8; shotSpeed = 320; break;
		case 6: shotType = 9; shotSpeed = 350; break;
		case 7: shotType = 10; shotSpeed = 380; break;
		case 8: shotType = 11; shotSpeed = 410; break;
		case 9: shotType = 12; shotSpeed = 440; break;
		case 10: shotType = 14; shotSpeed = 450; break;
		}
	}
	
	@Override
	protected void updateEffect(float dt) {
		// cannonOffset is the animation time handed to draw; during assembly and firing it is
		// simply the timer.
		if (this.timer < this.assembleDuration + this.fireDuration){
			cannonOffset = timer;
			if (this.timer > this.assembleDuration){
				shotTimer += dt;
				// The first shot comes 0.25 s into firing; resetting the counter to -0.3 puts
				// later shots 0.55 s apart.
				if (this.shotTimer > 0.25f){
					GameplayState.explosionEffects.spawnBombs(this.cannonPosition.x+50, cannonPosition.y+35, 1000, 0, shotType, shotSpeed);
					GameSounds.cannon.play();
					shotTimer = -0.3f;
				}
				currentEffect = fireEffect;
			}
		}
		else{
			if (!this.soundPlayed){
				this.soundPlayed = true;
				GameSounds.cannonAway.play();
			}
			currentEffect = assembleEffect;
			// remainingTime starts at assembleDuration and counts down, running the assemble
			// animation in reverse; soundPlayed limits the departure sound to one play.
			this.remainingTime -= dt;
			cannonOffset = remainingTime;
		}
	}

	@Override
	public void render(GraphicsContext2 g2) {
		Geometry.scratch.x = this.cannonPosition.x;
		Geometry.scratch.y = this.cannonPosition.y;
		// Geometry.scratch is a shared scratch vector, so its value holds only until its next use.
		// The draw point sits 20 units opposite the player's tilt direction.
		Geometry.moveAlong(Geometry.scratch, GameplayState.player.tilt + 180, false, 20);
		g2.draw(currentEffect, this.cannonOffset, Geometry.scratch.x, Geometry.scratch.y, 11, 1.0f, 1.0f, GameplayState.player.tilt);
	}
	
	@Override
	protected boolean isExpired() {
		return timer > totalDuration;
	}

	@Override
	protected void onEnd() {
		
	}

	@Override
	protected void onActivate() {
		this.cannonPosition = GameplayState.player.getPosition();
		this.currentEffect = assembleEffect;
		GameSounds.cannonReady.play();
		this.soundPlayed = false;
	}

	@Override
	protected void onReset() {
		this.remainingTime = assembleDuration;
		this.shotTimer = 0;
		this.soundPlayed = false;
	}
	
	public void releaseEffect(){
		assembleEffect.releaseRef();
	}

}
