/*
 * Drives the player's flying character: it takes key input, moves through the current Tail mover,
 * reacts to pickups and obstacle hits, tracks combo, fuel and score, and draws the sprite with its
 * glow, shadow and effects. The plane, DaVinci and helicopter states are built once and swapped
 * into mode and controller, which always point at the same object, so each state keeps its data
 * across equips. Each frame, update runs either the edge-turning descent or the post-zone ascent;
 * while transformed, it hands the frame to a Companion until that Companion's boost ends. Savegame
 * counters are read and written as two encoded halves through MortonCode, and the score is held in
 * a MortonCode that is decoded on read. A run starts with respawnAt and ends through die or
 * finishRun, and update sets finished two seconds after death.
 */
package fi.braretec.games.luftwooffen.characters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.input.KeyListener;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.physics.motion.Tail;
import fi.braretec.framework.scroll.Geometry;
import fi.braretec.games.luftwooffen.ConsumableShopItem;
import fi.braretec.games.luftwooffen.GameScreen;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.HeartRegen;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.Shop.ShopItem;
import fi.braretec.games.luftwooffen.effects.DiamondCombo;
import fi.braretec.games.luftwooffen.level.DiamondBody;
import fi.braretec.games.luftwooffen.missions.MissionData;
import fi.braretec.games.luftwooffen.powerups.ActivePowerup;
import fi.braretec.games.luftwooffen.powerups.Powerup;
import fi.braretec.utils.MortonCode;

public class Player extends Entity implements KeyListener {
	/**
	 * Camera that follows this player, created in the constructor; it is static, so the latest
	 * Player built replaces it.
	 */
	public static FollowCamera instance;
	/** Y position saved when respawning */
	public static float previousY;
	/**
	 * Static, unlike the other movement flags; set by key 3 and by respawn, and cleared by other
	 * keys and when a turn at an edge begins.
	 */
	public static boolean descending;
	public boolean climbing;
	/**
	 * Reset to 50 by resetState and stepped toward 100 during the ascent.
	 */
	public int burnTicks;
	/**
	 * Set to 0, -60 or 60 by the keys and zeroed whenever a turn starts or ends.
	 */
	public float verticalSpeed;
	/** tilt = pitch, pitch kertoo nyt viimeisintä asentoa päivitysfunksiossa, tilt toisaalta mieluummin piirtofunktiossa */
	public float tilt;
	/**
	 * Copied into tilt at the start of each update; clamped to ±50 in normal flight and driven
	 * past 360 during the post-zone loop.
	 */
	private float pitch;
	
	private float elapsedTime;
	private boolean finished;
	/**
	 * Mirror of the combo kept by collectibleBag; 6 or more counts as a full combo, which gives
	 * the glow, survives one hit and removes the smoke.
	 */
	private int comboCount;
	/**
	 * Raised 0.01 per diamond and eased back toward 1 on each frame while not transformed.
	 */
	private float soundPitch;
	/** true once the zone end has been reached */
	private boolean zoneComplete;
	/** true once the ascent has settled between heights 200 and 300 */
	private boolean levelReached;
	private boolean spinComplete;
	/** speed when the zone was completed, restored on respawn */
	private float savedSpeed;
	/** time until the next trail puff is spawned */
	private float puffTimer;
	/**
	 * Seconds before activateTransform accepts another toggle; it keeps going negative once
	 * expired.
	 */
	private float transformCooldown;
	private boolean shieldActive;
	/**
	 * Counts down only on frames that spawn a trail puff.
	 */
	private float shieldTime;
	private boolean transformed;
	/**
	 * Seconds accumulated since resetState; once past 0.2, the controller's sound is played.
	 */
	private float updateTimer;
	public float fuel;
	/**
	 * Computed from the fuel ratio in resetFuel: -55 when full, 55 when empty.
	 */
	public float tiltOffset;
	private boolean wasDescending;
	private boolean hidden;
	public boolean dead;
	public boolean turning;
	private boolean fadingIn;
	private boolean lowFuel;
	private float glowAngle;
	/**
	 * Copied from the immediate flag of respawnAt; while true, the combo glow and the water splash
	 * are skipped.
	 */
	private boolean resumed;
	/**
	 * Mutated in place each frame rather than reallocated.
	 */
	private final Color shadowColor = new Color(1, 1, 1, 1);
	private final Color tint = new Color(1, 1, 1, 1);
	/**
	 * One state object per vehicle family, kept for the player's whole life, so equipping a family
	 * again returns to the same object.
	 */
	private final PlaneCharacter planeState = new PlaneCharacter();
	private final DaVinciCharacter cloudState = new DaVinciCharacter();
	private final Helicopter heliState;
	/**
	 * mode and controller refer to the same object, seen once as a Tail mover and once as a
	 * Vehicle; always assign both together along with setMover.
	 */
	public Tail mode;
	public Vehicle controller;
	private final DiamondCombo collectibleBag;
	/**
	 * normalFlight serves an ordinary transform, zoneFlight a zone skip.
	 */
	private final Companion normalFlight, zoneFlight;
	private Companion currentFlight;
	/**
	 * Unordered (the false argument), so removal may reorder entries; each ActivePowerup is held
	 * at most once by identity.
	 */
	private final Array<ActivePowerup> activePowerups;
	/**
	 * Replaced with a fresh zero in respawnAt and read through MortonCode.decode.
	 */
	private MortonCode score;
	private final TextureAsset explosionEffect, transformEffect, fuelExclamationEffect, planeShadow, rabbitGlowEffect;
	/**
	 * Starts at 600 and becomes 1700 plus 100 per difficulty level in respawnAt; it is the divisor
	 * in getFuelRatio.
	 */
	public float maxFuel;

