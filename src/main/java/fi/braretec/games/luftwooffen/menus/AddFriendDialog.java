/*
 * Lets the player add a friend by name. A click opens an on-screen keyboard sub-screen that draws
 * this dialog's heading, and makes this dialog the transition's result listener. The result
 * callback reads the typed text and silently drops names shorter than three characters. A name
 * already in FriendsStore opens a message popup; any other name pushes a progress note and starts
 * an AddFriendTask on the game's executor.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.framework.screen.ScreenListener;
import fi.braretec.games.luftwooffen.KeyboardInput;
import fi.braretec.games.luftwooffen.MessagePopup;
import fi.braretec.games.luftwooffen.Renderable;

class AddFriendDialog implements ClickListener, ScreenListener, Renderable
{
    final FlightTransition transition;
    private KeyboardInput keyboard;

    AddFriendDialog(FlightTransition transition)
    {
        this.transition = transition;
    }

    @Override
    public void update(float dt)
    {
    }

    @Override
    public void onClick()
    {
        if (keyboard == null)
        {
            keyboard = new KeyboardInput();
        }
        keyboard.append("");
        // The keyboard draws this dialog's "Add friend by name" heading through render.
        keyboard.setListener((Renderable) this);
        transition.openSubScreen("", 55, keyboard);
        Game.getInstance().platform.getAds().prefetchAds();
        // Makes onResult below receive the outcome of the keyboard sub-screen.
        transition.setListener(this);
    }

    @Override
    public void render(SpriteBatch batch)
    {
        transition.popupBoogalooFont.draw(batch, "Add friend by name", 250, 450);
    }

    @Override
    public void onResult(boolean isYes, int resultCode)
    {
        String name = KeyboardInput.takeText();
        if (name.length() >= 3)
        {
            if (FriendsStore.isFriend(name))
            {
                MessagePopup alert = new MessagePopup();
                alert.setPosition(400, 250);
                transition.openSubScreen(name + " is already your friend", 1, alert);
            } else
            {
                AddFriendButton dialog = new AddFriendButton("Adding friend " + name + " ...");
                transition.alertListener.getNotes().push(dialog);
                Game.runOnExecutor(new AddFriendTask(this, name, dialog));
            }
        }
    }
}
