// Stand-in for Google Play Games' Requests API (gifts and wishes), members under the names the code calls.
package com.google.android.gms.games.request;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

public class Requests {
	/** getSendIntent(api, type, data, lifetimeDays, icon, description) */
	public Intent a(GoogleApiClient api, int type, byte[] data, int lifetimeDays, Bitmap icon, String description) {
		// Drops data, lifetimeDays and icon, which the real send intent carries to the recipients.
		return new Intent("com.google.android.gms.games.SEND_REQUEST").putExtra("type", type).putExtra("description", description);
	}

	/** getInboxIntent(api) */
	public Intent a(GoogleApiClient api) {
		return new Intent("com.google.android.gms.games.SHOW_REQUEST_INBOX");
	}

	/** registerRequestListener(api, listener) */
	public void a(GoogleApiClient api, OnRequestReceivedListener listener) {
	}

	/** getGameRequestsFromInboxResponse(intent): the requests the player picked in the inbox (extra "requests") */
	@SuppressWarnings("unchecked")
	public ArrayList<GameRequest> a(Intent intent) {
		ArrayList<GameRequest> requests = (ArrayList<GameRequest>) intent.getSerializableExtra("requests");
		return requests != null ? requests : new ArrayList<GameRequest>();
	}

	/** acceptRequest(api, requestId) */
	public void a(GoogleApiClient api, String requestId) {
	}

	/** dismissRequest(api, requestId) */
	public void b(GoogleApiClient api, String requestId) {
	}
}