	/**
	 * Order matters: mode must be set before setMover and setShape use it, and the FollowCamera is
	 * created last, once the player is set up. The constructor also registers this player as
	 * Game.eventQueue.
	 */
	public Player() {
		cloudState.setTargetBody(this);
		heliState = new Helicopter();
		heliState.setTargetBody(this);
		mode = planeState;
		controller = (Vehicle)mode;
		collectibleBag = new DiamondCombo();
		normalFlight = new Rabbit();
		zoneFlight = new GiantRabbit();
		currentFlight = normalFlight;
		setMover(mode);
		setShape(controller.getBounds());
		Game.eventQueue = this;
		activePowerups = new Array<ActivePowerup>(false, 10, ActivePowerup.class);
		score = MortonCode.fromInt(0);
		explosionEffect = AnimationManager.getAnimation("charlesExplodes", false);
		transformEffect = AnimationManager.getAnimation("transformAnimation", false);
		fuelExclamationEffect = AnimationManager.getAnimation("fuelExclamation", false);
		planeShadow = AnimationManager.getAnimation("planeShadow", false);
		rabbitGlowEffect = AnimationManager.getAnimation("rabbitGlow", false);
		maxFuel = 600;
		depth = 10;
		instance = new FollowCamera(this);
	}
	
	/**
	 * Pivot speed the mover returns to; finishLanding adds stepSize for each missing combo step.
	 */
	public final int cruiseSpeed = 700;
	public final int stepSize = 20;
	/**
	 * Pickups touched since the last obstacle hit, cleared on every hit.
	 */
	private final Array<ConsumableShopItem> hitEvents = new Array<ConsumableShopItem>();

	/** wrench and zone skip pickups upgrade their item, anything else is recorded once as a hit event */
	public void onCollision(ConsumableShopItem consumable) {
		switch (consumable.consumable) {
		case WRENCH:
		case ZONESKIP:
			upgradeItem(consumable.item);
			break;
		default:
			// Identity check (true), so a pickup touched on several frames is recorded once.
			if (!hitEvents.contains(consumable, true)) {
				hitEvents.add(consumable);
			}
			break;
		}
	}
	
	/** collect a coconut item */
	public void collectCoconut() {
		// Fuel is capped: with maxFuel 1700 and fuel 1500, the sum 1900 becomes 1700.
		fuel += 400;
		if (fuel > maxFuel) {
			fuel = maxFuel;
		}
		// addScore multiplies by the combo, so at combo 3 a coconut gives 30 points.
		addScore(10);
		MissionData.coconutsInOneGame.addValue(1);
		GameSounds.fuelPickUp.play();
		GameScreen.instance.background.startFlash();
	}
	
	/** Points are multiplied by the current combo count before being added to the score */
	public void addScore(int value) {
		// Refreshes comboCount from the bag first, so the multiplier always matches the bag.
		comboCount = MortonCode.decode(collectibleBag.comboStore);
		int finalValue = comboCount * value;
		score.add(finalValue);
	}
	
	/** starts a short timed shield */
	public void activateShield() {
		shieldActive = true;
		// shieldTime only drops on puff frames, by that frame's delta, so the shield lasts at
		// least 0.3 s and about 0.9 s at 60 frames a second.
		shieldTime = 0.3f;
	}
	
