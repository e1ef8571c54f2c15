/*
 * Asks the player to confirm adding or removing a friend, then applies the answer. showAddDialog
 * and showRemoveDialog remember the row, open the shared confirm popup with code 32 or 33, and
 * register this object as the listener, and onResult then updates the friend store. Only one
 * pending row is kept, so a second dialog opened before an answer replaces the first.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.screen.ScreenListener;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;
import fi.braretec.games.luftwooffen.ConfirmPopup;

class FriendConfirmDialog implements ScreenListener {
    private FriendRow currentFriend;
    final FlightTransition transition;
    final ScrollList list;
    private final ConfirmPopup message;

    FriendConfirmDialog(FlightTransition transition) {
        this.transition = transition;
        Rectangle2 bounds = new Rectangle2(20.0F, 80.0F, 460.0F, 250.0F);
        // The list keeps a layout rectangle and a second one converted to screen units, and the
        // screen one starts at x 5 instead of 20.
        Rectangle2 screenBounds = new Rectangle2(Settings2.toScreenX(5.0F), Settings2.toScreenY(80.0F), Settings2.toScreenX(460.0F), Settings2.toScreenY(250.0F));
        this.list = new ScrollList(bounds, screenBounds, Mode.Vertical, FillStrategy.FromTop);
        this.list.setEdgeScale(false, 1.0F);
        this.list.setItemSize(480.0F, 42.0F);
        this.message = new ConfirmPopup();
        this.message.setPosition(400.0F, 200.0F);
    }

    public void showAddDialog(FriendRow row) {
        this.currentFriend = row;
        this.transition.openSubScreen("Add " + row.name + " to friends?", 32, this.message);
        this.transition.setListener(this);
    }

    public void showRemoveDialog(FriendRow row) {
        this.currentFriend = row;
        this.transition.openSubScreen("Remove " + row.name + " from friends?", 33, this.message);
        this.transition.setListener(this);
    }

    @Override
    public void onResult(boolean isOk, int resultCode) {
        if (isOk && this.currentFriend != null) {
            // Any code other than 32, including 33, removes the friend. The remembered row is
            // cleared only after an OK answer, so a cancel leaves it set.
            if (resultCode == 32) {
                FriendsStore.addFriend(this.currentFriend.name);
                this.currentFriend.setColor(this.transition.blueColor);
            } else {
                FriendsStore.removeFriend(this.currentFriend.name);
            }
            this.currentFriend = null;
        }
    }
}
