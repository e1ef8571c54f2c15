/*
 * Checks that the A/B group letter kept in Settings2 is written by save and read back by load, and
 * how load reports a first run or a changed version string.
 */
package fi.braretec.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Settings2Test {

	@Test
	public void abGroupSurvivesSaveAndLoad() {
		TestGame game = new TestGame();
		Settings2.load("1.0");
		assertTrue(Settings2.isFirstTime());
		assertEquals('a', Settings2.abGroup);

		Settings2.abGroup = 'c';
		Settings2.save("1.0");
		Settings2.abGroup = 'a';
		Settings2.load("1.0");
		assertFalse(Settings2.isFirstTime());
		assertFalse(Settings2.isVersionChanged());
		assertEquals('c', Settings2.abGroup);

		// The fixture's prefs are written directly under the "ab" key before loading under a new
		// version string, and the test then expects abGroup to come back as 'x'.
		game.prefs.putInteger("ab", 40);
		Settings2.load("1.1");
		assertTrue(Settings2.isVersionChanged());
		assertEquals('x', Settings2.abGroup);
	}
}
