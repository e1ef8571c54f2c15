/*
 * Checks GraphicsContext2's camera on an 800x480 screen looking into a 5000-wide viewport.
 * setPosition sets the target, and updateCamera moves the camera to follow it, clamped so the view
 * stays inside the viewport. isVisible tests against the current view, and contains tests against
 * the whole viewport.
 */
package fi.braretec.framework.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.BeforeClass;
import org.junit.Test;

import fi.braretec.framework.Settings2;

public class GraphicsContext2Test {

	@BeforeClass
	public static void loadNatives() {
		GdxNativesLoader.load();
	}

	@Test
	public void cameraFollowsTheTargetInsideTheViewport() {
		Settings2.setScreenSize(800, 480);
		GraphicsContext2 g = new GraphicsContext2();
		g.setViewport(0, 0, 5000, 480);
		g.setPosition(100, 240, 1f);
		g.updateCamera();
		assertEquals(100, g.getX(), 0);
		// Half the 800 screen width is 400, so a target at x 100 still leaves the camera at 400
		// and the view starting at 0.
		assertEquals("kept inside the viewport", 400, g.getCameraX(), 0.001f);
		assertEquals(0, g.getViewX(), 0.001f);

		g.setPosition(2000, 240, 1f);
		g.updateCamera();
		assertEquals(2000, g.getCameraX(), 0.001f);
		// Camera x 2000 plus half the screen width, 400, puts the right edge at 2400.
		assertEquals(2400, g.getRight(), 0.001f);
		assertTrue(g.isVisible(2300, 240));
		assertFalse(g.isVisible(3000, 240));
		assertTrue(g.contains(4000, 100));
		assertFalse(g.contains(6000, 100));
	}
}
