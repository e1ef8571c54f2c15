/*
 * Handles ad events for one banner view of an AdMobHelper. c() counts an event in the game's
 * stats, keyed by the current state and screen. a(int) turns off the leaderboard or medium size
 * when that view fails with code 1.
 */
package fi.braretec.framework.android.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import fi.braretec.framework.Game;
import fi.braretec.framework.GameState;
import fi.braretec.framework.screen.BaseScreen;

class OwnerAdListener extends AdListener {
	final AdMobHelper owner;
	private final AdView	view;

	OwnerAdListener(AdMobHelper owner, AdView view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void a() {
	}

	@Override
	public void c() {
		owner.logMessage("admob on dismiss screen");
		Game game = Game.getInstance();
		// Each link from game to state to stats may be null; if any is null the event is not
		// counted.
		if (game != null) {
			GameState gameState = game.getCurrentState();
			if (gameState != null) {
				String name = gameState.toString();
				if (game.getStats() != null) {
					BaseScreen screen = gameState.getScreen();
					String screenName = screen != null ? screen.getClass().getSimpleName() : "null";
					// The key joins state and screen class. For example, a state that prints as
					// MENU on screen MainScreen gives MENU[MainScreen], and a null screen gives
					// MENU[null].
					game.getStats().incrementValue("ads", name + "[" + screenName + "]");
				}
			}
		}
	}

	@Override
	public void a(int errorCode) {
		// Error code 1 disables the larger banner sizes
		if (view == owner.leaderboardView) {
			if (owner.leaderboardEnabled && (errorCode == 1)) {
				owner.leaderboardEnabled = false;
			}
		}
		if (view == owner.mediumView) {
			if (owner.mediumEnabled && (errorCode == 1)) {
				owner.mediumEnabled = false;
			}
		}

		owner.logMessage("admob onFailedToReceiveAd errorCode:" + errorCode);
	}

}
