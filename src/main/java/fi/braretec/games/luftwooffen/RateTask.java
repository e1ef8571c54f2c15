/*
 * A task that opens the platform store page and reports success at once. isPending always returns
 * true, so the clicked row is removed.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.acetales.common.Availability;
import fi.braretec.framework.Game;

class RateTask implements Availability {
	final TaskItemFactory factory;

	RateTask(TaskItemFactory pop) {
		factory = pop;
	}

	@Override
	public boolean isAvailable() {
		Game.getInstance().platform.openStore();
		return true;
	}

	@Override
	public boolean isPending() {
		return true;
	}

}
