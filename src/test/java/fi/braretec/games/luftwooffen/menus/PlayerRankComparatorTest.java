package fi.braretec.games.luftwooffen.menus;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import com.badlogic.gdx.utils.Array;

public class PlayerRankComparatorTest {

	@Test
	public void ranksSortByBiscuitsNotByDeclarationOrder() {
		Array<PlayerRankComparator> tuples = new Array<PlayerRankComparator>();
		for (PlayerRank rank : PlayerRank.values()) {
			// The player is null, so the order must come from the rank alone.
			tuples.add(new PlayerRankComparator(null, rank));
		}
		tuples.sort();
		PlayerRank[] sorted = new PlayerRank[tuples.size];
		for (int i = 0; i < tuples.size; i++) {
			sorted[i] = tuples.get(i).rank;
		}
		// The expected order after sort(). The test name says this is by biscuits, not by
		// declaration order.
		assertArrayEquals(new PlayerRank[] { PlayerRank.Rookie, PlayerRank.Airdog, PlayerRank.Captain,
				PlayerRank.HotDog, PlayerRank.Ace }, sorted);
	}
}
