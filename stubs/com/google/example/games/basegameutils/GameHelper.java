// Stand-in for BaseGameUtils' GameHelper (Play Games sign-in); members under the names the code calls.
// Sign-in always succeeds for the local player.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.request.GameRequest;

import java.util.ArrayList;

public class GameHelper {
	public static final int CLIENT_GAMES = 0x01;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GoogleApiClient apiClient = new GoogleApiClient();
	private GameHelperListener listener;
	private boolean connectOnStart = true;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	/** enableDebugLog(enabled) */
	public void a(boolean enabled) {
	}

	/** setup(listener) */
	public void a(GameHelperListener listener) {
		this.listener = listener;
	}

	/** getApiClient() */
	public GoogleApiClient b() {
		return apiClient;
	}

	/** isSignedIn() */
	public boolean c() {
		return apiClient.c();
	}

	/** setConnectOnStart(connect) */
	public void d(boolean connect) {
		setConnectOnStart(connect);
	}

	public void setConnectOnStart(boolean connect) {
		connectOnStart = connect;
	}

	/** getRequests(): requests that came with the sign-in; none here */
	public ArrayList<GameRequest> e() {
		return null;
	}

	/** signOut() */
	public void f() {
		apiClient.setConnected(false);
	}

	/** beginUserInitiatedSignIn() */
	public void g() {
		connect();
	}

	/** onActivityResult(requestCode, responseCode, intent) */
	public void a(int requestCode, int responseCode, Intent intent) {
	}

	public void onStart(Activity activity) {
		if (connectOnStart)
			connect();
	}

	public void onStop() {
		disconnect();
	}

	public void disconnect() {
		apiClient.setConnected(false);
	}

	private void connect() {
		// Before setup this quietly stays signed out; the real GameHelper throws when started
		// unconfigured.
		if (listener != null && !apiClient.c()) {
			apiClient.setConnected(true);
			listener.onSignInSucceeded();
		}
	}
}
