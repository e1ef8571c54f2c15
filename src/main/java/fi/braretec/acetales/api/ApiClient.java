/*
 * Implements the server-client interface mostly by turning each call into a background task. Most
 * methods wrap their arguments in a Callable from this package, hand it to
 * Game.getInstance().submitTask and return the Future at once, so callers see the reply only
 * through get(). addFriend and fetchChallenge instead build a backend client and block on the
 * request in the caller's thread. reportError queues a Runnable that has no result. addOffers is
 * shared with ShopOffersFetcher, which passes it each parsed offer list in turn so both lists fill
 * one result.
 */
package fi.braretec.acetales.api;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import com.app.backend.api.model.DonationResult;
import com.app.backend.api.model.Settings2;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import fi.braretec.acetales.common.ChallengeSnapshot;
import fi.braretec.acetales.common.ChallengeState;
import fi.braretec.acetales.common.CharityInfo;
import fi.braretec.acetales.common.InAppItem;
import fi.braretec.acetales.common.KeyValuePair;
import fi.braretec.acetales.common.Leaderboard.LeaderBoardList;
import fi.braretec.acetales.common.Leaderboard.ListMode;
import fi.braretec.acetales.common.LeaderboardEntry;
import fi.braretec.acetales.common.PlayerStats;
import fi.braretec.acetales.common.RankEntry;
import fi.braretec.acetales.common.ScoreSubmission;
import fi.braretec.acetales.common.ServerClient;
import fi.braretec.acetales.common.StatusMessage;
import fi.braretec.framework.Game;
import fi.braretec.utils.XmlElement;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

public class ApiClient implements ServerClient {

	@Override
	public Future<Boolean> verifyPurchase(String purchaseToken, String name){
		// The purchase token is used by FileDownloader as the URL to download from and name as the
		// local file name; the Future yields false when the platform reports no network.
		return Game.getInstance().submitTask(new FileDownloader(this, purchaseToken, name));
	}
	
	@Override
	public Future<List<InAppItem>> getSales(){
		Future<List<InAppItem>> fetchShopOffers = Game.getInstance().submitTask(new ShopOffersFetcher(this));
		
		return fetchShopOffers;
	}
	
	// Adds the offers that have already begun
	void addOffers(List<InAppItem> result, XmlElement xmlElement, Date now){
		// Offers are read from the children of the element's first child, so an element with no
		// children adds nothing.
		if(xmlElement.hasChildren()){
			for(XmlElement offerXml : xmlElement.getFirstChild()){
				InAppItem item = new InAppItem();
				
				item.serverTime = now;
				item.xmlData = offerXml.getAttribute("name");
				// The p attribute is stored inverted: p=0.25 gives a price of 0.75, and a missing
				// p gives 1.
				item.price = 1-offerXml.getFloatAttribute("p", 0);
				item.inApp = offerXml.getBooleanAttribute("iap", false);
				if(item.inApp){
					// The sku is read only for in-app offers, so for other offers inAppId keeps
					// whatever InAppItem starts with.
					item.inAppId = offerXml.getAttribute("sku");
				}
				item.endsAt = new Date(offerXml.getLongAttribute("ends", 0));
				// A missing begins attribute defaults to one second after now, so the check below
				// skips such offers. The comparison is strict, so with now=10000 an offer
				// beginning at 9000 is added while one beginning at 10000 is not.
				Date startsAt = new Date(offerXml.getLongAttribute("begins", now.getTime()+1000));
				if(startsAt.getTime() < now.getTime())
					result.add(item);
			}
		}
	}
	
	@Override
	public Future<CharityInfo> fetchCharity(int id){
		Future<CharityInfo> fetchProfile = Game.getInstance().submitTask(new UserProfileFetcher(this, id));
		return fetchProfile;
	}
	
	@Override
	public Future<RankEntry> fetchRankEntry(int userId){
		
		Future<RankEntry> fetchSummary = Game.getInstance().submitTask(new UserSummaryFetcher(this, userId));
		return fetchSummary;
	}
	
	@Override
	public Future<ScoreSubmission> submitDonation(final String name, int data, int player){
		
		Future<ScoreSubmission> donateBiscuits = Game.getInstance().submitTask(new ScoreSubmitter(this, name, data, player));
		return donateBiscuits;
	}
	
	@Override
	public Future<String> fetchPictureUrl(int id){
		Future<String> fetchUser = Game.getInstance().submitTask(new UserNameFetcher(this, id));
		
		return fetchUser;
	}
	
