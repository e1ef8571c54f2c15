/*
 * Client contract for the game's server calls: challenge progress, sales, charity data, names,
 * donations, leaderboards, purchase checks, rankings, key-value lookups and biscuit orders. Most
 * calls return a Future, so callers poll or block on the result. fetchChallenge, reportError and
 * addFriend return their result directly, so they run on the caller's thread.
 */
package fi.braretec.acetales.common;

import java.util.List;
import java.util.concurrent.Future;

public interface ServerClient {

	ChallengeSnapshot fetchChallenge(String currentChallengeId, String facebookToken, int portions);

	Future<List<InAppItem>> getSales();

	Future<CharityInfo> fetchCharity(int lastVersion);

	Future<String> submitName(String playerName, int aliasVersion);
	
	Future<ScoreSubmission> submitDonation(String userName, int score, int aliasVersion);

	Future<List<LeaderboardEntry>> fetchScores(
			String playerName,
			Leaderboard.LeaderBoardList leaderBoardType,
			Leaderboard.ListMode mode);

	/**
	 * Overload that also takes a list of strings.
	 */
	Future<List<LeaderboardEntry>> fetchScores(
			String playerName,
			Leaderboard.LeaderBoardList leaderBoardType,
			Leaderboard.ListMode mode,
			List<String> whiteList);
	
	Future<Boolean> verifyPurchase(String payload, String sku);

	void reportError(String message);

	StatusMessage addFriend(String token);

	Future<PlayerStats> getBiscuitStock();

	Future<RankEntry> fetchRankEntry(int version);

	Future<KeyValuePair> fetchKeyValue(String key, String version);

	Future<List<RankEntry>> fetchRanking();

	Future<String> fetchPictureUrl(int oldVersion);

	Future<List<LeaderboardEntry>> fetchLeaderboardFor(String tab);

	Future<ChallengeState> orderBiscuits(int portions);

}
