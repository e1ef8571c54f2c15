/*
 * Submits a donation to the backend and reports the outcome as a ScoreSubmission. With a name it
 * calls donateBiscuits and, on success, parses the server message as the new score. Without a name
 * it calls donateBiscuitsNoName and ignores the reply.
 */
package fi.braretec.acetales.api;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import com.app.backend.api.model.DonationResult;
import fi.braretec.acetales.common.ScoreSubmission;
import fi.braretec.framework.Game;
import fi.braretec.framework.storage.ApiKeyProvider;

import java.io.IOException;
import java.util.concurrent.Callable;

class ScoreSubmitter implements Callable<ScoreSubmission> {
	final ApiClient client;
	private final String name;
	private final int data;
	private final int player;

	ScoreSubmitter(ApiClient client, String name, int data, int player) {
		this.client = client;
		this.name = name;
		this.data = data;
		this.player = player;
	}

	@Override
	public ScoreSubmission call() {
		return submitScore();
	}

	public ScoreSubmission submitScore() {
		ScoreSubmission submission = new ScoreSubmission();
		submission.accepted = false;
		submission.updated = false;
		try {
			AceBackendClient client = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
			if (name != null) {
				DonationResult donation = client
						.donateBiscuits(ApiKeyProvider.getKey(), name, data, player).execute();
				// accepted becomes true only when the server reports success and its message
				// parses as an int; message "42" gives score 42. A non-numeric message leaves
				// accepted false and score unset.
				if (donation.getSuccess()) {
					try {
						int value = Integer.parseInt(donation.getMessage());
						submission.score = value;
						submission.accepted = true;
					} catch (Exception e) {
						if (Game.debug) {
							e.printStackTrace();
						}
					}
				}
			} else {
				client.donateBiscuitsNoName(ApiKeyProvider.getKey(), data).execute();
				submission.updated = false;
			}

		} catch (IOException e) {
			// An IOException from either request marks the submission as not accepted but updated,
			// the only path that sets updated to true.
			submission.accepted = false;
			submission.updated = true;
			if (Game.debug) {
				e.printStackTrace();
			}
		}
		return submission;
	}

}
