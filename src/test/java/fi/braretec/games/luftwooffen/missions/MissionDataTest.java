package fi.braretec.games.luftwooffen.missions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MissionDataTest {

	@Test
	public void levelStartResetsOnlyTheCountersOfOneRun() {
		// Enum state is static and shared, so every value is set to 7 to make resets visible.
		for (MissionData data : MissionData.values()) {
			data.setValue(7);
		}
		for (MissionData data : MissionData.values()) {
			data.resetIfResettable(0);
		}
		// Counters for a single run go back to 0, while totals and purchases keep 7.
		assertEquals(0, MissionData.distance.getValue());
		assertEquals(0, MissionData.diamondsInOneGame.getValue());
		assertEquals(0, MissionData.saveMe.getValue());
		assertEquals(7, MissionData.games.getValue());
		assertEquals(7, MissionData.totalDistance.getValue());
		assertEquals(7, MissionData.buy.getValue());
	}

	@Test
	public void setValueIfHigherKeepsTheBest() {
		// Shared enum state, so the test sets its own starting value.
		MissionData.comboInOneGame.setValue(5);
		MissionData.comboInOneGame.setValueIfHigher(3);
		assertEquals(5, MissionData.comboInOneGame.getValue());
		MissionData.comboInOneGame.setValueIfHigher(9);
		assertEquals(9, MissionData.comboInOneGame.getValue());
	}
}
