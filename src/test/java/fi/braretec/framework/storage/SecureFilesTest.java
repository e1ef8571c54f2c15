/*
 * Saves and reloads Savegame and UserMetrics through the encrypted storage, with the files in the
 * working directory. setUp builds a fresh TestGame, which installs file access and empty
 * preferences before each test. The tests check that values survive a reload and that the plain
 * name does not appear in the savegame file. They also check that a user file written as plain XML
 * is treated as unreadable and replaced with empty metrics.
 */
package fi.braretec.framework.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import fi.braretec.framework.TestGame;
import fi.braretec.games.luftwooffen.Savegame;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;

public class SecureFilesTest {

	@Before
	public void setUp() {
		new TestGame();
	}

	@Test
	public void savegameSurvivesSaveAndLoadEncrypted() throws Exception {
		Savegame savegame = new Savegame();
		savegame.rS = 1234;
		savegame.level = 7;
		savegame.playerName = "Rex";
		savegame.saveGame();

		Savegame loaded = Savegame.load();
		assertEquals(1234, loaded.rS);
		assertEquals(7, loaded.level);
		assertEquals("Rex", loaded.playerName);
		// h1 comes back equal after the reload.
		assertEquals(savegame.h1, loaded.h1);
		// ISO-8859-1 maps each byte to one char, so the raw file can be searched for the plain
		// name.
		assertFalse(new String(Files.readAllBytes(Paths.get("savegame")), "ISO-8859-1").contains("Rex"));
	}

	@Test
	public void userMetricsCountAndReloadAndStartFreshWhenUnreadable() throws Exception {
		// Removing the old user file makes the counts start from zero.
		Files.deleteIfExists(Paths.get("user"));
		UserMetrics metrics = new UserMetrics();
		metrics.incrementValue("general", "sessions");
		metrics.incrementValue("general", "sessions");
		metrics.addInt("general", "time", 30);
		metrics.putString("best", "score", "900");
		metrics.saveUser();
		// saveUser finishes in the background; polling the saving flag keeps the reload from
		// reading a half-written file.
		while (metrics.saving) {
			Thread.sleep(10);
		}

		UserMetrics reloaded = new UserMetrics();
		assertEquals(2, reloaded.getInt("general", "sessions"));
		assertEquals(30, reloaded.getInt("general", "time"));
		assertEquals("900", reloaded.getString("best", "score"));

		Files.write(Paths.get("user"), "<data><best score=\"1\"/></data>".getBytes("UTF-8"));
		// Plain XML in place of the encrypted file cannot be read, so the metrics start empty and
		// the stored score is gone.
		assertNull(new UserMetrics().getString("best", "score"));
	}
}
