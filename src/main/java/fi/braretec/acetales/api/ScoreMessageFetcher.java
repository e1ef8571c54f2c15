/*
 * Fetches a key and value for a user and id from the backend's clientCode endpoint and returns
 * them as a KeyValuePair, printing the response to standard output.
 */
package fi.braretec.acetales.api;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import com.app.backend.api.model.ClientCode;
import fi.braretec.acetales.common.KeyValuePair;

import java.io.IOException;
import java.util.concurrent.Callable;

class ScoreMessageFetcher implements Callable<KeyValuePair> {
	final ApiClient client;
	private final String user;
	private final String id;

	ScoreMessageFetcher(ApiClient client, String user, String id) {
		this.client = client;
		this.user = user;
		this.id = id;
	}

	@Override
	public KeyValuePair call() {
		return fetchScoreMessage();
	}

	public KeyValuePair fetchScoreMessage() {
		KeyValuePair result = new KeyValuePair();
		try {
			AceBackendClient client = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
			ClientCode code = client.clientCode(user, id).execute();
			result.key = code.getKey();
			result.value = code.getValue();
			System.out.println(code.toPrettyString());
		} catch (IOException e) {
			// On IOException the pair is filled with fixed marker strings: value "error" and key
			// "null" as text, not a null reference. Callers can tell failure from a normal reply
			// by these values.
			result.value = "error";
			result.key = "null";
		}
		return result;
	}
}
