/*
 * Opens the studio's Twitter page, stores "true" for "twitter" under "tasks" in the game cache,
 * and reports success. isPending always returns true, so the row is removed.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.acetales.common.Availability;
import fi.braretec.framework.Game;

class TwitterTask implements Availability {
	final TaskItemFactory factory;

	TwitterTask(TaskItemFactory pop) {
		factory = pop;
	}

	@Override
	public boolean isAvailable() {
		Game.getInstance().platform.openUrl("https://twitter.com/ExampleStudio");
		Game.getInstance().getCache().putString("tasks", "twitter", "true");
		return true;
	}

	@Override
	public boolean isPending() {
		return true;
	}

}
