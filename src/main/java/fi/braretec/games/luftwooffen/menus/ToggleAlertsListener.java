/*
 * Toggles the shared alerts panel: a click hides it if AlertsSystem reports it shown, and slides
 * it in otherwise.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.AlertsSystem;

class ToggleAlertsListener implements fi.braretec.framework.screen.ClickListener
{
    final NotificationOverlay  menu;
    
    ToggleAlertsListener(final NotificationOverlay menu) {
        this.menu = menu;
    }
    
    @Override
    public void onClick() {
        if (AlertsSystem.getInstance().isShown()) {
            AlertsSystem.getInstance().hide();
        }
        else {
            AlertsSystem.getInstance().slideIn();
        }
    }
}