	/**
	 * Key 1 toggles the transform, 2 sets climbing, 3 sets descending and climbing, 4 clears both,
	 * and 5 and 6 set a vertical speed of -60 or 60. Keys 2, 5 and 6 also cancel a turn in
	 * progress.
	 */
	@Override
	public void onKeyDown(int key) {
		switch (key) {
		case 1: activateTransform(AnimalPowerType.OHARE); break;
		case 2:
			descending = false;
			climbing = true;
			verticalSpeed = 0;
			turning = false;
			break;
		case 3:
			descending = true;
			climbing = true;
			break;
		case 4:
			descending = false;
			climbing = false;
			verticalSpeed = 0;
			break;
		case 5:
			descending = false;
			climbing = false;
			verticalSpeed = -60;
			turning = false;
			break;
		case 6:
			descending = false;
			climbing = true;
			verticalSpeed = 60;
			turning = false;
			break;
		default: break;
		}
	}
	
	/**
	 * Releasing 2 or 4 stops climbing, zeroes vertical speed and cancels a turn; releasing 3
	 * clears both flags. Other codes do nothing.
	 */
	@Override
	public void onKeyUp(int key) {
		switch (key) {
		case 2:
			climbing = false;
			verticalSpeed = 0;
			turning = false;
			break;
		case 3:
			descending = false;
			climbing = false;
			break;
		case 4:
			climbing = false;
			verticalSpeed = 0;
			turning = false;
			break;
		}
	}
	
	public boolean isNotTransformed() {
		return !transformed;
	}
	
	/**
	 * comboCount is tested before it is refreshed from the bag, so the boost depends on the old
	 * value.
	 */
	public void finishLanding() {
		boolean flag = false;
		int add = 0;
		if (comboCount < 6) {
			flag = true;
			activateShield();
			// Below a full combo, the pivot rises 20 for each missing step: combo 2 gives 700 + 4
			// × 20 = 780.
			add = 6 - comboCount;
		}
		comboCount = collectibleBag.getComboLevel();
		GameScreen.instance.background.attachChaser();
		if (flag) {
			mode.setPivot(cruiseSpeed + add * stepSize);
		}
	}
	
	public void onObstacleHit(CollisionSound sound) {
		// Cleared on every hit, even one that is ignored below.
		hitEvents.clear();
		// The hit does nothing while invulnerable, while the run is ending, while transformed,
		// during an overlay or after death.
		if (!ActivePowerup.invulnerableSphere.invulnerable && !GameplayState.endRequested && !transformed && !GameplayState.overlayActive && !dead) { 
			if (sound == CollisionSound.FISH) {
				GameSounds.collisionFish.play();
			} else if (sound == CollisionSound.BIRD) {
				GameSounds.collisionBird.play();
			} else if (sound == CollisionSound.PLASMA) {
				GameSounds.collisionPlasma.play();
			} else if (sound == CollisionSound.METEOR) {
				GameSounds.collision1.play();
			} else {
				if (Game.random.nextBoolean()) {
					GameSounds.collision1.play();
				} else GameSounds.collision2.play();
			}
			if (!transformed) {
				// a full combo is spent to survive the hit by transforming
				if (comboCount >= 6) {
					activateTransform(AnimalPowerType.OHARE);
					// The combo being spent is passed to the explosion; the combo then drops to 1,
					// and the bag and background are reset.
					GameplayState.getInstance().effectManager.explode(position.x, position.y, comboCount);
					comboCount = 1;
					collectibleBag.reset();
					GameScreen.instance.background.resetState();
				} else {
					die();
				}
			}
		}
	}
	
	public void useAbility() {
		// Disposes the other family's state: DaVinci disposes the plane state, and the plane items
		// dispose the DaVinci state; other items do nothing.
		switch (controller.getShopItem()) {
		case DAVINCI:
			planeState.dispose();
			break;
		case CHARLESPLANE:
		case GREENTYPHOON:
		case SHARKIE:
			cloudState.dispose();
			break;
		default: 
		}
	}
	
	@Override
	public void draw(GraphicsContext2 graphics) {
		if (!dead) {
			// Animation time is the player's rotation while transformed and the vehicle's elapsed
			// time otherwise.
			float el2 = rotation;
			TextureAsset asset;
			if (transformed) {
				asset = currentFlight.getTexture();
			} else {
				asset = controller.getTexture();
				el2 = controller.getElapsed();
			}
			// The glow is drawn at depth + 25, only with a full combo and not after an immediate
			// respawn.
			if (comboCount >= 6 && !resumed) {
				graphics.draw(rabbitGlowEffect, el2, tint, position.x, position.y, depth + 25, scaleX, scaleY, glowAngle);
			}
			graphics.draw(asset, el2, tint, position.x, position.y, depth, scaleX, scaleY, tilt);
			if (position.y < 300) {
				// Shadow alpha grows toward the water: y 250 gives 150/300 = 0.5, and y 100 or
				// lower gives 1. The shadow is drawn flat at the fixed y of 60.
				float val = (300 - position.y + 100) / 300;
				if (val > 1) { val = 1; }
				shadowColor.a = val;
				graphics.draw(planeShadow, el2, shadowColor, position.x, 60, depth + 1, scaleX, scaleY, 0f);
			}
			if (lowFuel) {
				graphics.draw(fuelExclamationEffect, el2, position.x - 45, position.y + 60, depth + 2);
			}
			// The bag and powerups are hidden while transformed or while the glider from
			// switchToGlider is in use.
			if (!transformed && !hidden) {
				collectibleBag.render(graphics, position.x, position.y);
				for (ActivePowerup p : activePowerups) {
					p.render(graphics);
				}
			}
		}
	}
	
