/*
 * Platform services the game calls: unlocking and showing achievements, sign-in, hearts requested
 * and sent between players, score submission and the leaderboard.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.games.luftwooffen.LuftWooffen.Achievement;

public interface GamesService {

	public boolean unlockAchievement(Achievement achievement);

	public void unlockAchievementById(int id);

	public void connect();

	public void disconnect();

	public boolean isSignedIn();

	public void showAchievements();

	public void requestHeart();

	public void showRequests();

	public void sendHeart();

	public void submitScore(int score);

	public void showLeaderboard();
}
