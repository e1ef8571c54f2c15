/*
 * Keeps a heart count capped at five, split across the savegame fields h1 and h2 through
 * MortonCode and recombined on every read. Regeneration is timed by a string timestamp in the
 * cache under "regen"/"last". loseHeart starts that timestamp when it is 0, and each regenerated
 * heart moves it forward one interval. A full refill writes "0" back to it.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.Preferences;

import fi.braretec.framework.Game;
import fi.braretec.utils.MortonCode;

import java.util.Date;

public class HeartRegen {

	// default: 30mins in ms
	private static volatile long regenInterval = 30 * 60 * 1000;
	
	/**
	 * A negative result means a heart is due: with a 1,800,000 ms interval and last set 2,000,000
	 * ms ago, this returns -200,000.
	 */
	public static long getRegenRemaining() {
		long last = Game.getInstance().getCache().getLong("regen", "last");
		long now = new Date().getTime();
		return regenInterval - (now - last);
	}

	public static boolean isFullyRegenerated(long last) {
		long now = new Date().getTime();
		long timePerLife = regenInterval;
		// True once more than five intervals have passed since last.
		return (5 * timePerLife - (now - last)) < 0;
	}

	private static void regenerateOneHeart() {
		int hearts = MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2);

		if (hearts < 5) {
			hearts++;
			MortonCode code = MortonCode.fromInt(hearts);
			LuftWooffen.savegame.h1 = code.evenBits;
			LuftWooffen.savegame.h2 = code.oddBits;

			Preferences prefs = Game.getInstance().prefs;
			prefs.putBoolean("playedAllHearts", false);
			prefs.flush();

			// if hearts refilled
			String hearttime;
			// A full count clears the timestamp, so the next loseHeart restarts the timer from its
			// own time.
			if (hearts == 5) {
				hearttime = "0";
			} else {

				// ketjuta kaikki
				long last = Game.getInstance().getCache().getLong("regen", "last");
				if (last == 0)
					last = new Date().getTime();
				// This chains from the previous due time, not from now, so extra time carries
				// over: last at 10:00, refilled at 10:45, becomes 10:30, and the next heart is 15
				// minutes away.
				hearttime = Long.toString(last + regenInterval);
			}

			Game.getInstance().getCache().putString("regen", "last", hearttime);
		}
	}

	public static void refillUntilReady() {

		int hearts = MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2);

		// The hearts < 5 test is what ends the loop after a full refill, because the cleared
		// timestamp of 0 makes the remaining time negative.
		do {
			// if not yet ready, break
			long untilReady = getRegenRemaining();
			if (untilReady >= 0)
				break;

			regenerateOneHeart();

			// get new hearts
			hearts = MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2);

		} while (hearts < 5 && getRegenRemaining() < 0);
	}

	public static void refillAllHearts() {
		int hearts = MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2);

		while (hearts < 5) {
			regenerateOneHeart();
			hearts = MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2);
		}
	}
	
	public static void loseHeart() {
		int hearts = MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2);

		int remaining = hearts - 1;
		if (remaining < 0)
			remaining = 0;

		MortonCode code = MortonCode.fromInt(remaining);
		LuftWooffen.savegame.h1 = code.evenBits;
		LuftWooffen.savegame.h2 = code.oddBits;

		// The timer starts only when none is running, so further losses do not delay a pending
		// heart.
		String hearttime = Game.getInstance().getCache().getLong("regen", "last") == 0 ? Long.toString(new Date()
				.getTime()) : null;

		if (hearttime != null) {
			Game.getInstance().getCache().putString("regen", "last", hearttime);
		}

		if (remaining <= 0) {
			Preferences prefs = Game.getInstance().prefs;
			prefs.putBoolean("playedAllHearts", true);
			prefs.putLong("allHeartsGone", new Date().getTime());
			prefs.flush();
		}
	}

	public static long getRegenInterval() {
	    return regenInterval;
	}

	public static void setRegenInterval(long mili) {
	    HeartRegen.regenInterval = mili;
	}

	/**
	 * Adds a heart up to five without touching the timer or the preferences.
	 */
	public static void gainHeart() {

		int hearts = MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2);
		if (hearts < 5) {
			hearts++;
			MortonCode code = MortonCode.fromInt(hearts);
			LuftWooffen.savegame.h1 = code.evenBits;
			LuftWooffen.savegame.h2 = code.oddBits;
		}
	}
	
}
