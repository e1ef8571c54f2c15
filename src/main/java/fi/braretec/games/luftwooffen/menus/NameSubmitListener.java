/*
 * Validates the entered name before submitting it. Fewer than 3 or more than 12 characters sets an
 * error and sends nothing, so "Bo" is rejected and a 12-character name passes. Otherwise it starts
 * the server name check with the donated biscuit count and clears the previous error.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Game;
import fi.braretec.games.luftwooffen.LuftWooffen;

class NameSubmitListener implements fi.braretec.framework.screen.ClickListener
{
    final NameEntryMenu  screen;
    
    NameSubmitListener(final NameEntryMenu screen) {
        this.screen = screen;
    }
    
    @Override
    public void onClick() {
        if (this.screen.name.length() < 3) {
            this.screen.errorMessage = "Name must be atleast 3 characters!";
        }
        else if (this.screen.name.length() > 12) {
            this.screen.errorMessage = "Max 12 characters!";
        }
        else {
            this.screen.pendingCheck = ((LuftWooffen)Game.getInstance()).service.submitName(this.screen.name, LuftWooffen.savegame.biscuitsDonated);
            this.screen.errorMessage = null;
        }
    }
}
