/*
 * Click handler for the join-leaderboard button; it clicks the flight scene's leaderboard bookmark
 * on the panel's behalf.
 */
package fi.braretec.games.luftwooffen.menus;

class JoinLeaderboardListener implements fi.braretec.framework.screen.ClickListener
{
    final LeaderboardPanel  screen;
    
    JoinLeaderboardListener(final LeaderboardPanel screen) {
        this.screen = screen;
    }
    
    @Override
    public void onClick() {
        this.screen.transition.flightScene.bookmarks.leaderboardBookmark.click();
    }
}
