/*
 * Owns the GameHelper and connection state behind PlayGamesService and handles sign-in, incoming
 * game requests and activity results. connect sets this object as the helper's listener and sets
 * connecting, and after that getHelper returns the helper. onSignInSucceeded passes this object as
 * the request listener, replays any pendingAction and hands the first waiting request to
 * onRequestReceived. Incoming gifts and wishes store pendingRequestId and post message 0 or 1,
 * either through a dialog listener or directly when the player has no hearts. handleMessage then
 * calls one of two request methods with that id and clears it.
 */
package fi.braretec.acetales;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.OnRequestReceivedListener;
import com.google.example.games.basegameutils.GameHelper;
import com.google.example.games.basegameutils.GameHelper.GameHelperListener;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.games.luftwooffen.HeartExchangeScreen;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.LuftWooffen.Achievement;
import fi.braretec.utils.MortonCode;

import java.util.ArrayList;
import java.util.Iterator;

public class PlayServicesManager implements Handler.Callback, 
		OnRequestReceivedListener, GameHelperListener {
	
	/**
	 * Set true only by connect and never reset in this class. While it is false, getHelper returns
	 * null, and PlayGamesService reads that null as "connect first".
	 */
	private volatile boolean connecting;
	final private GameHelper gameHelper;
	/**
	 * Set by PlayGamesService when it has to connect first; onSignInSucceeded runs it at most once
	 * and clears it.
	 */
	public volatile PendingAction pendingAction;
	private final Activity activity;
	/**
	 * The request id the handler acts on next. It is set just before message 0 or 1 is posted and
	 * cleared in handleMessage.
	 */
	volatile String pendingRequestId;
	/**
	 * Built with this object as callback, so posted messages reach handleMessage on the looper of
	 * the thread that created the manager.
	 */
	final Handler handler; 

	public PlayServicesManager(Activity activity) {
		this.activity = activity;
		gameHelper = new GameHelper(activity,GameHelper.CLIENT_GAMES);
		gameHelper.a(false);
		handler = new Handler(this);
	}

	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		Log.d("playservices","loging onSignInSucceeded");
		Games.o.a(gameHelper.b(), this);
		Settings2.googlePlusLinked = true;
		// Restores the d flag that PlayGamesService sets false before each screen launch.
		gameHelper.d(true);
		// The action is cleared even when the c() check fails, so it is then lost and the user has
		// to repeat the call.
		if(pendingAction != null) {
			if(gameHelper.c()) {
				pendingAction.execute();
			}
			pendingAction = null;
		}
		
		// Only the first waiting request is handed on here.
		ArrayList<GameRequest> requests = gameHelper.e();
		if(requests != null && requests.size() > 0) {
			onRequestReceived(requests.get(0));
		}
		
	}
	
	public Activity getActivity() {
		return activity;
	}

	
	/**
	 * The connecting guard makes the helper's a(this) run once per manager.
	 */
	public void connect() {
		if(connecting == false) {
			gameHelper.a(this);
			connecting = true;
		}
	}
	
	public boolean isConnecting() {
		return connecting;
	}
	
	public GameHelper getHelper() {
		return connecting == false ? null : gameHelper;
	}

	/**
	 * A gift opens an accept dialog. A wish either posts message 1 at once when hearts are zero or
	 * fewer, or opens a send dialog. Both dialogs use id -123, which the listeners check before
	 * acting, and other request types are ignored.
	 */
	@Override
	public void onRequestReceived(GameRequest request) {
		
		if(Games.m.a(gameHelper.b()).equals(request.c()) == false) {
			Player otherPlayer = request.c();

			switch(request.g()) {
			case GameRequest.TYPE_GIFT: {
				// The dialog, listener and toast appear only when a game screen exists; otherwise
				// the request is not acted on.
				if(Game.getInstance() != null && Game.getInstance().getScreen() != null) {
					HeartExchangeScreen heartDialog = new HeartExchangeScreen(false);
					heartDialog.setPosition(400f, 150f);
					Game.getInstance().getScreen().openSubScreen("Accept heart?",-123,heartDialog);
					Game.getInstance().getScreen().setListener(new AcceptRequestListener(this,request));
					Toast.makeText(
							activity,  
							otherPlayer.b()+" sent you a gift",
							Toast.LENGTH_LONG).show();
				}
				break;
			}
			case GameRequest.TYPE_WISH: {
				if(Game.getInstance() != null) {
					// The heart count is rebuilt from the two saved fields with
					// MortonCode.combine.
					int currentHearts = MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2);

					// With no hearts to give, no dialog is shown, and message 1 is posted, the
					// same message DeclineRequestListener posts for a false answer.
					if(currentHearts <= 0) {
						pendingRequestId = request.a();
						synchronized(handler) {
							handler.sendEmptyMessage(1);
						}
					} else {
						if(Game.getInstance().getScreen() != null) {
							HeartExchangeScreen heartDialog = new HeartExchangeScreen(true);
							heartDialog.setPosition(400f, 150f);
							String text = "Send heart to friend in need?\nYou have "+currentHearts+" hearts";
							Game.getInstance().getScreen().openSubScreen(text,-123,heartDialog);
							Toast.makeText(
									activity,  
									otherPlayer.b()+" requests a heart",
									Toast.LENGTH_LONG).show();
							Game.getInstance().getScreen().setListener(new DeclineRequestListener(this,request));
						}
					}
				}
				break;
			}
			}

		}
		
		
		
	}

	@Override
	public void onRequestRemoved(String s) {
		
	}
	
	
	public void onSignInFlowEnd() {
		if(connecting == false) {
			
		}
	}

	/**
	 * For codes 3424 and 543, the first returned request goes to onRequestReceived when its d()
	 * check is false. Code 544 with RESULT_OK triggers the SendHeart unlock. Every code, handled
	 * or not, is then forwarded to the helper.
	 */
	public void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		switch (requestCode) {
		case 3424:
		case 543: {
			if (responseCode == Activity.RESULT_OK && intent != null) {
				final ArrayList<GameRequest> requests = Games.o.a(intent);
				if(requests.size() > 0) {
					Iterator<GameRequest> iter = requests.iterator();
					if(iter.hasNext()) {
						GameRequest request = iter.next();
						if(request.d() == false) {
							onRequestReceived(request);
						}
					}
				}
			}
			break;
		}
		case 544: {
			if (responseCode == Activity.RESULT_OK) {
				unlockSendHeartAchievement();
			}
			break;
		}
		}
		if(gameHelper != null) {
			gameHelper.a(requestCode, responseCode, intent);
		}
	}

	/**
	 * The pref under the achievement's key is incremented only when unlockAchievement returns
	 * true; a failed unlock leaves the pref unchanged for the next sent gift.
	 */
	private void unlockSendHeartAchievement() {
		Achievement sendHeart = Achievement.SendHeart; 
		if(Game.isBelowCount(sendHeart.getKey(), 1)) {
			if(LuftWooffen.adsHandler.unlockAchievement(sendHeart) == true) {
				Game.incrementPref(sendHeart.getKey());
				
			}
		}
	}

	/**
	 * Message 0 calls Games.o.a and message 1 calls Games.o.b with the stored id. The id is copied
	 * to a local and cleared after the switch, so each posted id is used at most once, but with no
	 * api client nothing is cleared. Returning true marks every message as consumed.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		GoogleApiClient apiClient = gameHelper.b();
		if(apiClient != null) {
			String id = pendingRequestId;
			switch(msg.what) {
			case 0: {
				if(apiClient.c() && id != null) {
					Games.o.a(apiClient,id);
				}
				break;
			}
			case 1: {
				if(apiClient.c() && id != null) {
					Games.o.b(apiClient,id);
				}
				break;
			}
			}
			pendingRequestId = null;
		}
		return true;
	}

}
