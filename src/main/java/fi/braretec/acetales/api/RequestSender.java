/*
 * Sends a message to the backend's logPurchase endpoint together with the stored API key, as a
 * fire-and-forget Runnable. An IOException is ignored, so a failed send leaves no trace.
 */
package fi.braretec.acetales.api;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import fi.braretec.framework.storage.ApiKeyProvider;

import java.io.IOException;

class RequestSender implements Runnable {
	final ApiClient client;
	private final String msg;

	RequestSender(ApiClient client, String msg) {
		this.client = client;
		this.msg = msg;
	}

	@Override
	public void run() {
		try {
			AceBackendClient client = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
			client.logPurchase(ApiKeyProvider.getKey(),
					msg).execute();
		} catch (IOException e) {

		}

	}

}
