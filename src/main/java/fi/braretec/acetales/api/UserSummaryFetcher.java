/*
 * Fetches one user's rank and name from the backend's charity biscuits endpoint as a RankEntry.
 * Offline it returns null, and IO errors propagate through the Future.
 */
package fi.braretec.acetales.api;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import com.app.backend.api.model.CharityBiscuits;
import fi.braretec.acetales.common.RankEntry;
import fi.braretec.framework.Game;

import java.io.IOException;
import java.util.concurrent.Callable;

class UserSummaryFetcher implements Callable<RankEntry> {
	final ApiClient client;
	private final int userId;

	UserSummaryFetcher(ApiClient client, int userId) {
		this.client = client;
		this.userId = userId;
	}

	@Override
	public RankEntry call() throws IOException {
		return fetchSummary();
	}

	public RankEntry fetchSummary() throws IOException {
		RankEntry info = null;

		if (Game.getInstance().platform.getNetwork().isConnected()) {
			// The entry is created before the request, but an exception from execute leaves the
			// method without returning it, so callers never see a half-filled entry.
			info = new RankEntry();
			AceBackendClient client = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
			CharityBiscuits biscuits = client.clientRequestCharityBiscuits(userId).execute();
			
			info.rank = biscuits.getRank();
			info.name = biscuits.getName();
		}

		return info;

	}

}
