/*
 * Sends a request id and user id, with the stored API key, to the backend's nameIsAvailable
 * endpoint and returns the server's message.
 */
package fi.braretec.acetales.api;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import fi.braretec.framework.storage.ApiKeyProvider;

import java.io.IOException;
import java.util.concurrent.Callable;

class VersionMessageFetcher implements Callable<String> {
	final ApiClient client;
	private final String requestId;
	private final int userId;

	VersionMessageFetcher(ApiClient client, String requestId, int userId) {
		this.client = client;
		this.requestId = requestId;
		this.userId = userId;
	}

	@Override
	public String call() {
		return fetchVersionMessage();
	}

	public String fetchVersionMessage() {
		// This default is returned when the request fails with IOException, so callers receive an
		// update prompt instead of an error.
		String message = "Error! Update to latest version.";
		try {
			AceBackendClient client = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
			message = client.nameIsAvailable(ApiKeyProvider.getKey(), requestId, userId).execute().getMessage();
		} catch (IOException e) {

		}
		return message;
	}

}
