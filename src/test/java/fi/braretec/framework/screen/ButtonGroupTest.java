/*
 * Checks that a ButtonGroup fires a button's click only on a release over the button, and only
 * when update runs. The setup fakes a 1600x960 display showing the 800x480 virtual screen. It then
 * builds one button whose click listener counts clicks. Events go into the group through its touch
 * methods, and the count is read after each update.
 */
package fi.braretec.framework.screen;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;

import fi.braretec.framework.Settings2;

public class ButtonGroupTest {
	private ButtonGroup group;
	private int clicks;

	@Before
	public void setUp() {
		// a 1600x960 display showing the 800x480 virtual screen: screen = 2 * virtual
		Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] { Graphics.class },
				(p, m, a) -> m.getName().equals("getWidth") ? 1600 : m.getName().equals("getHeight") ? 960 : null);
		Settings2.setScreenSize(800, 480);
		Settings2.updateScaling();
		Button button = new Button(100, 100, "ok");
		button.setBounds(50, 50, 100, 100);
		// Null analytics name, so the click goes straight to the listener.
		button.setAnalyticsName(null);
		button.setClickListener(() -> clicks++);
		group = new ButtonGroup();
		group.add(button);
	}

	@Test
	public void clicksOnReleaseInsideOnly() {
		// At the setup's scale of two, screen point (200,200) is virtual (100,100), inside bounds
		// that run from 50 to 150.
		group.onTouchDown(200, 200);
		group.update(0.01f);
		assertEquals("no click while held", 0, clicks);
		group.onTouchUp(200, 200);
		group.update(0.01f);
		assertEquals("release inside clicks", 1, clicks);

		// A long step separates the second press from the first click.
		group.update(1f);
		group.onTouchDown(200, 200);
		// (500,500) is virtual (250,250), outside the button, so the release does not click.
		group.onTouchDragged(500, 500);
		group.onTouchUp(500, 500);
		group.update(0.01f);
		assertEquals("moving out before release cancels", 1, clicks);
	}
}
