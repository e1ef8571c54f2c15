/*
 * Click listener for the friends menu's share button; a click writes "share" to standard output.
 */
package fi.braretec.games.luftwooffen.menus;

class ShareButtonListener implements fi.braretec.framework.screen.ClickListener
{
    final FriendsLeaderboardMenu  menu;
    
    ShareButtonListener(final FriendsLeaderboardMenu menu) {
        this.menu = menu;
    }
    
    @Override
    public void onClick() {
        System.out.println("share");
    }
}
