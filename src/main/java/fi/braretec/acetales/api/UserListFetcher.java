/*
 * Fetches the backend's named biscuit log and maps each entry to a RankEntry holding its rank and
 * name, in the order the backend returns them.
 */
package fi.braretec.acetales.api;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import com.app.backend.api.model.BiscuitLog;
import com.app.backend.api.model.BiscuitLogEntry;
import fi.braretec.acetales.common.RankEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class UserListFetcher implements Callable<List<RankEntry>> {
	final ApiClient client;

	UserListFetcher(ApiClient client) {
		this.client = client;
	}

	@Override
	public List<RankEntry> call() {
		return fetchSummaries();
	}

	public List<RankEntry> fetchSummaries() {
		List<RankEntry> result = new ArrayList<RankEntry>();
		try {
			AceBackendClient client = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
			BiscuitLog logs = client.clientNamedBiscuitLog().execute();

			// If the log has no items list, iterating it throws NullPointerException. That
			// exception is caught below along with IOException, so the caller gets an empty list
			// instead of an error.
			for (BiscuitLogEntry log : logs.getItems()) {
				RankEntry summary = new RankEntry();
				summary.rank = log.getRank();
				summary.name = log.getName();
				result.add(summary);
			}
		} catch (IOException e) {

		} catch (NullPointerException e) {

		}
		return result;
	}

}
