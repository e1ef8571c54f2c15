/*
 * Runs timed powerup effects through one shared instance per kind. createAll must build the
 * instances before activate or applyUpgrades is used. applyUpgrades copies shop levels into them,
 * and activate resets the chosen instance, applies its level and starts it; the caller then drives
 * update and render until expired is set. Because instances are shared, activating a kind again
 * restarts the same object and discards its running state.
 */
package fi.braretec.games.luftwooffen.powerups;

import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.games.luftwooffen.Shop;
import fi.braretec.games.luftwooffen.Shop.UpgradeableItem;
import fi.braretec.games.luftwooffen.characters.Rabbit;

public abstract class ActivePowerup {
	
	// We have flyweight powerups
	private static BadGuyBombPowerup badGuyBomb;
	/**
	 * Public, unlike the other shared instances, so code outside this class can read this
	 * instance's state directly.
	 */
	public static InvulnerableSpherePowerup invulnerableSphere;
	private static TimeSlowDownPowerup timeSlowDown;
	private static EpicCannonPowerup epicCannon;
	private static RabbitPowerup rabbit;
	
	protected float timer;
	public boolean expired; // Set once the powerup has run out
	protected int level;
	protected final float duration;
	
	
	public ActivePowerup(float duration){
		this.duration = duration;
	}
	
	public static void createAll(){
		badGuyBomb = new BadGuyBombPowerup();
		timeSlowDown = new TimeSlowDownPowerup();
		epicCannon = new EpicCannonPowerup();
		rabbit = new RabbitPowerup();
		invulnerableSphere = new InvulnerableSpherePowerup();
		
	}
	
	
	
	public static ActivePowerup activate(Powerup type){
		ActivePowerup p;
		switch(type){
		case BadGuyBomb: p = badGuyBomb; break;
		case Shotgun: p = epicCannon; break;
		case TimeSlowDown: p = timeSlowDown; break;
		case rabbitPowerup: p = rabbit; break;
		case InvulnerableSphere: p = invulnerableSphere; break;
		default: p = badGuyBomb; break;
		}
		// Reset runs first, so timer, expired and subclass state are cleared before setLevel
		// applies the stored level and onActivate reads level-dependent values such as a duration.
		p.reset();
		p.setLevel(p.level);
		p.onActivate();
		return p;
	}
	
	public static void applyUpgrades(){
		// Synchronize external upgrades to these powerups
		badGuyBomb.level = Shop.levelOf(UpgradeableItem.BadGuyBomb);
		epicCannon.level = Shop.levelOf(UpgradeableItem.EpicCannon);
		timeSlowDown.level = Shop.levelOf(UpgradeableItem.TimeSlowDown);
		invulnerableSphere.level = Shop.levelOf(UpgradeableItem.InvSphere);
		// Doctor O Hare upgrade scales the rabbit's speed
		Rabbit.speedScale = 1 + (Shop.levelOf(UpgradeableItem.DocOHare)-1)*0.1f;
	}
	
	// Release the effect animations of all powerups
	public static void releaseAll(){
		if (badGuyBomb != null){
			badGuyBomb.releaseEffect();
		}
		if (timeSlowDown != null){
			timeSlowDown.releaseEffect();
		}
		if (epicCannon != null){
			epicCannon.releaseEffect();
		}
		if (rabbit != null){
			rabbit.releaseEffect();
		}
		if (invulnerableSphere != null){
			invulnerableSphere.releaseEffect();
		}
		
	}
	
	public void reset(){
		timer = 0;
		expired = false;
		onReset();
	}
	
	public void update(float dt){
		// effect-specific updates go in updateEffect
		updateEffect(dt);
		// updateEffect sees the timer value from before this frame's step.
		timer += dt;
		// duration is the 100 passed by each subclass constructor, so in practice isExpired
		// decides. onEnd runs on every update call that finds the powerup expired.
		if (timer > duration){
			expired = true;
		}
		else{
			expired = isExpired();
		}
		if (expired){
			onEnd();
		}
	}
	
	protected abstract void updateEffect(float dt);
	
	protected abstract void setLevel(int level); 
	
	public abstract void render(GraphicsContext2 g2);
	
	protected abstract boolean isExpired();
	
	protected abstract void onEnd();
	
	protected abstract void onActivate();
	
	protected abstract void onReset();
	 
}
