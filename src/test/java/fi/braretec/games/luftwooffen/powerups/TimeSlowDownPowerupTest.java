package fi.braretec.games.luftwooffen.powerups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.SpriteGroup;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.games.luftwooffen.GameplayState;

import org.junit.Test;

public class TimeSlowDownPowerupTest {

	@Test
	public void slowsTimeForItsLevelsDurationThenRestoresIt() {
		// Registered before the powerup is built.
		AnimationManager.putAnimation("hourGlass", new TextureAsset(new SpriteGroup[0], "hourGlass", 0.1f));
		TimeSlowDownPowerup powerup = new TimeSlowDownPowerup();
		powerup.setLevel(1); // 3.5 s
		powerup.reset();
		assertEquals(1, GameplayState.timeScale, 0);

		// One second in, time runs at 0.7 and speed at 0.5.
		powerup.update(1f);
		assertFalse(powerup.expired);
		assertEquals(0.7f, GameplayState.timeScale, 0);
		assertEquals(0.5f, GameplayState.speedFactor, 0);

		// near the end time returns towards normal speed
		powerup.update(2.3f);
		powerup.update(0.1f);
		assertFalse(powerup.expired);
		assertTrue(GameplayState.timeScale > 0.7f && GameplayState.timeScale < 1);
		assertTrue(GameplayState.speedFactor > 1);

		// 3.6 s is past the 3.5 s limit, so the powerup expires and the normal values return.
		powerup.update(0.2f);
		assertTrue(powerup.expired);
		assertEquals(1, GameplayState.timeScale, 0);
		assertEquals(1, GameplayState.speedFactor, 0);

		// a higher level lasts longer
		powerup.setLevel(10);
		powerup.reset();
		// 4 s would have expired level 1.
		powerup.update(4f);
		assertFalse(powerup.expired);
	}
}
