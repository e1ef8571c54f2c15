/*
 * Checks that a ScreenStack updates only its active screen and moves through its screens as each
 * one finishes. Every page writes its name to the static field active when it is updated, so
 * active shows which page the last update reached. Setup adds two pages and shows the stack. The
 * static pendingState, set to GO_BACK_STATE, sends the stack back one screen and is cleared once
 * it has been used.
 */
package fi.braretec.framework.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

public class ScreenStackTest {
	/**
	 * Static, so it keeps the last value from an earlier test; each test updates at least once
	 * before reading it.
	 */
	static String active;

	static class Page extends BaseScreen implements Sortable {
		final String name;
		boolean finished;

		Page(String name) {
			this.name = name;
		}

		@Override
		protected void onUpdate(float dt) {
			active = name;
		}

		@Override
		public boolean isFinished() {
			return finished;
		}

		@Override
		public int getPriority() {
			return 0;
		}

		@Override
		public Drawable getBackground() {
			return null;
		}

		@Override
		protected void onSubScreenClosed(boolean result, int arg) {
		}

		@Override
		public void dispose() {
		}

		@Override
		public void pause() {
		}

		@Override
		protected void onHide() {
		}

		@Override
		protected void draw() {
		}

		@Override
		protected void onShow() {
			// Showing a page clears its finished flag, so a page the stack returns to runs again
			// until it is finished once more.
			finished = false;
		}

		@Override
		protected void onTouchUp2(float x, float y) {
		}

		@Override
		protected void onTouchDragged2(float x, float y) {
		}

		@Override
		protected void onTouchDown2(float x, float y) {
		}
	}

	static class Stack extends ScreenStack {
		@Override
		protected void onHideContent() {
		}

		@Override
		protected void onShowContent() {
		}

		@Override
		public void pause() {
		}

		@Override
		protected void onHide() {
		}

		@Override
		protected void onShow() {
		}
	}

	private final Stack stack = new Stack();
	private final Page first = new Page("first"), second = new Page("second");

	@Before
	public void setUp() {
		// Pages are added in order before show(), and the first one added is the first to run.
		stack.addScreen(first);
		stack.addScreen(second);
		stack.show();
	}

	@Test
	public void showsTheNextScreenWhenTheActiveOneFinishes() {
		stack.update(0.016f);
		assertEquals("first", active);
		first.finished = true;
		stack.update(0.016f);
		assertEquals("second", active);
	}

	@Test
	public void goesBackOnGoBackState() {
		stack.update(0.016f);
		first.finished = true;
		stack.update(0.016f);
		first.finished = false;
		// Set together with second finishing, so the stack goes back to first instead of moving
		// forward; the null check afterwards shows the state was used up.
		ScreenStack.pendingState = ScreenStack.GO_BACK_STATE;
		second.finished = true;
		stack.update(0.016f);
		assertEquals("first", active);
		assertNull(ScreenStack.pendingState);
	}

	@Test
	public void goesBackFromTheEndOfTheStack() {
		stack.update(0.016f);
		first.finished = true;
		stack.update(0.016f);
		second.finished = true;
		stack.update(0.016f);
		// After the last page finishes, the stack goes back from the end, and the next update runs
		// second again.
		stack.update(0.016f);
		assertEquals("second", active);
	}
}
