/*
 * Fetches leaderboard scores for a RankingList and later turns them into rows. The constructor
 * starts the fetch, either limited to the stored friends or for all players, and registers the
 * loader in the transition's pendingLoads. fillList is then called with the results and passes
 * rows to the target, with the player's own row last, before calling populate.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.acetales.common.LeaderboardEntry;
import fi.braretec.framework.Game;
import fi.braretec.games.luftwooffen.LuftWooffen;

import java.util.List;
import java.util.concurrent.Future;

class LeaderboardLoader {
    final FlightTransition transition;
    private final boolean friendsOnly;
    private final RankingList target;
    final Future<List<LeaderboardEntry>> pendingScores;

    public LeaderboardLoader(FlightTransition transition, boolean friendsOnly, RankingList target) {
        this.transition = transition;
        this.friendsOnly = friendsOnly;
        this.target = target;
        if (friendsOnly) {
            this.pendingScores = ((LuftWooffen) Game.getInstance()).service.fetchScores(LuftWooffen.savegame.playerName, this.target.getList(), target.getMode(), FriendsStore.getFriends());
        } else {
            String name;
            String str = LuftWooffen.savegame.playerName;
            // A missing player name is sent as the text "null".
            if (str == null) {
                name = "null";
            } else {
                name = str;
            }
            this.pendingScores = ((LuftWooffen) Game.getInstance()).service.fetchScores(name, this.target.getList(), this.target.getMode());
        }
        // Adding the loader to pendingLoads is the only reference to it kept after construction.
        transition.pendingLoads.add(this);
    }

    public void fillList(List<LeaderboardEntry> scores) {
        FriendRow player = null;
        boolean playerFound = false;
        for (LeaderboardEntry entry : scores) {
            // The player's first entry becomes the own row; later entries with the same name are skipped.
            if (!playerFound) {
                if (entry.name.equals(LuftWooffen.savegame.playerName)) {
                    player = new FriendRow(this.transition, entry.name, entry.score, true, entry.rank);
                    player.setColor(this.transition.greenColor);
                    playerFound = true;
                    continue;
                }
            } else if (entry.name.equals(LuftWooffen.savegame.playerName)) {
                continue;
            }
            // Other rows get the side button only on the full list, where friendsOnly is false.
            // They start red and turn blue when they are friends, and the button is hidden again
            // for friends on the full list.
            FriendRow row = new FriendRow(this.transition, entry.name, entry.score, this.friendsOnly ^ true, entry.rank);
            row.setColor(this.transition.redColor);
            if (this.friendsOnly) {
                row.setColor(this.transition.blueColor);
            } else if (FriendsStore.isFriend(entry.name)) {
                row.setButtonVisible(false);
                row.setColor(this.transition.blueColor);
            }
            this.target.addEntry(row);
        }
        // The player's row goes in after all the others, so the target can compare it with them,
        // as setPlayerEntry in LeaderboardPanel2 does.
        if (player != null) {
            this.target.setPlayerEntry(player);
        }
        this.target.populate();
    }
}
