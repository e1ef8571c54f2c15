/*
 * Implements the game's GamesService calls on Play Games through a PlayServicesManager. Every
 * screen call follows one pattern. When the manager hands out no helper yet, which it does only
 * after connect has begun, the call connects and parks a PendingAction for onSignInSucceeded to
 * replay. When a helper exists and isSignedIn is true, it launches the matching screen with a
 * request code that PlayServicesManager.onActivityResult switches on. Achievement and score calls
 * send nothing unless already signed in, and submitScore keeps a per-day high mark so that lower
 * scores are not resent.
 */
package fi.braretec.acetales;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.request.GameRequest;

import fi.braretec.games.luftwooffen.GamesService;
import fi.braretec.games.luftwooffen.LuftWooffen.Achievement;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class PlayGamesService implements GamesService {

	private final PlayServicesManager manager;
	// matches no day of the week, so the first submit resets the count
	private int lastDay = -20234;
	/**
	 * The last score sent today; because only higher scores are sent, it is also the highest. It
	 * drops to 0 when the day of the week changes.
	 */
	private int submittedCount;


	public PlayGamesService(PlayServicesManager playServicesManager) {
		this.manager = playServicesManager;
	}

	/**
	 * Returns true once an achievement id has been passed to Play Games. Returns false when there
	 * is no helper, no api client, isSignedIn is false or the client's c() check fails.
	 */
	@Override
	public boolean unlockAchievement(Achievement achievement) {
		boolean success = false;
		if(manager.getHelper() != null) {
			GoogleApiClient apiClient = manager.getHelper().b();
			if(apiClient != null && isSignedIn() && apiClient.c()) {
				switch(achievement) {
				case FiveMissions: Games.g.a(apiClient, "CgkIlJfpp_ENEAIQBw"); break;
				case TenMissions: Games.g.a(apiClient, "CgkIlJfpp_ENEAIQCA"); break;
				case SendHeart: Games.g.a(apiClient, "CgkIlJfpp_ENEAIQBA"); break;
				case ReceiveHeart: Games.g.a(apiClient, "CgkIlJfpp_ENEAIQBg"); break;
				case Paris: Games.g.a(apiClient, "CgkIlJfpp_ENEAIQAQ"); break;
				}
				success = true;
			}
		}
		return success;
	}

	@Override
	public void unlockAchievementById(int id) {
		if(manager.getHelper() != null && isSignedIn()) {
			GoogleApiClient apiClient = manager.getHelper().b();
			if(apiClient != null && apiClient.c()) {
				if(id == 32) {
					Games.g.a(apiClient, "CgkIlJfpp_ENEAIQAQ");
				}
				if(id == 13) {
					Games.g.a(apiClient, "CgkIlJfpp_ENEAIQBQ");
				}
			}
		}
	}


	/**
	 * manager.connect sets the connecting flag, so getHelper becomes non-null and the second block
	 * already runs on the first call.
	 */
	@Override
	public void connect() {
		if(manager.isConnecting() == false) {
			manager.connect();
		}
		if(manager.getHelper() != null) {
			if(manager.getHelper().c() == false) {
				manager.getHelper().g();
			}
		}
	}

	@Override
	public void disconnect() {
		if(manager.getHelper() != null) {
			manager.getHelper().f();
		}
	}

	@Override
	public boolean isSignedIn() {
		if(manager.getHelper() != null) {
			return manager.getHelper().c();
		}
		return false;
	}

	/**
	 * With no helper and no connection in progress, this connects and stores an AchievementsAction
	 * for onSignInSucceeded to run. Request code 23 has no case of its own in onActivityResult,
	 * which just forwards it to the helper.
	 */
	@Override
	public void showAchievements() {
		if(manager.getHelper() == null) {
			if(manager.isConnecting() == false) {
				connect();
				manager.pendingAction = new AchievementsAction(this);
				return;
			}
		} else {
			if(isSignedIn()) {
				GoogleApiClient apiClient = manager.getHelper().b();
				if(apiClient != null && apiClient.c()) {
					// The helper's d flag is set false before each screen launch here and set back
					// to true in onSignInSucceeded.
					manager.getHelper().d(false);
					manager.getActivity().startActivityForResult(Games.g.a(apiClient), 23);
					return;
				}
			}
		}
	}

	/**
	 * Builds the same kind of request intent as sendHeart, but with type 2 instead of
	 * GameRequest.TYPE_GIFT and a different prompt. Its result returns under code 543, which
	 * onActivityResult handles like inbox code 3424.
	 */
	@Override
	public void requestHeart() {
		if(manager.getHelper() == null) {
			if(manager.isConnecting() == false) {
				connect();
				manager.pendingAction = new HeartRequestAction(this);
				return;
			}
		} else {
			if(isSignedIn()) {
				GoogleApiClient apiClient = manager.getHelper().b();
				if(apiClient != null && apiClient.c()) {
					
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The lives1 drawable is decoded on every call and passed in as the request
					// image.
					Bitmap heartImage = BitmapFactory.decodeResource(manager.getActivity().getResources(), R.drawable.lives1,options);

					// getBytes with a charset name declares UnsupportedEncodingException, so the
					// intent is built inside a try; if it throws, nothing is launched.
					try {
						Intent intent = Games.o.a(
								apiClient,
								2,
								("heart").getBytes("utf8"),
								2,
								heartImage,
								"I need a heart!");

						manager.getHelper().d(false);
						
						manager.getActivity().startActivityForResult(intent, 543);

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}					
				}
			}
		}


	}

	@Override
	public void showRequests() {
		if(manager.getHelper() == null) {
			if(manager.isConnecting() == false) {
				connect();
				manager.pendingAction = new RequestsAction(this);
				return;
			}
		} else {
			if(isSignedIn()) {
				GoogleApiClient apiClient = manager.getHelper().b();
				if(apiClient != null && apiClient.c()) {
					manager.getHelper().d(false);
					manager.getActivity().startActivityForResult(Games.o.a(apiClient),
							3424);
					return;
				}
			}
		}
	}

	@Override
	public void sendHeart() {
		if(manager.getHelper() == null) {
			if(manager.isConnecting() == false) {
				connect();
				manager.pendingAction = new SendHeartAction(this);
				return;
			}
		} else {
			if(isSignedIn()) {
				GoogleApiClient apiClient = manager.getHelper().b();
				if(apiClient != null && apiClient.c()) {

					BitmapFactory.Options options = new BitmapFactory.Options();
					Bitmap heartImage = BitmapFactory.decodeResource(manager.getActivity().getResources(), R.drawable.lives1,options);

					try {
						Intent intent = Games.o.a(
								apiClient,
								GameRequest.TYPE_GIFT,
								("heart").getBytes("utf8"),
								2,
								heartImage,
								"Send a heart?");

						manager.getHelper().d(false);

						manager.getActivity().startActivityForResult(intent, 544);

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}					
				}
			}
		}
	}



	/**
	 * Only a score above today's mark is sent. For example, after 120 is sent, a later 90 is
	 * skipped, while 150 is sent and becomes the new mark. The day is Date.getDay, the day of the
	 * week, so the mark resets when that differs from the previous call.
	 */
	@Override
	public void submitScore(int score) {
		int day = new Date().getDay();
		if(day != lastDay) {
			lastDay = day;
			submittedCount = 0;
		}
		if(submittedCount < score) {
			// With no helper the score is not queued; it only starts connecting, and the mark
			// stays unchanged.
			if(manager.getHelper() == null) {
				if(manager.isConnecting() == false) {
					connect();
				}
			} else {
				if(isSignedIn()) {
					GoogleApiClient apiClient = manager.getHelper().b();
					if(apiClient != null && apiClient.c()) {
						Games.h.a(apiClient, "CgkIlJfpp_ENEAIQCQ", score);
						// The mark moves only after a send, so a score dropped while signed out is
						// tried again on the next call.
						submittedCount = score;
					} 
				}
			}
		}

	}

	/**
	 * Opens the leaderboard under code 1234, using the same leaderboard id as submitScore.
	 */
	@Override
	public void showLeaderboard() {
		if(manager.getHelper() == null) {
			if(manager.isConnecting() == false) {
				connect();
				manager.pendingAction = new LeaderboardAction(this);
			}
		} else {
			if(isSignedIn()) {
				GoogleApiClient apiClient = manager.getHelper().b();
				if(apiClient != null && apiClient.c()) {
					manager.getHelper().d(false);
					manager.getActivity().startActivityForResult(Games.h.a(apiClient,
							"CgkIlJfpp_ENEAIQCQ"), 1234);
				}
			}
		}
	}

}
