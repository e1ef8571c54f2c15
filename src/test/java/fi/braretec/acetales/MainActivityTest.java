/*
 * Starts the app as a fresh install and waits for the "menu" state. It then checks that the alarm
 * repeats every fifteen minutes and that firing it stores fetched challenge text. It also checks
 * that the frame rate stays at a phone's 60 and that the back key quits the game cleanly.
 */
package fi.braretec.acetales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

import fi.braretec.framework.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Robolectric hosts the Android activity; the qualifiers give it an 800 by 480 dp landscape
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MainActivityTest {
	@Test
	public void startsToTheMainMenuFetchesTheChallengeEveryFifteenMinutesAndTheBackKeyQuits() throws InterruptedException {
		GameHarness.start("menu");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) GameHarness.activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.getIntervalMs());
		// Firing the alarm by hand should lead to "fetched" and a content text containing
		// "biscuits donated" in the "alarm" preferences.
		alarms.fireAlarm(alarm);
		SharedPreferences fetched = GameHarness.activity.getSharedPreferences("alarm", Context.MODE_PRIVATE);
		GameHarness.waitFor(() -> fetched.contains("fetched"));
		assertTrue(fetched.getString("content", null), fetched.getString("content", "").contains("biscuits donated"));

		// 61 leaves one frame of slack above 60.
		assertTrue("drawn at a phone's 60 frames a second", GameHarness.onGame(() -> Gdx.graphics.getFramesPerSecond()) <= 61);

		Game game = Game.getInstance();
		GameHarness.onGame(() -> game.getListener().keyUp(Keys.BACK));
		assertTrue(GameHarness.waitForExit());
		// A set quitting flag and a null Game.getInstance() together tell a normal quit apart from
		// the game thread dying.
		assertTrue("quit through the game, not a crash", game.quitting);
		assertNull("disposed", Game.getInstance());
	}
}