	/** ends the transformation */
	public void finishAbility() {
		transformed = false;
		GameplayState.timeScale = 1;
		// Returns to cruise speed and restarts the vehicle that activateTransform stopped.
		mode.setPivot(cruiseSpeed);
		controller.onStart();
		// Five shock waves 60 units ahead, differing only in the fourth argument, which runs from
		// 200 down to -200 in steps of 100.
		float xx = position.x + 60;
		GameplayState.specialEffects.spawnSpriteScaled(position.x, position.y, transformEffect, 4, 1f, 1f, 0f);
		GameplayState.shockWaves.spawnWave(xx, position.y, 1000, 200, 1f);
		GameplayState.shockWaves.spawnWave(xx, position.y, 1000, 100, 1f);
		GameplayState.shockWaves.spawnWave(xx, position.y, 1000, 0, 1f);
		GameplayState.shockWaves.spawnWave(xx, position.y, 1000, -100, 1f);
		GameplayState.shockWaves.spawnWave(xx, position.y, 1000, -200, 1f);
	}
	
	public void respawn() {
		zoneComplete = false;
		// savedSpeed comes from onZoneCompleted, or is the cruise speed set by resetState.
		mode.setPivot(savedSpeed);
		pitch = 0;
		previousY = getY();
		// Sets descending and climbing, as pressing key 3 does.
		onKeyDown(3);
	}
	
	/**
	 * Default item; restoreSelectedItem re-equips it after the glider.
	 */
	public ShopItem selectedItem = ShopItem.CHARLESPLANE;
	
	public void equipItem(ShopItem item) {
		switch (item) {
		case DAVINCI: 
			// The mover is swapped only when the family changes, so another item of the same
			// family keeps the current state. DaVinci sets no shop item on the controller.
			if (!(mode instanceof DaVinciCharacter)) {
				mode = cloudState;
				controller = (Vehicle) mode;
				setMover(mode);
			}
			selectedItem = item;
			break;
		case CHARLESPLANE: 
		case GREENTYPHOON:
		case SHARKIE:
		case YELLOWBEAST:
			if (!(mode instanceof PlaneCharacter)) {
				mode = planeState;
				controller = (Vehicle) mode;
				setMover(mode);
			}
			controller.setShopItem(item);
			selectedItem = item;
			break;
		// Leaves everything unchanged, including selectedItem.
		case MYSTERY:
			break;
		case HELICOPTER:
		case REDRESCUE:
		case BLACKMAMBA:
		case OLDJACK:
		case MINI:
			if (!(mode instanceof Helicopter)) {
				mode = heliState;
				controller = (Vehicle) mode;
				setMover(mode);
			}
			controller.setShopItem(item);
			selectedItem = item;
			break;
		default:
			System.out.println("(Player) No case defined for: " + item);
		}
	}
	
	public Color getTint() {
		return tint;
	}

	public int getComboCount() {
		return comboCount;
	}
	
	public float getFuelRatio() {
		return fuel / maxFuel;
	}

	public Vector2 getVelocity() {
		return mode.getVelocity();
	}

	/** sets the forward speed; the tail pulls it back to the cruise speed (its pivot) */
	public void setSpeed(float speed) {
		mode.getVelocity().x = speed;
	}

	public float getSpeed() {
		return mode.getVelocity().x;
	}

	public int getScore() {
		return MortonCode.decode(score);
	}

	public void kill() {
		// Prevents a dead player from losing a second heart.
		if (!dead) {
			die();
		}
	}

	public boolean isTransformed() {
		return transformed;
	}

