/*
 * Callable that builds a backend API client over the Android-compatible HTTP transport with Gson
 * JSON parsing, then requests the charity challenge with argument 0 and returns that response's
 * content string.
 */
package fi.braretec.acetales;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import java.io.IOException;
import java.util.concurrent.Callable;

class ConfigFetchTask implements Callable {
	final AlarmReceiver receiver;

	ConfigFetchTask(AlarmReceiver receiver) {

		this.receiver = receiver;
	}

	@Override
	public Object call() {
		return fetchConfig();
	}

	public String fetchConfig() {
		AceBackendClientBuilder builder = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
		AceBackendClient client = builder.build();
		// On an IOException the stack trace is printed and the four-letter text "null", not a null
		// reference, is returned.
		String content = "null";
		try {
			content = client.clientRequestCharityChallenge(0).execute().getContent();

		} catch (IOException e) {
			e.printStackTrace();
		}
			
		return content;
	}
}
