/*
 * Fetches a user's active flag and win and play counts from the backend and returns them as a
 * ChallengeState. The state starts inactive with fresh PlayerStats, and an IOException is
 * swallowed, so on failure the caller gets that default rather than an error.
 */
package fi.braretec.acetales.api;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import com.app.backend.api.model.BiscuitTransaction;
import fi.braretec.acetales.common.ChallengeState;
import fi.braretec.acetales.common.PlayerStats;

import java.io.IOException;
import java.util.concurrent.Callable;

class RatingFetcher implements Callable<ChallengeState> {
	final ApiClient client;
	private final int userId;

	RatingFetcher(ApiClient client, int userId) {
		this.client = client;
		this.userId = userId;
	}

	@Override
	public ChallengeState call() {
		return fetchRating();
	}

	public ChallengeState fetchRating() {
		ChallengeState state = new ChallengeState();
		state.stats = new PlayerStats();
		state.active = false;
		try {
			AceBackendClient client = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
			BiscuitTransaction transaction = client.biscuitTransaction(userId).execute();

			state.active = transaction.getActive();
			// The counts arrive as Long and are narrowed to int by a cast, which keeps only the
			// low 32 bits of values beyond int range.
			state.stats.gamesWon = (int) transaction.getGamesWon().longValue();
			state.stats.gamesPlayed = (int) transaction.getGamesPlayed().longValue();
		} catch (IOException e) {

		}
		return state;
	}

}
