/*
 * Fallback task for unknown task types. isAvailable is always false, so clicking its button does
 * nothing.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.acetales.common.Availability;

class NoneTask implements Availability {
	final TaskItemFactory factory;

	NoneTask(TaskItemFactory pop) {
		factory = pop;
	}

	@Override
	public boolean isAvailable() {
		return false;
	}

	@Override
	public boolean isPending() {
		return true;
	}

}
