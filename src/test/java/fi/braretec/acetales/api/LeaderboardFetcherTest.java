/*
 * Serves canned JSON from a local HttpServer, keyed by raw request path, and checks how the
 * fetchers map it into the game's model. Rows must keep rank and score apart. A path with no
 * answer must give an empty result. Numeric fields must parse whether they arrive as JSON strings
 * or as numbers.
 */
package fi.braretec.acetales.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import fi.braretec.acetales.common.ChallengeState;
import fi.braretec.acetales.common.Leaderboard.LeaderBoardList;
import fi.braretec.acetales.common.Leaderboard.ListMode;
import fi.braretec.acetales.common.LeaderboardEntry;
import fi.braretec.acetales.common.PlayerStats;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fetchers against answers in the server's JSON form (Long fields as strings). */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardFetcherTest {
	/**
	 * Maps a raw path to its response body; a path with no entry gets a 404 with no body.
	 */
	private final Map<String, String> answers = new HashMap<String, String>();
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port on the loopback address.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String body = answers.get(exchange.getRequestURI().getRawPath());
			byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// -1 as the length tells HttpServer there is no response body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		// The paths in answers begin with /_ah/api/ because this root prefixes every request the
		// ApiClient makes.
		System.setProperty("acetales.backend.root", "http://localhost:" + server.getAddress().getPort() + "/_ah/api/");
	}

	@After
	public void stopServer() {
		// stop(0) closes at once, without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	public void leaderboardRowsKeepRankAndScoreApart() {
		// Rank and score arrive as strings and must come out as numbers: Rex, the second row, has
		// rank 2 and score 900.
		answers.put("/_ah/api/aceBackend/2/clientleaderboard/Rex/Weekly/Previous/Rex,Fido",
				"{\"entries\":[{\"name\":\"Fido\",\"rank\":\"1\",\"score\":\"1200\"},{\"name\":\"Rex\",\"rank\":\"2\",\"score\":\"900\"}]}");
		List<LeaderboardEntry> entries = new LeaderboardFetcher(new ApiClient(), "Rex", LeaderBoardList.Weekly, ListMode.Previous, "Rex,Fido").call();
		assertEquals(2, entries.size());
		assertEquals("Rex", entries.get(1).name);
		assertEquals(2, entries.get(1).rank);
		assertEquals(900, entries.get(1).score);

		// No answer is registered for the Now/Current path, so the server replies 404 and the
		// fetcher must return an empty list.
		assertTrue(new LeaderboardByModeFetcher(new ApiClient(), "Rex", LeaderBoardList.Now, ListMode.Current).call().isEmpty());
	}

	@Test
	public void biscuitOrderAndStockReadTheModel() {
		// The same fields come as strings in the transaction reply and as numbers in the stock
		// reply; both forms must parse.
		answers.put("/_ah/api/aceBackend/2/biscuitTransaction/5", "{\"active\":true,\"gamesWon\":\"38\",\"gamesPlayed\":\"16\"}");
		answers.put("/_ah/api/aceBackend/2/clientbiscuitstock", "{\"gamesWon\":40,\"gamesPlayed\":15}");
		ChallengeState order = new RatingFetcher(new ApiClient(), 5).call();
		assertTrue(order.active);
		assertEquals(38, order.stats.gamesWon);
		assertEquals(16, order.stats.gamesPlayed);

		PlayerStats stock = new TotalsFetcher(new ApiClient()).call();
		assertEquals(40, stock.gamesWon);
		assertEquals(15, stock.gamesPlayed);
	}
}
