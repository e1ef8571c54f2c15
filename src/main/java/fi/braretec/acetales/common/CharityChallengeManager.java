/*
 * Tracks one charity challenge from the server, derives its state and outcome from server-adjusted
 * time, and pushes results to a CharityView. Work is queued as CharityChallengeTask values in
 * pendingTasks. runTasks starts at most one of them per call as a PendingTask in runningTasks.
 * update(dt), called every frame, ticks the refresh timer, queues fetches again and polls running
 * tasks. FetchChallengeTask hands its result to applyChallenge, which stores it in the static
 * challenge field that the task classes read and then reschedules the refresh timer.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.utils.Array;

import fi.braretec.acetales.common.CharityLogic.CharityChallengeOutcome;
import fi.braretec.acetales.common.CharityLogic.CharityChallengeState;
import fi.braretec.acetales.common.CharityLogic.CharityChallengeTask;
import fi.braretec.framework.Game;
import fi.braretec.utils.CountdownTimer;

import java.util.Date;
import java.util.concurrent.ExecutionException;

public class CharityChallengeManager {

	/**
	 * Static and read directly by the task classes; it is null until a cached or fetched challenge
	 * is set, and the tasks that read it assume it is set.
	 */
	public static CharityInfo challenge;
	public CharityChallengeState state;

	public CountdownTimer refreshTimer;
	public CountdownTimer expiryTimer;

	private Date serverTime;
	final ServerClient api;
	final CharityView view;

	private final boolean biscuitsEnabled;
	public final Array<CharityChallengeTask> pendingTasks;
	public final Array<PendingTask> runningTasks;
	public CharityChallengeOutcome outcome;
	private boolean acknowledged;

	public CharityChallengeManager(CharityView view, ServerClient api, boolean useBiscuits) {
		this.api = api;
		this.view = view;
		this.biscuitsEnabled = useBiscuits;
		this.pendingTasks = new Array<CharityChallengeTask>();
		this.runningTasks = new Array<PendingTask>();

		this.outcome = CharityChallengeOutcome.Undetermined;

		if (CharityLogic.hasCachedCharity()) {
			challenge = CharityLogic.loadCurrentCharity();
			this.acknowledged = CharityLogic.isShared();
		}

		// Construction at once either marks the state NoInternet or queues a challenge fetch.
		updateChallenge();
	}

	public void addProgress(int val) {
		challenge.now += val;
	}

	public void requestTask(CharityChallengeTask fetchBiscuit) {
		// Identity comparison, so each task kind waits in the queue at most once.
		if (!pendingTasks.contains(fetchBiscuit, true)) {
			pendingTasks.add(fetchBiscuit);
			runTasks();
		}
	}

	public void save() {
		if (challenge != null)
			CharityLogic.saveCharity(challenge, this.acknowledged);
	}

	/**
	 * Comparisons are strict; with startsAt=1000, endsAt=5000 and time 3000, progress 40 of 50
	 * gives Active and 50 gives Ended/Completed early; at time 6000, 40 gives Ended/Failed.
	 */
	private void updateState(Date currentTime) {
		outcome = CharityChallengeOutcome.Undetermined;
		state = CharityChallengeState.Undefined;

		boolean isStarted = challenge.startsAt < currentTime.getTime();
		boolean isEnded = challenge.endsAt < currentTime.getTime();

		if (isStarted && !isEnded) {
			if (challenge.now < challenge.target) {
				state = CharityChallengeState.Active;
			} else {
				state = CharityChallengeState.Ended;
				outcome = CharityChallengeOutcome.Completed;
			}
		} else if (!isStarted) {
			state = CharityChallengeState.WaitingToStart;
		} else if (isEnded) {

			state = CharityChallengeState.Ended;
			if (challenge.now < challenge.target) {
				this.outcome = CharityChallengeOutcome.Failed;
			} else {
				outcome = CharityChallengeOutcome.Completed;
			}
		}
	}

	public void refresh() {
		updateChallenge();
	}

	public void updateChallenge() {
		// When offline only the state changes; no task is queued and the view is not told.
		if (Game.getInstance().platform.getNetwork().isConnected() == false) {
			this.state = CharityChallengeState.NoInternet;
			return;
		}

		if (challenge == null) {
			this.state = CharityChallengeState.Fetching;
			this.requestTask(CharityChallengeTask.FetchChallenge);
		}
		else {
			this.requestTask(CharityChallengeTask.FetchChallenge);

			if (CharityLogic.needsPicDownload(challenge.picUrl)) {
				this.requestTask(CharityChallengeTask.DownloadPicture);
			}

			Date currentTime = currentServerTime();
			this.updateState(currentTime);

			// The timer is created here only once; later rescheduling comes from applyChallenge.
			if (refreshTimer == null)
				scheduleRefresh(currentTime);

			this.view.showState(state, currentTime);
		}
	}

	public void ensurePicture() {
		if (challenge != null && CharityLogic.needsPicDownload(challenge.picUrl))
			this.requestTask(CharityChallengeTask.DownloadPicture);
	}

	/**
	 * Example: the server reported 10:00:00 and 90 s have passed since it was stored, giving
	 * 10:01:30; before any server time, the device clock is used.
	 */
	public Date currentServerTime() {
		Date currentTime;
		if (serverTime != null) {
			long offset = Game.getElapsedSince("latestServerTimeKey");
			currentTime = new Date(offset + serverTime.getTime());
		} else {
			currentTime = new Date();
		}
		return currentTime;
	}

	void applyChallenge(CharityInfo cinfo) {
		if (cinfo != null) {
			// The response's creation time serves as the server's current time.
			long now = cinfo.created.getTime();
			this.setServerTime(cinfo.created);

			String id = cinfo.id;
			if (state == CharityChallengeState.Ended && challenge != null && challenge.id.equals(id)) {
			} else {
				long start = cinfo.startsAt;
				if (start > now) {
					// Fires one minute after the start, e.g. a start 5 min after creation gives
					// 360000 ms.
					long delay = start - now + 1000 * 60;

					if (expiryTimer != null) {
						expiryTimer.restart(delay);
					} else {
						expiryTimer = new CountdownTimer(delay);
					}
					expiryTimer.setListener(new NoOpTimerCallback(this));
					// A challenge that has not started replaces a held one only later; with none
					// held, it is adopted so there is something to show.
					if (challenge != null)
						return;
				} else {
					// A different challenge that has already started clears acknowledged, so it
					// must be acknowledged again.
					if (challenge != null && !challenge.id.equals(cinfo.id))
						acknowledged = false;
					expiryTimer = null;
				}
				challenge = cinfo;

				if (CharityLogic.isDescChanged(cinfo.id)) {
					this.requestTask(CharityChallengeTask.FetchDesc);
				}

				this.updateChallenge();
				scheduleRefresh(this.currentServerTime());
			}
		}
	}

	private void runTasks() {
		if (pendingTasks.size > 0) {
			// Only the head is taken; if isTaskDue says no, the task is dropped, not put back.
			CharityChallengeTask task = pendingTasks.removeIndex(0);
			if (CharityChallengeUpdater.isTaskDue(task)) {
				if(Game.debug)
					System.out.println("performing task:" + task);
				switch (task) {
				case FetchChallenge:
					runningTasks.add(new FetchChallengeTask(this));
					break;

				case DownloadPicture:
					String pictureId = challenge.picUrl;
					runningTasks.add(new DownloadPictureTask(this, pictureId));
					break;

				case FetchDesc:
					runningTasks.add(new FetchDescriptionTask(this));
					break;

				case FetchBiscuits:
					if (biscuitsEnabled) {
						runningTasks.add(new FetchBiscuitListTask(this));
					}
					// The rank entry is always fetched, and the list only when biscuits are
					// enabled.
					runningTasks.add(new FetchBiscuitTask(this));
					break;
				}
			}
		}
	}

	public void scheduleRefresh(Date currentTime) {
		long start = challenge.startsAt - currentTime.getTime();
		long end = challenge.endsAt - currentTime.getTime();

		// Waits for the start if it lies ahead, else for the end; e.g. a past start and an end 2 h
		// away give 7200000 ms.
		long waitTime = start > 0 ? start : end;

		if (refreshTimer == null) {
			refreshTimer = new CountdownTimer(waitTime);
			refreshTimer.setListener(new RefreshTimerCallback(this));
		} else {
			refreshTimer.restart(waitTime);
		}
		this.view.showTimer(refreshTimer);
	}

	public void setServerTime(Date serverTime) {
		this.serverTime = serverTime;
		// Records the baseline that currentServerTime measures elapsed time from, so it must
		// change together with serverTime.
		Game.storeTimePref("latestServerTimeKey");
	}

	public void update(float dt) {

		if (refreshTimer != null)
			refreshTimer.update();

		if (state == CharityChallengeState.Undefined) {
			this.updateChallenge();
		} else {
			if (challenge != null)
				this.view.showChallenge(challenge);
		}

		if (state == CharityChallengeState.Ended || state == CharityChallengeState.Fetching) {
			requestTask(CharityChallengeTask.FetchChallenge);
		}

		if (challenge != null) {
			if(CharityLogic.isDescChanged(challenge.id)) {
				requestTask(CharityChallengeTask.FetchDesc);
			}

			// Reaching the target while the outcome is still undetermined re-evaluates the state
			// to Ended/Completed.
			if (challenge.now >= challenge.target && outcome == CharityChallengeOutcome.Undetermined) {
				this.updateChallenge();
			}
		}

		// At most one queued task is started each frame.
		runTasks();
		if (runningTasks.size > 0) {
			for (int i = 0; i < runningTasks.size; i++) {
				try {

					PendingTask task = runningTasks.get(i);
					if (task.poll()) {
						runningTasks.removeIndex(i);
					}
				} catch (InterruptedException e) {
					runningTasks.removeIndex(i);
				} catch (ExecutionException e) {
					runningTasks.removeIndex(i);
				}
			}
		}
	}

	public boolean isAcknowledged() {
		return acknowledged;
	}

	public void acknowledge() {
		acknowledged = true;
	}
}