	public boolean isItemEquipped(ShopItem item) {
		// A vehicle item counts as equipped when the controller reports that same item; HAT, SCARF
		// and MYSTERY always return false.
		boolean flag = false;
		switch (item) {
		case DAVINCI:
		case CHARLESPLANE: 
		case GREENTYPHOON:
		case SHARKIE:
		case HELICOPTER:
		case REDRESCUE:
		case BLACKMAMBA:
		case OLDJACK:
		case MINI:
		case YELLOWBEAST:
			if (controller.getShopItem() == item) {
				flag = true;
			}
			break;
		case HAT:
			break;
		case SCARF:
			break;
		case MYSTERY:
			break;
		default:
			System.out.println("(Player) item not defined: " + item);
			break;
		}
		return flag;
	}

	/** saved counters are kept split into two encoded halves */
	public void upgradeItem(ShopItem item) {
		switch (item) {
		case WRENCH:
			// The counter is decoded from its two halves, incremented and written back as two
			// halves. The build variable declared here stays in scope for the next case of the
			// same switch. Other items are ignored.
			MortonCode build = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.sa1, LuftWooffen.savegame.sa2) + 1);
			LuftWooffen.savegame.sa1 = build.evenBits;
			LuftWooffen.savegame.sa2 = build.oddBits;
			break;
		case ZONESKIP:
			build = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.zs1, LuftWooffen.savegame.zs2) + 1);
			LuftWooffen.savegame.zs1 = build.evenBits;
			LuftWooffen.savegame.zs2 = build.oddBits;
			break;
		}
	}

	/** adds the distance bonus and stores the results of the run */ 
	public void finishRun() {
		int dst = (int)position.x;
		// Integer division: x 3000 adds 1000 points.
		score.add(dst / 3);
		MissionData.distance.setValue((int)position.x);
		MissionData.scoreInOneGame.setValue(MortonCode.decode(score));
		// The run's diamonds are added to the saved total, and added twice when savegame.dd is
		// non-zero: saved 50 plus a run of 20 gives 70, or 90.
		int base = MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2) + MissionData.diamondsInOneGame.getValue();
		if (LuftWooffen.savegame.dd != 0) {
			base += MissionData.diamondsInOneGame.getValue();
		}
		MortonCode result = MortonCode.fromInt(base);
		LuftWooffen.savegame.d1 = result.evenBits;
		LuftWooffen.savegame.d2 = result.oddBits;
		Game.getInstance().getStats().addInt("total", "diamonds", MissionData.diamondsInOneGame.getValue());
		// Stops the vehicle after the results are stored.
		controller.onStop();
	}

	@Override
	protected float getOffsetY() {
		return 0;
	}

	@Override
	protected float getOffsetX() {
		return 0;
	}
	
	public void collectBiscuit() {
		MortonCode build = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.b1, LuftWooffen.savegame.b2) + 1);
		LuftWooffen.savegame.b1 = build.evenBits;
		LuftWooffen.savegame.b2 = build.oddBits;
		MissionData.biscuitsInOneGame.addValue(1);
		GameSounds.pickedUpBiscuit.play();
	}
	
	public void onPickup(DiamondBody sprite) {
		// Each diamond raises the pitch by 0.01; update eases it back toward 1.
		soundPitch += 0.01f;
		GameSounds.setPitch(soundPitch);
		// The combo is refreshed after adding, so the score and the diamond count both use the new
		// level: at combo 3, one diamond adds 30 points and 3 diamonds.
		collectibleBag.addCombo(sprite.kind);
		comboCount = MortonCode.decode(collectibleBag.comboStore);
		addScore(10);
		MissionData.diamondsInOneGame.addValue(comboCount); 
	}

	private void die() {
		// One heart per death; kill and onObstacleHit call this only when not already dead.
		HeartRegen.loseHeart();
		dead = true;
		controller.onStop();
		GameplayState.specialEffects.spawnSprite(position.x, position.y, explosionEffect, 0);
		MusicManager.fadeMusic(0.2f, 2f);
	}
	
	@Override
	public boolean isFinished() {
		return finished;
	}

	/**
	 * Clears run state without touching position, score or the bag; respawnAt handles those.
	 */
	private void resetState(boolean immediate) {
		burnTicks = 50;
		resumed = immediate;
		descending = false;
		climbing = false;
		turning = false;
		resetMotion();
		resetFuel();
		transformCooldown = 0;
		elapsedTime = 0;
		// Each powerup is reset before the list is cleared.
		for (ActivePowerup p : activePowerups) {
			p.reset();
		}
		activePowerups.clear();
		comboCount = 1;
		shieldActive = false;
		controller.onStop();
		soundPitch = 1f;
		GameplayState.timeScale = 1f;
		zoneComplete = false;
		transformed = false;
		// A respawn before any zone completes therefore returns to cruise speed.
		savedSpeed = cruiseSpeed;
		updateTimer = 0;
	}
	
	private void resetFuel() {
		fuel = maxFuel;
		// Linear in the fuel ratio; here it is always -55, since the tank was just filled.
		tiltOffset = -110 * fuel / maxFuel + 55;
	}
	
	public void resetMotion() {
		mode.updateTail();
		mode.setTarget(400, 0);
		mode.setPivot(cruiseSpeed);
	}

	public void restart() {
		// Revives in place at height 300 with a full tank, a fresh combo and an invulnerability
		// powerup; the score and powerups already held are kept.
		dead = false;
		resetFuel();
		setPosition(getX(), 300);
		elapsedTime = 0;
		finished = false;
		GameplayState.shockWaves.spawnBigRing(getX(), getY(), 0);
		GameplayState.specialEffects.reset();
		comboCount = 1;
		collectibleBag.reset();
		GameScreen.instance.background.resetState();
		mode.setPivot(cruiseSpeed);
		mode.setTarget(600, 150);
		pitch = 30;
		verticalSpeed = 0;
		controller.onStart();
		addPowerup(Powerup.InvulnerableSphere);
		// Clears climbing and any turn, as releasing key 2 does.
		onKeyUp(2);
		MusicManager.fadeMusic(0.7f, 2f);
		// Increments the saved counter split across h1 and h2, in the same way as upgradeItem.
		MortonCode build = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2) + 1);
		LuftWooffen.savegame.h1 = build.evenBits;
		LuftWooffen.savegame.h2 = build.oddBits;
	}
	
	public void switchToGlider() {
		// A new RabbitCharacter on each call; the plane, DaVinci and helicopter states stay
		// untouched for restoreSelectedItem.
		mode = new RabbitCharacter();
		controller = (Vehicle)mode;
		setMover(mode);
		hidden = true;
	}
	
	private void setMaxFuel(float maxFuel) {
		this.maxFuel = maxFuel;
		// Refills the tank to the new maximum.
		resetFuel();
	}
	
	/** restore the previously selected item after the glider */
	public void restoreSelectedItem() {
		hidden = false;
		if (selectedItem != null) {
			equipItem(selectedItem);
		}
	}
	
	public void addPowerup(Powerup childPowerup) {
		// An instance that is already held is not added again, but the mission count still rises.
		ActivePowerup powerup = ActivePowerup.activate(childPowerup);
		if (!activePowerups.contains(powerup, true)) {
			activePowerups.add(powerup);
			GameplayState.specialEffects.spawnNone(position.x, position.y);
		}
		MissionData.powerupsInOneGame.addValue(1);
	}
	
	public void respawnAt(float x, float y, int powerDifficulty, boolean immediate) {
		// resetState refills fuel against the old maximum, and setMaxFuel at the end refills
		// against the new one: difficulty 3 gives 2000. resetMotion runs again after the position
		// is set.
		resetState(immediate);
		collectibleBag.reset();
		setPosition(x, y);
		resetMotion();
		advanceTime(10);
		climbing = false;
		turning = false;
		verticalSpeed = 0;
		finished = false;
		dead = false;
		score = MortonCode.fromInt(0);
		this.setMaxFuel(powerDifficulty * 100 + 1700);
	}

	public void onZoneCompleted() {
		GameSounds.zoneCompleted.play();
		// Ends a transform first, so the speed saved below is the cruise speed that finishAbility
		// restored.
		if (transformed) {
			finishAbility();
		}
		zoneComplete = true;
		// Clears the ascent stages that updateAscent goes through in order.
		levelReached = false;
		spinComplete = false;
		savedSpeed = mode.getPivot();
	}

	/** toggles the transformation, unless it is still cooling down */
	private void activateTransform(AnimalPowerType type) {
		boolean flag = false;
		// A call within 0.5 s of the last toggle is ignored.
		if (!(transformCooldown > 0)) {
			transformCooldown = 0.5f;
			pitch = 0;
			rotation = 0;
			GameplayState.specialEffects.spawnSpriteSheet(position.x, position.y, 200, 0, transformEffect, 4, 1f, 1f, 0f, 4, 5, false, 3);
			// Toggles, so a call while transformed ends the transform here, without the
			// controller.onStart and shock waves of finishAbility.
			flag = !transformed;
			transformed = flag;
			if (transformed) {
				controller.onStop();
				switch (type) {
				case ZONESKIP: currentFlight = zoneFlight; break;
				default: currentFlight = normalFlight; break;
				}
				currentFlight.start();
				// While transformed, the pivot is the companion's points value.
				mode.setPivot(currentFlight.getPoints());
			} else {
				mode.setPivot(cruiseSpeed);
			}
		}
	}
	
	@Override
	public void update(float delta) {
		// A dead player only counts time; finished becomes true once more than 2 s have passed.
		if (dead) {
			elapsedTime += delta;
			if (elapsedTime > 2) {
				finished = true;
			}
		} else {
			super.update(delta);
			puffTimer -= delta;
			transformCooldown -= delta;
			// tilt takes the pitch left by the previous frame, and drawing uses that value.
			tilt = pitch;
			// glow pulses while a full combo is held
			if (comboCount > 5) {
				// Alpha swings between about 0.9 and 1 at 0.5 per second, taking about 0.2 s each
				// way; copying it into r, g and b dims the tint evenly.
				glowAngle += 90 * delta;
				if (fadingIn) {
					tint.a += 0.5f * delta;
					if (tint.a > 1) {
						fadingIn = !fadingIn;
						tint.a = 1;
					}
				} else {
					tint.a -= 0.5f * delta;
					if (tint.a < 0.9f) {
						fadingIn = !fadingIn;
					}
				}
			} else {
				tint.a = 1;
			}
			tint.r = tint.a;
			tint.g = tint.a;
			tint.b = tint.a;
			if (!transformed) {
				soundPitch += (1 - soundPitch) * delta;
				collectibleBag.update(delta);
				for (ActivePowerup p : activePowerups) {
					p.update(delta);
					if (p.expired) {
						activePowerups.removeValue(p, true);
					}
				}
				// Spawns a puff at intervals of at least 0.04 s, 30 units from the player along
				// angle 230 + tilt.
				if (puffTimer < 0) {
					float val;
					float y = mode.getAccumulatedAngle();
					Geometry.scratch.x = position.x;
					Geometry.scratch.y = position.y;
					Geometry.moveAlong(Geometry.scratch, 230 + tilt, false, 30);
					// The puff value drops with the combo: combo 1 gives 1.0, combo 5 gives 0.6,
					// and a full combo gives 0.
					if (comboCount < 6) {
						val = (10 - (comboCount - 1) * 1 ) / 10f;
					} else {
						val = 0;
					}
					GameplayState.specialEffects.spawnSmokeLine(Geometry.scratch.x, Geometry.scratch.y, depth, y, val);
					puffTimer = 0.04f;
					// The shield counts down only here. Without a shield, a full combo spawns a
					// void on about half of the puff frames.
					if (shieldActive) {
						shieldTime -= delta;
						if (shieldTime < 0) {
							shieldActive = false;
						}
					} else if (comboCount > 5) {
						if (Game.random.nextBoolean()) {
							GameplayState.specialEffects.spawnVoid(position.x, position.y);
						}
					}
				}
				// After a zone end, the ascent loop replaces edge turning.
				if (zoneComplete) {
					updateAscent(delta);
				} else {
					updateDescent(delta);
				}
				updateTimer += delta;
				// updateTimer is reset only by resetState, so after the first 0.2 s the sound call
				// runs on every frame.
				if (updateTimer > 0.2f) {
					controller.playSound();
				}
			} else {
				currentFlight.update(delta, position);
				if (currentFlight.isBoostOver()) {
					finishAbility();
				}
			}
			
			// Below 30 % fuel the warning shows; the savegame flag limits the popup to one
			// showing.
			if (getFuelRatio() < 0.3f) {
				lowFuel = true;
				if (LuftWooffen.savegame.fuelNote == 0) {
					LuftWooffen.savegame.fuelNote = 1;
					GameScreen.showMessagePopup("FuelInfoNote");
				}
			} else {
				lowFuel = false;
			}
			
			// Near the water a splash spawns each frame unless resumed, and while fuel remains a
			// negative pitch is lifted to 0.
			if (position.y < 80) {
				if (!resumed) {
					GameplayState.specialEffects.spawnSprite(position.x + 15, position.y - 15, GameplayState.specialEffects.waterSplashTexture, 1);
				}
				if (pitch < 0 && fuel > 0) {
					pitch = 0;
				}
			}
			
			// The run ends here only when the player sinks below -30 with fuel below zero.
			if (position.y < -30) {
				if (fuel < 0) {
					die();
					Game.getInstance().getStats().incrementValue("games", "outOfFuel");
				}
			}

		}
	}
	
	/** climbs to the band between heights 200 and 300, then loops until the spin is complete */
	private void updateAscent(float delta) {
		float temp, temp2;
		controller.addTime(delta);
		// Stages: reach the 200-300 band, then raise pitch through a loop until it passes 380,
		// then ease pitch back toward 360.
		if (spinComplete) {
			pitch += (360 - pitch) * delta * 2;
		} else {
			burnTicks += Geometry.speedStep(delta, burnTicks, 100);
			if (!levelReached) {
				if (position.y < 200) {
					// Eases pitch 10 × delta of the way toward 30 below the band and toward -30
					// above it.
					pitch += (30 - pitch) * delta * 10;
				} else if (position.y > 300) {
					pitch += (-30 - pitch) * delta * 10;
				} else {
					levelReached = true;
				}
			} else if (pitch > 80 + 300) {
				spinComplete = true;
			} else {
				// temp is the pivot target for this part of the loop: pitch 45 gives 900 + 450 =
				// 1350, pitch 100 gives (190 - 100) × 20 = 1800, pitch 200 gives 600 (capped at
				// 700 from 205 on), and from 270 on it stays 900.
				temp = 900;
				if (pitch < 90) {
					temp += pitch * 10;
					pitch += 300 * delta;
				} else if (pitch < 180) {
					temp = (190 - pitch) * 20;
					pitch += 450 * delta;
				} else if (pitch < 270) {
					temp2 = (pitch - 170) * 20;
					if (temp2 > 700) {
						temp2 = 700;
					}
					temp = temp2;
					pitch += 500 * delta;
				} else {
					pitch += 500 * delta;
				}
				temp2 = mode.getPivot();
				// The pivot moves 10 × delta of the way to temp: pivot 700, temp 900 and delta
				// 0.02 give 740.
				mode.setPivot((temp - temp2) * delta * 10 + temp2);
			}
		}
	}
	
	/** turns the player around near the top and bottom edges */
	private void updateDescent(float delta) {
		// Near the top, a climb with positive tilt, or a descent whose previousY is also above
		// 560, starts a turn with climbing off; a positive pitch is halved.
		if (position.y > 560) {
			if ((climbing && mode.getTilt() > 0) || (descending && previousY > 560)) {
				climbing = false;
				wasDescending = descending;
				descending = false;
				verticalSpeed = 0;
				turning = true;
				if (mode.getTilt() > 0 && pitch > 0) {
					pitch /= 2;
				}
			}
		} else if (position.y < 110) {
			boolean flag = descending && previousY < position.y; 
			if (!climbing || flag) {
				turning = true;
				climbing = true;
				wasDescending = descending;
				descending = false;
				verticalSpeed = 0;
				if (mode.getTilt() < 0 && pitch < 0) {
					pitch /= 2;
				}
			}
		}
		controller.rotate(delta, getVelocity());
		
		// Keeps pitch within ±50 in normal flight.
		if (pitch > 50) {
			pitch = 50;
		} else if (pitch < -50) {
			pitch = -50;
		}
		if (turning) {
			boolean flag;
			// A climbing turn ends once the mover tilts above 1, or at once with pitch 10 when the
			// turn began while descending and previousY is above y. The saved descending flag is
			// then restored, and climbing follows it.
			if (climbing) {
				flag = mode.getTilt() > 1;
				if (wasDescending && previousY > position.y) {
					pitch = 10;
					flag = true;
				}
				if (flag) {
					turning = false;
					descending = wasDescending;
					if (descending) {
						climbing = true;
					} else {
						climbing = false;
					}
					verticalSpeed = 0;
				}
			} else {
				// A non-climbing turn ends below tilt -50, or at once with pitch -10 under the
				// opposite previousY test; climbing is then always set.
				flag = mode.getTilt() < -50;
				if (wasDescending && previousY < position.y) {
					pitch = -10;
					flag = true;
				}
				if (flag) {
					turning = false;
					descending = wasDescending;
					climbing = true;
					verticalSpeed = 0;
				}
			}
		}
	}
	
	public void finishZoneSkip() {
		GameplayState.endRequested = false;
		// respawn resets the zone flag and restores the saved speed before the transform starts.
		GameplayState.player.respawn();
		GameplayState.getInstance().control.reset();
		pitch = 0;
		// Toggles, so the zone-skip companion starts only if the player is not already transformed
		// and the cooldown has run out.
		activateTransform(AnimalPowerType.ZONESKIP);
	}

	public boolean isDead() {
		return dead;
	}

	/**
	 * Chooses the companion in activateTransform: ZONESKIP uses zoneFlight, and OHARE uses
	 * normalFlight.
	 */
	enum AnimalPowerType {
		OHARE, ZONESKIP
	}

	/**
	 * Passed to onObstacleHit; only FISH, BIRD, PLASMA and METEOR map to a sound of their own.
	 */
	public enum CollisionSound {
		FISH,
		BIRD,
		GENERAL,
		PLASMA,
		METEOR,
		AIRBALLOON;
	}
}