	@Override
	public void reportError(String msg){
		Runnable run = new RequestSender(this, msg);
		// No Future is returned and RequestSender ignores IO failures, so the caller never learns
		// whether the report arrived.
		Game.runOnExecutor(run);
	}

	@Override
	public Future<ChallengeState> orderBiscuits(int userId) {
		Future<ChallengeState> fetchRating = Game.getInstance().submitTask(new RatingFetcher(this, userId));
		return fetchRating;
	}

	@Override
	public Future<PlayerStats> getBiscuitStock() {
		Future<PlayerStats> fetchTotals = Game.getInstance().submitTask(new TotalsFetcher(this));
		return fetchTotals;
	}

	@Override
	public Future<String> submitName(String requestId, int userId) {
		Future<String> fetchVersionMessage = Game.getInstance().submitTask(new VersionMessageFetcher(this, requestId, userId));
		return fetchVersionMessage;
	}

	@Override
	public StatusMessage addFriend(String token) {
		StatusMessage messageObj;
		// Runs synchronously in the calling thread. On IOException the status is unsuccessful and
		// carries the token itself as its message.
		try {
			AceBackendClient client = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
			DonationResult result = client.friendNameExists(token)
					.execute();
			messageObj = new StatusMessage(result.getSuccess(), result.getMessage());

		} catch (IOException e) {
			messageObj = new StatusMessage(false, token);
		}
		return messageObj;

	}

	@Override
	public Future<List<LeaderboardEntry>> fetchLeaderboardFor(String boardName) {
		Future<List<LeaderboardEntry>> leaderboardForFetcher = Game.getInstance().submitTask(new LeaderboardForFetcher(this, boardName));
		
		return leaderboardForFetcher;
	}

	@Override
	public Future<List<LeaderboardEntry>> fetchScores(String name, LeaderBoardList type, ListMode mod) {
		Future<List<LeaderboardEntry>> leaderBoardByModeFetcher = Game.getInstance().submitTask(new LeaderboardByModeFetcher(this, name, type, mod));
		return leaderBoardByModeFetcher;
	}

	@Override
	public Future<List<LeaderboardEntry>> fetchScores(String name, LeaderBoardList type, ListMode mod, List<String> friends) {
		// Builds name followed by every friend token, each followed by a comma: name a with
		// friends [b, c] gives "a,b,c," at this stage.
		StringBuilder builder = new StringBuilder();
		builder.append(name);
		builder.append(",");
		for(String token : friends){
			builder.append(token);
			builder.append(",");
		}
		// Removes the single trailing comma, giving "a,b,c"; with no friends that comma is the one
		// after name, leaving just "a".
		builder.delete(builder.length()-1, builder.length());
		String tokens = builder.toString();
		
		Future<List<LeaderboardEntry>> leaderboardFetcher = Game.getInstance().submitTask(new LeaderboardFetcher(this, name, type, mod, tokens));
		
		return leaderboardFetcher;
	}

	@Override
	public ChallengeSnapshot fetchChallenge(String user, String challengeId, int challengeType) {
		// Blocks the caller. The method returns null if the request fails with IOException, so
		// callers have to handle a null snapshot.
		ChallengeSnapshot snap = null;
		try {
			AceBackendClient client = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
			Settings2 settings = client.clientSettings(user, challengeId, challengeType).execute();
			// The snapshot is created only after execute succeeds, so a failed request never
			// returns a partly filled snapshot.
			snap = new ChallengeSnapshot();
			snap.complete = settings.getComplete();
			snap.fromTime = settings.getPeriod().getFrom();
			snap.toTime =  settings.getPeriod().getTo();
			snap.current = settings.getProgress().getCurrent();
			snap.total = settings.getProgress().getTotal();
			snap.remaining = settings.getProgress().getRemaining();
			snap.count = settings.getCount();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return snap;
	}

	@Override
	public Future<KeyValuePair> fetchKeyValue(String user, String challengeId) {
				
		Future<KeyValuePair> keyValueFetcher = Game.getInstance().submitTask(new ScoreMessageFetcher(this, user, challengeId));
		
		return keyValueFetcher;
		
	}

	@Override
	public Future<List<RankEntry>> fetchRanking() {
		Future<List<RankEntry>> userListFetcher = Game.getInstance().submitTask(new UserListFetcher(this));
		return userListFetcher;
	}

	
}
