/*
 * A short boost companion scoring 2000 points that lasts speedScale seconds (1 by default). start
 * plays a sound, slows game time to 0.45 and counts a mission statistic. update emits smoke and
 * mirrored shock-wave pairs on timers, then restores normal time once 0.2 s of boost has passed.
 */
package fi.braretec.games.luftwooffen.characters;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.missions.MissionData;

public class Rabbit implements Companion {

	/**
	 * This value is static and shared by all instances, and isBoostOver compares against it.
	 */
	public static float speedScale = 1;

	private float shotTimer;
	private float boostTime;

	private float effectTimer;

	private final TextureAsset rabbitTexture;

	public Rabbit() {
		rabbitTexture = AnimationManager.getAnimation("rabbit", false);
	}

	@Override
	public TextureAsset getTexture() {
		return rabbitTexture;
	}

	@Override
	public int getPoints() {
		return 2000;
	}

	@Override
	public boolean isBoostOver() {
		return boostTime > speedScale;
	}

	@Override
	public void start() {
		boostTime = 0;
		GameSounds.rabbitBoost.play();
		GameplayState.timeScale = 0.45f;
		MissionData.rabbitInOneGame.addValue(1);
		// The negative start delays the first smoke puff by 0.1 s plus the 0.015 s interval.
		effectTimer = -0.1f;
	}

	@Override
	public void update(float delta, Vector2 position) {
		boostTime += delta;
		shotTimer -= delta;
		effectTimer += delta;

		if (effectTimer > 1.5f / 100f) {
			effectTimer = 0;
			Player player = GameplayState.player;
			float altitude = player.verticalSpeed;
			GameplayState.getInstance().effectManager.emitSmoke(position.x - 50, position.y - 15, -600, altitude + 170);
		}

		if (shotTimer < 0) {
			GameplayState.getInstance().setMusicVolume(0.5f);
			
			// shotTimer is not reset by start, so a fresh instance fires its first wave pair on
			// the first update.
			shotTimer = 0.04f;

			float ox = position.x + 60;

			GameplayState.shockWaves.spawnWave(ox, position.y, 400, 500, 1);
			GameplayState.shockWaves.spawnWave(ox, position.y, 400, -500, 1);
		}

		// Game time is set back to 1 on every update after 0.2 s of boost, not only once.
		if (boostTime > 0.2f) {
			GameplayState.timeScale = 1f;
		}
	}
}
