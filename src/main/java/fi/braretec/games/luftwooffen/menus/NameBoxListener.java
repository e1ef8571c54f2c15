/*
 * Opens the on-screen keyboard as sub-screen 2, prefilled with the menu's current name and showing
 * the profile prompt, and prefetches ads meanwhile. Setting awaitingInput tells
 * NameEntryMenu.update to take the typed text once the sub-screen closes.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Game;
import fi.braretec.games.luftwooffen.KeyboardInput;

class NameBoxListener implements fi.braretec.framework.screen.ClickListener
{
    final NameEntryMenu  parent;
    
    NameBoxListener(final NameEntryMenu parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick() {
        final KeyboardInput keyboard = new KeyboardInput();
        keyboard.append(this.parent.name);
        keyboard.setListener(new KeyboardPromptOverlay(this));
        this.parent.transition.openSubScreen("", 2, keyboard);
        Game.getInstance().platform.getAds().prefetchAds();
        this.parent.awaitingInput = true;
    }
}
