/*
 * UI callbacks the manager and its tasks use to show state, the challenge, the refresh countdown,
 * a downloaded image path and ranking futures that are already done.
 */
package fi.braretec.acetales.common;

import fi.braretec.acetales.common.CharityLogic.CharityChallengeState;
import fi.braretec.utils.CountdownTimer;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

public interface CharityView {
	public void showState(CharityChallengeState state, Date currentTime);
	public void showChallenge(CharityInfo challenge);
	public void showTimer(CountdownTimer timer);
	public void showImage(String path);
	public void showBiscuit(Future<RankEntry> request);
	public void showBiscuits(Future<List<RankEntry>> request);
}
