/*
 * A helicopter Vehicle built on a spring Tail. It holds five skins, chosen by setShopItem, and
 * drives a PlaneEngineSound. Each frame, rotate computes the player's vertical velocity and tilt
 * from fuel and the climbing, descending and turning flags. It writes straight into
 * GameplayState.player: the y velocity, verticalSpeed, fuel, burnTicks, tiltOffset and tilt. The
 * sound lifecycle runs loadSounds, onStart, playSound and onStop, and dispose releases the engine
 * sound.
 */
package fi.braretec.games.luftwooffen.characters;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.physics.motion.Tail;
import fi.braretec.framework.scroll.Geometry;
import fi.braretec.framework.scroll.MapPoint;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.Shop.ShopItem;

public class Helicopter extends Tail implements Vehicle {

	/**
	 * Advanced by both rotate and addTime, and reported by getElapsed.
	 */
	private float travel;
	/**
	 * The fuel burned per second while climbing; half of it is refunded when climbing while
	 * descending.
	 */
	private float pullSpeed = 70f;

	/**
	 * maxTilt bounds verticalSpeed; tiltRate is its change per second, applied at half rate when
	 * falling.
	 */
	final private float maxTilt = 120;
	final private float tiltRate = 600;

	final private PlaneEngineSound animator;

	final private TextureAsset yellowTexture;
	final private TextureAsset blackTexture;
	final private TextureAsset redTexture;
	final private TextureAsset oldJackTexture;
	final private TextureAsset miniTexture;
	
	private TextureAsset currentTexture;
	
	private ShopItem shopItem;

	public Helicopter() {
		animator = PlaneEngineSound.forItem(ShopItem.HELICOPTER);
		yellowTexture = AnimationManager.getAnimation("helicopterYellow", false);
		blackTexture = AnimationManager.getAnimation("helicopterBlack", false);
		redTexture = AnimationManager.getAnimation("helicopterRed", false);
		oldJackTexture = AnimationManager.getAnimation("helicopterOldJack", false);
		miniTexture =  AnimationManager.getAnimation("helicopterMiniChopper", false);
		
		currentTexture = yellowTexture;
		
		setAngle(0.8f);

		shopItem = ShopItem.HELICOPTER;
	}

	@Override
	public void dispose() {
		animator.release();
	}

	@Override
	public float getElapsed() {
		return travel;
	}

	@Override
	public Rectangle2 getBounds() {
		// A new fixed 65 by 50 rectangle at the origin is returned on every call.
		return new Rectangle2(0, 0, 65, 50);
	}

	@Override
	public TextureAsset getTexture() {
		return currentTexture;
	}

	@Override
	public ShopItem getShopItem() {
		return shopItem;
	}

	@Override
	public float getX() {
		return this.locator.getX();
	}

	@Override
	public float getY() {
		return this.locator.getY();
	}

	@Override
	public void visit(float delta, MapPoint p) {
		float k = delta;
		// Moves the locator by the map point's scale times delta.
		locator.getPosition().x += p.scaleX * k;
		locator.getPosition().y += p.scaleY * k;
	}

	@Override
	public void loadSounds() {
		// Load engine
		this.animator.load();
	}

	@Override
	public void onStart() {
		this.animator.resetVolume();
	}

	@Override
	public void onStop() {
		this.animator.stop();
	}

	@Override
	public void playSound() {
		this.animator.play();
	}

	/**
	 * Resets the tail before setting the spring parameters, with the tip placed at (length, 0).
	 */
	@Override
	public void updateTail() {
		resetTail();
		this.stiffness = 0.85f;
		this.pivot = 2300;
		this.spring.setMass(1);
		this.spring.setSpeed(5);
		this.spring.setDamping(0.005f);
		this.spring.setFriction(0.008f);
		this.length = 400;
		this.tip.x = length;
		this.tip.y = 0;
	}

	@Override
	public void setShopItem(ShopItem item) {

		// Unlisted items fall back to the yellow skin, but shopItem still stores the item passed
		// in.
		switch (item) {
		case HELICOPTER:
			currentTexture = yellowTexture;
			break;
		case REDRESCUE:
			currentTexture = redTexture;
			break;
		case BLACKMAMBA:
			currentTexture = blackTexture ;
			break;
		case OLDJACK:
			currentTexture = oldJackTexture;
			break;
		case MINI:
			currentTexture = miniTexture;
			break;
		default:
			currentTexture = yellowTexture;
			break;
		}
		
		shopItem = item;
	}

	@Override
	public void rotate(float delta, Vector2 velocity) {
		travel += delta;
		Player player = GameplayState.player;

		float astart = player.getVelocity().y;
		float acc = player.verticalSpeed;

		// When descending, strength is the drop since the previous frame divided by 15. For
		// example, with previousY 300, y 270 and velocity y 1, strength is 2 and acc is (6 - 1) *
		// 10 = 50.
		if (Player.descending && !player.turning) {
			float strength = (Player.previousY - player.getY()) / 15f;
			float p = Math.abs(strength);
			float k = player.getVelocity().y;
			if (strength > 0)
				acc = (3 * p - k) * 10f;
			else
				acc = (-3 * p - k) * 10f;
		}

		if (player.fuel > 0 && player.climbing) {
			player.burnTicks += Geometry.speedStep(delta, player.burnTicks,
					100);
			player.fuel -= (pullSpeed * delta);
			// Maps fuel to an offset: a full tank gives -55, half gives 0, and empty gives 55.
			player.tiltOffset = -110f * player.fuel / player.maxFuel + 55f;
			if (Player.descending && !player.turning) {
				astart += acc * delta;
				// Climbing while descending refunds half the burn, a net 35 fuel per second.
				GameplayState.player.fuel += (pullSpeed * delta * 0.5f);
			} else {
				// The caps are checked before adding, so the values can overshoot 50 or maxTilt by
				// one step.
				if (astart < 50)
					astart += player.verticalSpeed * delta;
				if (player.verticalSpeed < maxTilt)
					player.verticalSpeed += tiltRate * delta;
			}

		} else {
			// Without fuel or climbing, verticalSpeed falls at 300 per second toward -120, and
			// velocity is added only while above -50.
			if (player.verticalSpeed > -maxTilt)
				player.verticalSpeed -= tiltRate * delta * 0.5f;
			if (astart > -50)
				astart += player.verticalSpeed * delta;
			player.burnTicks += Geometry.speedStep(delta, player.burnTicks, 0);

			// burnTicks is clamped so it never stays negative.
			if (player.burnTicks < 0)
				player.burnTicks = 0;
		}

		
		// Tilt is a third of the vertical velocity; for example, 60 gives 20.
		float tilt = astart / 3;

		// Update engine sound "animation"
		this.animator.update(delta, tilt, player.getY());

		// The computed velocity is written back only at the end, after the sound update.
		player.getVelocity().y = astart;
		player.tilt = tilt;
	}

	@Override
	public void addTime(float delta) {
		travel += delta;
	}

	@Override
	public int getPlaneIndex() {
		return 3;
	}
}
