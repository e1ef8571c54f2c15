/*
 * Fetches a URL by id from the backend's charity description endpoint. Offline it returns null,
 * while online a missing URL becomes an empty string, so null means no request was made; IO errors
 * propagate through the Future.
 */
package fi.braretec.acetales.api;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import fi.braretec.framework.Game;

import java.io.IOException;
import java.util.concurrent.Callable;

class UserNameFetcher implements Callable<String> {
	final ApiClient client;
	private final int id;

	UserNameFetcher(ApiClient client, int id) {
		this.client = client;
		this.id = id;
	}

	@Override
	public String call() throws IOException {
		return fetchUserName();
	}

	public String fetchUserName() throws IOException {
		String url = null;

		if (Game.getInstance().platform.getNetwork().isConnected()) {

			AceBackendClient client = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
			url = client.clientRequestCharityDescription(id).execute().getUrl();
			if (url == null) {
				url = "";
			}

		}

		return url;
	}

}
