/*
 * Static friend list kept in the game cache under the "friends" key. Adding or removing a name
 * sets the volatile friendsChanged flag, which the friends leaderboard polls and clears once it
 * has reset its panels.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Game;
import fi.braretec.utils.XmlElement;

import java.util.ArrayList;
import java.util.List;

public class FriendsStore {

	public static synchronized void addFriend(final String name){
		Game.getInstance().getCache().ensureValue("friends", name);
		FriendsStore.friendsChanged = true;
	}
	
	public static volatile boolean friendsChanged;
	
	public static void clearChanged() {
		FriendsStore.friendsChanged = false;
	}

	/**
	 * Returns a new list that is empty when the friends element is missing or has no children;
	 * otherwise it holds the names of the elements iterated from its first child.
	 */
	public static synchronized List<String> getFriends(){
		final List<String> friends = new ArrayList<String>(10);
		final XmlElement root = Game.getInstance().getCache().getElement("friends");
		if( root != null && root.hasChildren() ){
			for(final XmlElement e : root.getFirstChild() ){
				friends.add(e.getName());
			}
			return friends;
		}else{
			return friends;
		}
	}
	
	public static synchronized boolean isFriend(final String string) {
		return Game.getInstance().getCache().hasValue("friends", string);
	}

	public static synchronized void removeFriend(final String name) {
		Game.getInstance().getCache().removeValue("friends", name);
		friendsChanged = true;
	}
	
}
