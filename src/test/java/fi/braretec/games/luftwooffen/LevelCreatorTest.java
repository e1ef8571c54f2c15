/*
 * Checks that LevelCreator lays its zones end to end and, while building, runs each zone's actions
 * on that zone's own LevelDescription.
 */
package fi.braretec.games.luftwooffen;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import fi.braretec.games.luftwooffen.level.ElementGrid;
import fi.braretec.games.luftwooffen.level.LevelDescription;

public class LevelCreatorTest {

	/** records the description each zone is built from */
	private static class Recorder implements ZoneAction {
		final List<LevelDescription> seen = new ArrayList<LevelDescription>();

		@Override
		public void apply(LevelDescription into) {
			seen.add(into);
		}
	}

	@Test
	public void zonesFollowEachOtherAndKeepTheirOwnWidth() {
		// By the asserts, zones start at 512 and are 2500 wide unless set. Worked: zone 0 is at
		// 512 and 5000 wide, zone 1 is at 5512, zone 2 is at 8012, and the grid's offset after it
		// is 10512.
		LevelCreator cr = new LevelCreator(10000, 512, 2500);
		cr.setZoneCount(3);
		Recorder rec = new Recorder();
		for (int i = 0; i < 3; i++) {
			// The zones are inactive, yet all three still record their description.
			cr.getZone(i).setActive(false);
			cr.getZone(i).addAction(rec);
		}
		cr.getZone(0).setWidth(5000);

		ElementGrid grid = cr.build();

		assertEquals(512, cr.getZone(0).getIndex(), 0);
		assertEquals(512 + 5000, cr.getZone(1).getIndex(), 0);
		assertEquals(512 + 5000 + 2500, cr.getZone(2).getIndex(), 0);
		assertEquals(512 + 5000 + 2500 * 2, grid.getOffset(), 0);

		assertEquals(3, rec.seen.size());
		assertEquals(5000, rec.seen.get(0).width);
		assertEquals(2500, rec.seen.get(1).width);
	}
}
