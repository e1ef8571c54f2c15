/*
 * Unit tests of HeartRegen that run without a window. Before each test, a new LuftWooffen gets
 * preferences in a fresh temporary directory, the savegame is replaced and the regeneration
 * interval is set to one minute. Each test then sets the heart count and the cached time of the
 * last regeneration, and calls loseHeart, refillUntilReady or gainHeart. It checks the hearts, the
 * cached time and the playedAllHearts preference.
 */
package fi.braretec.games.luftwooffen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;

import fi.braretec.framework.Game;
import fi.braretec.utils.MortonCode;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

public class HeartRegenTest {

	private static final long INTERVAL = 60 * 1000;

	@Before
	public void game() throws Exception {
		// File access needs a backend before the game and its preferences are built.
		Gdx.files = new Lwjgl3Files();
		new File("cache").delete(); // a flight in an earlier test may have started the clock
		File dir = Files.createTempDirectory("hearts").toFile();
		// The tests read playedAllHearts through Game.getInstance().prefs, and a new preferences
		// file each time means it starts unset.
		new LuftWooffen(800, 480, null, null).prefs = new Lwjgl3Preferences(new Lwjgl3FileHandle(new File(dir, "prefs"), FileType.Absolute));
		LuftWooffen.savegame = new Savegame();
		HeartRegen.setRegenInterval(INTERVAL);
	}

	private static int hearts() {
		return MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2);
	}

	/**
	 * The count is split into the even and odd bits of its Morton code; hearts() joins them back.
	 */
	private static void setHearts(int hearts) {
		MortonCode code = MortonCode.fromInt(hearts);
		LuftWooffen.savegame.h1 = code.evenBits;
		LuftWooffen.savegame.h2 = code.oddBits;
	}

	/**
	 * The clock's start time in milliseconds, written as a string under regen/last; 0 once the
	 * hearts are full.
	 */
	private static long lastRegen() {
		return Game.getInstance().getCache().getLong("regen", "last");
	}

	@Test
	public void losingTheLastHeartStartsTheClockOnceAndMarksAllPlayed() {
		setHearts(2);
		HeartRegen.loseHeart();
		long started = lastRegen();
		assertEquals(1, hearts());
		assertTrue(Math.abs(new Date().getTime() - started) < 5000);
		assertFalse(Game.getInstance().prefs.getBoolean("playedAllHearts", false));
		// Backdating by a second shows whether the later losses restart the clock: they must leave
		// it at started - 1000.
		Game.getInstance().getCache().putString("regen", "last", Long.toString(started - 1000));
		HeartRegen.loseHeart();
		HeartRegen.loseHeart();
		assertEquals(0, hearts());
		assertEquals(started - 1000, lastRegen());
		assertTrue(Game.getInstance().prefs.getBoolean("playedAllHearts", false));
	}

	@Test
	public void oneHeartRegeneratesPerIntervalAndTheClockIsChained() {
		setHearts(1);
		// With the one-minute interval, last is 150,000 ms ago: two whole intervals give two
		// hearts (1 to 3) and move the clock forward 120,000 ms, leaving 30,000 ms before the next
		// heart, so the second refill adds none.
		long last = new Date().getTime() - 2 * INTERVAL - INTERVAL / 2;
		Game.getInstance().getCache().putString("regen", "last", Long.toString(last));
		HeartRegen.refillUntilReady();
		assertEquals(3, hearts());
		assertEquals(last + 2 * INTERVAL, lastRegen());
		assertTrue(HeartRegen.getRegenRemaining() > 0);
		HeartRegen.refillUntilReady();
		assertEquals(3, hearts());
	}

	@Test
	public void refillStopsAtFiveAndClearsTheClock() {
		setHearts(3);
		// Ten elapsed intervals would give ten hearts, but the refill stops at five and resets the
		// clock to 0; gainHeart at five then adds none.
		Game.getInstance().getCache().putString("regen", "last", Long.toString(new Date().getTime() - 10 * INTERVAL));
		HeartRegen.refillUntilReady();
		assertEquals(5, hearts());
		assertEquals(0, lastRegen());
		HeartRegen.gainHeart();
		assertEquals(5, hearts());
		assertTrue(HeartRegen.isFullyRegenerated(new Date().getTime() - 5 * INTERVAL - 1));
		assertFalse(HeartRegen.isFullyRegenerated(new Date().getTime() - 4 * INTERVAL));
	}
}
