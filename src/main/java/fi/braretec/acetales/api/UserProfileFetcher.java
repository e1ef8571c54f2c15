/*
 * Fetches a charity challenge by id from the backend and copies its target, progress, creation
 * time, picture URL, id, start and end into a CharityInfo. It returns null when offline, and IO
 * errors propagate through the Future instead of being caught.
 */
package fi.braretec.acetales.api;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import com.app.backend.api.model.CharityChallenge;
import fi.braretec.acetales.common.CharityInfo;
import fi.braretec.framework.Game;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Callable;

class UserProfileFetcher implements Callable<CharityInfo> {
	final ApiClient client;
	private final int id;

	UserProfileFetcher(ApiClient client, int id) {
		this.client = client;
		this.id = id;
	}

	@Override
	public CharityInfo call() throws IOException {
		return fetchProfile();
	}

	public CharityInfo fetchProfile() throws IOException {
		CharityInfo info = null;

		if (Game.getInstance().platform.getNetwork().isConnected()) {

			AceBackendClient client = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
			CharityChallenge challenge = client.clientRequestCharityChallenge(id).execute();
			info = new CharityInfo();
			info.target = challenge.getTarget();
			info.now = challenge.getNow();
			// Only created is wrapped as a Date here, taking the backend value as milliseconds;
			// startsAt and endsAt are copied exactly as the backend returns them.
			info.created = new Date(challenge.getCreated());
			info.picUrl = challenge.getPicUrl();
			info.id = challenge.getId();
			info.endsAt = challenge.getEndsAt();
			info.startsAt = challenge.getStartsAt();
		}
		return info;

	}

}
