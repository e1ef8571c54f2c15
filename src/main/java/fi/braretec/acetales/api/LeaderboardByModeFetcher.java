/*
 * Fetches one leaderboard from the game server by board name, period type and list mode, and turns
 * its rows into the game's LeaderboardEntry objects. Because it is a Callable, a caller can run it
 * on an executor and later read the list from its Future.
 */
package fi.braretec.acetales.api;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import com.app.backend.api.model.Leaderboard;
import com.app.backend.api.model.LeaderboardRow;
import fi.braretec.acetales.common.Leaderboard.LeaderBoardList;
import fi.braretec.acetales.common.Leaderboard.ListMode;
import fi.braretec.acetales.common.LeaderboardEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class LeaderboardByModeFetcher implements Callable<List<LeaderboardEntry>> {
	final ApiClient client;
	private final String name;
	private final LeaderBoardList type;
	private final ListMode mod;

	LeaderboardByModeFetcher(ApiClient client, String name, LeaderBoardList type, ListMode mod) {
		this.client = client;
		this.name = name;
		this.type = type;
		this.mod = mod;
	}

	@Override
	public List<LeaderboardEntry> call() {
		// The 20 is only the starting capacity; the list grows to hold every row the server
		// returns.
		List<LeaderboardEntry> entries = new ArrayList<LeaderboardEntry>(20);
		try {
			// A new backend client is built on each call, using Android's HTTP transport, Gson
			// parsing and no request initializer.
			AceBackendClient client = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
			// Both enums are sent by their constant names, for example "Weekly" and "Previous".
			Leaderboard board = client.clientLeaderboardByType(name, type.toString(), mod.toString()).execute();
			List<LeaderboardRow> resultList = board.getEntries();
			// When the response has no entries key the list is null, and the result stays empty.
			if (resultList != null) {
				for (LeaderboardRow entry : resultList) {
					entries.add(new LeaderboardEntry(entry.getName(), entry.getScore().intValue(), entry.getRank().intValue()));
				}
			}
		} catch (IOException e) {
			// An IOException can only come from execute, before any row has been added, so in that
			// case the caller gets an empty list.
			e.printStackTrace();
		}
		return entries;
	}

}
