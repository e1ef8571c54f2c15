/*
 * Does the same work as the by-mode fetcher but asks the server for a single board by its id
 * alone, and converts each row the same way.
 */
package fi.braretec.acetales.api;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import com.app.backend.api.model.Leaderboard;
import com.app.backend.api.model.LeaderboardRow;
import fi.braretec.acetales.common.LeaderboardEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class LeaderboardForFetcher implements Callable<List<LeaderboardEntry>> {
	final ApiClient client;
	private final String boardName;

	LeaderboardForFetcher(ApiClient client, String boardName) {
		this.client = client;
		this.boardName = boardName;
	}

	@Override
	public List<LeaderboardEntry> call() {
		List<LeaderboardEntry> entries = new ArrayList<LeaderboardEntry>(20);
		try {
			AceBackendClient client = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
			// The board name goes out unchanged as the id; DailyBarkChallenge asks for "Now"
			// through its service.
			Leaderboard board = client.clientLeaderboardById(boardName).execute();
			List<LeaderboardRow> resultList = board.getEntries();
			if (resultList != null) {
				for (LeaderboardRow entry : resultList) {
					// Score and rank arrive as longs and are narrowed to int for LeaderboardEntry.
					entries.add(new LeaderboardEntry(entry.getName(), entry.getScore().intValue(), entry.getRank().intValue()));
				}
			}
		} catch (IOException e) {
			// On an IOException the trace is printed and an empty list is returned instead of an
			// exception.
			e.printStackTrace();
		}
		return entries;
	}

}
