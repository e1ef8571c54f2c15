package fi.braretec.acetales.common;

import java.util.List;
import java.util.concurrent.Future;

public interface ServerClient {

	ChallengeSnapshot fetchProgress(String currentChallengeId, String facebookToken, int portions);

	Future<List<InAppItem>> fetchOffers();

	Future<CharityInfo> fetchCharity(int lastVersion);

	Future<String> fetchToken(String playerName, int aliasVersion);
	
	Future<ScoreSubmission> submitScore(String userName, int score, int aliasVersion);

	Future<List<LeaderboardEntry>> fetchLeaderboard(
			String playerName,
			Leaderboard.LeaderBoardList leaderBoardType,
			Leaderboard.ListMode mode);

	Future<List<LeaderboardEntry>> fetchLeaderboardFiltered(
			String playerName,
			Leaderboard.LeaderBoardList leaderBoardType,
			Leaderboard.ListMode mode,
			List<String> whiteList);
	
	Future<Boolean> verifyPurchase(String payload, String sku);

	void reportError(String message);

	StatusMessage validateToken(String token);

	Future<PlayerStats> fetchStats();

	Future<RankEntry> fetchRankEntry(int version);

	Future<KeyValuePair> fetchKeyValue(String key, String version);

	Future<List<RankEntry>> fetchRanking();

	Future<String> fetchPictureUrl(int oldVersion);

	Future<List<LeaderboardEntry>> fetchLeaderboardFor(String tab);

	Future<ChallengeState> fetchChallengeState(int portions);

}
