/*
 * Runs the game's own AceBackendClient against AceBackendStandIn, which is started before each
 * test. The client reaches it through the acetales.backend.root property. One test covers name
 * registration, where case does not count, biscuit donations adding to the charity total, and the
 * Now and AllTime leaderboards. The other covers a gift code that is granted once and refused
 * afterwards.
 */
package com.app.backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import com.app.backend.api.model.ClientCode;
import com.app.backend.api.model.LeaderboardRow;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** The backend stand-in through the game's own client, pointed at it by acetales.backend.root. */
public class AceBackendStandInTest {
	private AceBackendClient client;

	@Before
	public void pointClient() throws Exception {
		AceBackendStandIn.start(0);
		System.setProperty("acetales.backend.root", AceBackendStandIn.rootUrl());
		client = new AceBackendClientBuilder(new NetHttpTransport(), new GsonFactory(), null).build();
	}

	/**
	 * Keys rows by name so the assertions do not depend on row order; if a name repeats, the last
	 * row wins.
	 */
	private Map<String, LeaderboardRow> rows(List<LeaderboardRow> entries) {
		Map<String, LeaderboardRow> rows = new HashMap<String, LeaderboardRow>();
		for (LeaderboardRow row : entries) {
			rows.put(row.getName(), row);
		}
		return rows;
	}

	@Test
	public void donationsRaiseTheChallengeAndRankTheNamedDonors() throws Exception {
		assertEquals("ok", client.nameIsAvailable("key-rex", "Rex", 0).execute().getMessage());
		// "rex" under another key collides with "Rex", so the name check ignores case.
		assertEquals("Name is already taken!", client.nameIsAvailable("key-other", "rex", 0).execute().getMessage());
		// The 7 registered here is Fido's AllTime score, which is asserted below.
		assertEquals("ok", client.nameIsAvailable("key-fido", "Fido", 7).execute().getMessage());
		// The total is read first, so the test holds whatever total the server starts with.
		int before = client.clientRequestCharityChallenge(0).execute().getNow();

		// A named donation answers with its amount as text; the anonymous donation returns a null
		// body.
		assertEquals("30", client.donateBiscuits("key-rex", "Rex", 30, 0).execute().getMessage());
		assertNull(client.donateBiscuitsNoName("key-anon", 5).execute());
		// Both donations count toward the total: before + 30 + 5.
		assertEquals(before + 35, (int) client.clientRequestCharityChallenge(0).execute().getNow());
		// Asking from the earlier total lists the donations made since then, in order: "30,5".
		assertEquals("30,5", client.clientRequestCharityBiscuits(before).execute().getName());

		// Rex holds 30 in the current Now period, at rank 1, and 0 in the previous period.
		Map<String, LeaderboardRow> now = rows(client.clientLeaderboardByType("Rex", "Now", "Current").execute().getEntries());
		assertEquals(30L, (long) now.get("Rex").getScore());
		assertEquals(1L, (long) now.get("Rex").getRank());
		assertEquals(0L, (long) rows(client.clientLeaderboardByType("Rex", "Now", "Previous").execute().getEntries()).get("Rex").getScore());
		// The friends list "Fido,Rex" returns exactly those two rows.
		Map<String, LeaderboardRow> friends = rows(client.clientLeaderboard("Fido", "AllTime", "Current", "Fido,Rex").execute().getEntries());
		assertEquals(2, friends.size());
		assertEquals(7L, (long) friends.get("Fido").getScore());
		// friendNameExists answers with the stored spelling "Fido" when asked for "fido".
		assertEquals("Fido", client.friendNameExists("fido").execute().getMessage());
	}

	@Test
	public void giftCodeIsGrantedOnceThenRefused() throws Exception {
		AceBackendStandIn.addGiftCode("WOOF-1", "diamonds", 500);
		ClientCode first = client.clientCode("AceTales", "WOOF-1").execute();
		assertEquals("diamonds", first.getKey());
		assertEquals("500", first.getValue());
		ClientCode again = client.clientCode("AceTales", "WOOF-1").execute();
		// A reused code answers with the text "null" as its key and "Used already"; an unknown
		// code answers "Invalid code".
		assertEquals("null", again.getKey());
		assertEquals("Used already", again.getValue());
		assertEquals("Invalid code", client.clientCode("AceTales", "NO-SUCH").execute().getValue());
	}
}
