/*
 * A task whose isAvailable opens the studio's Facebook page, stores "true" for "facebook" under
 * "tasks" in the game cache, and reports success. isPending always returns true, so the row is
 * removed after the click.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.acetales.common.Availability;
import fi.braretec.framework.Game;

class FacebookTask implements Availability {
	final TaskItemFactory factory;

	FacebookTask(TaskItemFactory pop) {
		factory = pop;
	}

	@Override
	public boolean isAvailable() {
		Game.getInstance().platform.openFacebookPage("YOUR_FACEBOOK_PAGE_ID", "ExampleStudio");
		Game.getInstance().getCache().putString("tasks", "facebook", "true");
		return true;
	}

	@Override
	public boolean isPending() {
		return true;
	}

}
