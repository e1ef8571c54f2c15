package fi.braretec.games.luftwooffen.menus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class MenuScreenTest {

	/**
	 * Only the hour is set. Minutes and seconds keep the current time.
	 */
	private static long daysAgo(int days, int hour) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -days);
		c.set(Calendar.HOUR_OF_DAY, hour);
		return c.getTimeInMillis();
	}

	/** this day of the month, a month ago */
	private static long monthAgo() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		return c.getTimeInMillis();
	}

	@Test
	public void noDailyRewardOnTheInstallDay() {
		// A last reward time of 0 means no reward yet. Installing today gives none.
		assertFalse(MenuScreen.shouldShowDailyReward(System.currentTimeMillis(), 0));
	}

	@Test
	public void firstDailyRewardOnALaterDay() {
		assertTrue(MenuScreen.shouldShowDailyReward(daysAgo(3, 12), 0));
		assertTrue(MenuScreen.shouldShowDailyReward(monthAgo(), 0));
	}

	@Test
	public void atMostOneDailyRewardADay() {
		assertFalse(MenuScreen.shouldShowDailyReward(daysAgo(3, 12), System.currentTimeMillis()));
		// Yesterday at midnight is an earlier day, so a reward is due again.
		assertTrue(MenuScreen.shouldShowDailyReward(daysAgo(3, 12), daysAgo(1, 0)));
		// A last reward one calendar month ago also counts as an earlier day.
		assertTrue(MenuScreen.shouldShowDailyReward(daysAgo(40, 12), monthAgo()));
	}
}
