/*
 * Fetches the overall games won and games played from the backend's biscuit stock endpoint into a
 * PlayerStats. An IOException is swallowed, so on failure the caller gets the PlayerStats as its
 * constructor leaves it.
 */
package fi.braretec.acetales.api;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import com.app.backend.api.model.BiscuitStock;
import fi.braretec.acetales.common.PlayerStats;

import java.io.IOException;
import java.util.concurrent.Callable;

class TotalsFetcher implements Callable<PlayerStats> {
	final ApiClient client;

	TotalsFetcher(ApiClient client) {
		this.client = client;
	}

	@Override
	public PlayerStats call() {
		return fetchTotals();
	}

	public PlayerStats fetchTotals() {
		PlayerStats stats = new PlayerStats();
		try {
			AceBackendClient client = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
			BiscuitStock stock = client.clientBiscuitStock().execute();
			stats.gamesWon = stock.getGamesWon();
			stats.gamesPlayed = stock.getGamesPlayed();
		} catch (IOException e) {

		}
		return stats;
	}

}
