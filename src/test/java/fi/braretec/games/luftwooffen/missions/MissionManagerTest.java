package fi.braretec.games.luftwooffen.missions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fi.braretec.framework.TestGame;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.Savegame;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.MortonCode;

import org.junit.Before;
import org.junit.Test;

public class MissionManagerTest {
	/**
	 * Two story and two bonus missions. A requirement is "name:count", and a reward is
	 * "kind:amount" pairs separated by ';'.
	 */
	private static final String MISSIONS = "<missions><story>"
			+ "<mission id=\"1\" headline=\"Fly 2 km\"><text>Fly!</text><requires>distance:2000</requires><reward>diamonds:100;wrench:1</reward></mission>"
			+ "<mission id=\"2\" headline=\"Two games\"><text>Again</text><requires>games:2</requires></mission>"
			+ "</story><bonus>"
			+ "<mission id=\"10\" headline=\"Buy\"><text>b</text><requires>buy:1</requires></mission>"
			+ "<mission id=\"11\" headline=\"Sell\"><text>s</text><requires>sell:1</requires></mission>"
			+ "</bonus></missions>";

	@Before
	public void setUp() {
		new TestGame();
		LuftWooffen.savegame = new Savegame();
		// MissionData values are static and survive between tests, so they are zeroed here.
		for (MissionData data : MissionData.values()) {
			data.setValue(0);
		}
		MissionManager.load(FastXMLReader.parseString(MISSIONS));
		MissionManager.refreshMissions();
	}

	private static int diamonds() {
		return MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2);
	}

	@Test
	public void missionCompletesWhenRequirementsMetAndPaysItsRewardOnce() {
		// One short of the 2000 the first mission requires.
		MissionData.distance.setValue(1999);
		MissionManager.checkProgress();
		assertFalse(MissionManager.storyMission.isComplete());
		assertFalse(MissionManager.hasCompletedMission());
		assertEquals(0, diamonds());

		MissionData.distance.setValue(2000);
		MissionManager.checkProgress();
		// Checked twice, yet 100 diamonds are paid, not 200.
		MissionManager.checkProgress();
		assertTrue(MissionManager.hasCompletedMission());
		assertEquals(100, diamonds());
		assertEquals(3, MortonCode.combine(LuftWooffen.savegame.sa1, LuftWooffen.savegame.sa2));

		// the claim is kept: the same mission loaded again pays nothing more
		MissionManager.load(FastXMLReader.parseString(MISSIONS));
		MissionManager.refreshMissions();
		assertEquals("Two games", MissionManager.storyMission.getDescription());
		MissionData.distance.setValue(5000);
		MissionManager.checkProgress();
		assertEquals(100, diamonds());
	}

	@Test
	public void completedMissionStaysUntilThePlayerIsToldThenTheNextOneFollows() {
		assertEquals("Buy", MissionManager.bonusMission1.getDescription());
		assertEquals("Sell", MissionManager.bonusMission2.getDescription());
		MissionData.buy.addValue(1);
		MissionManager.checkProgress();
		Mission done = MissionManager.bonusMission1;

		MissionManager.refreshMissions();
		// A completed mission keeps its slot until setPlayerInformed.
		assertSame(done, MissionManager.bonusMission1);

		done.setPlayerInformed();
		MissionManager.refreshMissions();
		// No bonus missions remain beyond "Sell", so slot 1 is left empty.
		assertEquals(null, MissionManager.bonusMission1);
		assertEquals("Sell", MissionManager.bonusMission2.getDescription());
		assertFalse(MissionManager.hasCompletedMission());
	}
}
