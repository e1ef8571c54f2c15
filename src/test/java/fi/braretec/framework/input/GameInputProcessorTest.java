/*
 * Sends touch events through a GameInputProcessor to a recording listener and checks where they
 * arrive after letterbox correction. A proxy stands in for Gdx.graphics and reports a 1600x960
 * display, and Settings2.updateScaling reads those sizes. The processor is wired with setGame
 * first and setTouchTarget after it, and the recorder logs each event as text. The test also
 * checks that the recorder was handed the game's load state as its target.
 */
package fi.braretec.framework.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.service.TextListener;

public class GameInputProcessorTest {
	/**
	 * Each touch is logged as a word and integer coordinates followed by ';', so the full sequence
	 * can be compared as one string.
	 */
	private final StringBuilder events = new StringBuilder();
	private TouchListener target;

	private final TouchTargetListener recorder = new TouchTargetListener() {
		@Override
		public void setTarget(TouchListener listener) {
			// Records whatever listener the processor passes in, so the test can check which
			// target was chosen.
			target = listener;
		}

		@Override
		public void onTouchDown(float x, float y) {
			events.append("down " + (int) x + "," + (int) y + ";");
		}

		@Override
		public void onTouchDragged(float x, float y) {
			events.append("move " + (int) x + "," + (int) y + ";");
		}

		@Override
		public void onTouchUp(float x, float y) {
			events.append("release " + (int) x + "," + (int) y + ";");
		}
	};

	@After
	public void tearDown() {
		// Settings2 fields are static, so these values would leak into later tests unless they are
		// put back.
		Settings2.frameSkip = 0;
		Settings2.maxFps = 0;
	}

	@Test
	public void touchesAreShiftedByTheLetterboxMargins() {
		Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] { Graphics.class },
				(p, m, a) -> m.getName().equals("getWidth") ? 1600 : m.getName().equals("getHeight") ? 960 : null);
		Game game = new Game(800, 480, null, null) {
			@Override
			public void update(float delta) {
			}

			@Override
			protected void init() {
			}

			@Override
			protected void onFirstRun() {
			}

			@Override
			protected void onUpdate() {
			}

			@Override
			public String getName() {
				return "test";
			}

			@Override
			public TextListener getPlatformInfo() {
				return null;
			}

			@Override
			protected void onPause() {
			}

			@Override
			protected void onResume() {
			}

			@Override
			protected void onSuspend() {
			}

			@Override
			public void onQuit() {
			}
		};
		Settings2.updateScaling();
		Settings2.frameSkip = 10;
		Settings2.maxFps = 20;
		GameInputProcessor input = new GameInputProcessor(0) {
			@Override
			public boolean keyDown(int keycode) {
				return false;
			}

			@Override
			public boolean keyUp(int keycode) {
				return false;
			}

			@Override
			public boolean keyTyped(char character) {
				return false;
			}
		};
		input.setGame(game);
		input.setTouchTarget(recorder);
		input.touchDown(100, 200, 0, 0);
		input.touchDragged(110, 210, 0);
		input.touchUp(120, 220, 0, 0);
		// margins are in virtual pixels, scaled by 2 to the screen
		assertEquals("down 120,160;move 130,170;release 140,180;", events.toString());
		assertSame(game.getLoadState(), target);
	}
}
