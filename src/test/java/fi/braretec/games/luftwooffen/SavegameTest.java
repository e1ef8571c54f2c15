/*
 * Checks what Savegame.load gives when there is no save file: a TestGame is made first, the file
 * named savegame is deleted, and each split counter is joined back with MortonCode.combine before
 * it is compared.
 */
package fi.braretec.games.luftwooffen;

import static org.junit.Assert.assertEquals;

import fi.braretec.framework.TestGame;
import fi.braretec.utils.MortonCode;

import java.io.File;

import org.junit.Test;

public class SavegameTest {

	@Test
	public void withoutASaveFileAPlayerStartsWithFiveHeartsTwoWrenchesAndNoDiamonds() {
		new TestGame();
		new File("savegame").delete();
		Savegame savegame = Savegame.load();
		assertEquals(5, MortonCode.combine(savegame.h1, savegame.h2));
		assertEquals(2, MortonCode.combine(savegame.sa1, savegame.sa2));
		assertEquals(0, MortonCode.combine(savegame.d1, savegame.d2));
		assertEquals(1, savegame.c);
		assertEquals(1, savegame.level);
	}
}
