package fi.braretec.acetales;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import fi.braretec.framework.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MainActivityTest {
	@Test
	public void startsToTheMainMenuAndTheBackKeyQuits() throws InterruptedException {
		GameHarness.start("menu");
		Game game = Game.getInstance();
		GameHarness.onGame(() -> game.getListener().keyUp(Keys.BACK));
		assertTrue(GameHarness.waitForExit());
		assertTrue("quit through the game, not a crash", game.quitting);
		assertNull("disposed", Game.getInstance());
	}
}
