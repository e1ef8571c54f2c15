/*
 * Checks that a Screen moves its items in when it opens and out when it closes. build adds one
 * item whose x tweens from -500 to 140, and that item is reachable from the test. The run helper
 * advances the screen in 0.02 s steps. The test opens, closes and resets the screen, checking the
 * item's x and the hide callback.
 */
package fi.braretec.framework.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScreenTest {
	private ScreenItem item;
	private boolean hidden;

	private final Screen panel = new Screen() {
		@Override
		protected void build() {
			// The item's x tween runs from -500 to 140, and its y stays at 50.
			item = new ScreenItem(new TweenPair(new Tween(-500, 140, 3), new Tween(50, 50, 3)), null, null, null);
			stack.add(item);
		}

		@Override
		public void onHide() {
			hidden = true;
		}
	};

	private void run(float seconds) {
		// Fixed 0.02 s updates; run(5) gives about 250 of them, enough for the tweens to settle.
		for (float t = 0; t < seconds; t += 0.02f) {
			panel.update(0.02f);
		}
	}

	@Test
	public void itemsTweenInOnOpenAndOutOnClose() {
		panel.open();
		assertEquals(-500, item.x, 0);
		run(5);
		assertEquals(140, item.x, 0.01f);
		assertTrue(item.tween.isSettled());

		panel.close();
		// onHide is called as soon as close runs, before any update.
		assertTrue(hidden);
		run(5);
		assertEquals(-500, item.x, 0.01f);

		panel.reset();
		run(5);
		// After reset, the items tween back in to their open positions.
		assertEquals("reset brings the items back", 140, item.x, 0.01f);
	}
}
