package fi.braretec.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CountdownTimerTest {
	/**
	 * JUnit builds a new instance for each test, so the count starts at 0 every time.
	 */
	private int fired;

	private final TimerListener counter = new TimerListener() {
		@Override
		public void onFinished() {
			fired++;
		}
	};

	@Test
	public void firesItsListenerOnceWhenTheTimeIsUp() {
		// A 0 ms timer fires on the first update. The second update does not fire it again.
		CountdownTimer timer = new CountdownTimer(0);
		timer.setListener(counter);
		timer.update();
		timer.update();
		assertEquals(1, fired);
		assertEquals("00:00:00", timer.toString());

		// restart arms the listener again.
		timer.restart(0);
		timer.update();
		assertEquals(2, fired);
	}

	@Test
	public void countsDownWithoutFiringWhileTimeIsLeft() {
		// 3723900 ms = 1 h 2 min 3.9 s. The fraction is dropped, giving "01:02:03".
		CountdownTimer timer = new CountdownTimer(3723900);
		timer.setListener(counter);
		timer.update();
		assertEquals(0, fired);
		assertEquals("01:02:03", timer.toString());
	}
}
