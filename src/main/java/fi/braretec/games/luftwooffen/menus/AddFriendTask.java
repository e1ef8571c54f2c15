/*
 * Runs on the game's executor and asks the game service to add the friend, then marks the progress
 * note as succeeded or failed. On success it stores the name returned in the service's message,
 * not the typed name, in FriendsStore.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.acetales.common.StatusMessage;
import fi.braretec.framework.Game;
import fi.braretec.games.luftwooffen.LuftWooffen;

class AddFriendTask implements Runnable
{
    private final String friendName;
    private final AddFriendButton dialog;
	final AddFriendDialog owner;

    AddFriendTask(AddFriendDialog owner, String name, AddFriendButton alert)
    {
    	this.owner = owner;
        this.friendName = name;
        this.dialog = alert;
    }

    @Override
    public void run()
    {
        StatusMessage result = ((LuftWooffen) Game.getInstance()).service.addFriend(friendName);
        if (result.success)
        {
            dialog.markSucceeded();
            FriendsStore.addFriend(result.message);
        } else
        {
            dialog.markFailed();
        }
    }
}
