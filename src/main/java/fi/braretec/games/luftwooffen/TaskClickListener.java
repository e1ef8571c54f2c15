/*
 * Handles a task button click. If the task succeeds, it disposes the row icon, removes the row and
 * its button when the task is pending, and shows a success message on the current screen.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;

class TaskClickListener implements ClickListener {
	final TaskItem item;

	TaskClickListener(TaskItem item) {
		this.item = item;
	}

	@Override
	public void onClick() {
		GameSounds.buttonClick.play();
		// VideoTask returns false here, so no message appears now. Its reward comes later through
		// the ad callback.
		if (item.task.isAvailable()) {
			item.icon.dispose();

			if (item.task.isPending()) {
				item.popup3.list.removeItem(item.self);
				item.popup3.removeButton(item.self.actionButton);
			}
			MessagePopup mp = new MessagePopup();
			mp.setPosition(400, 220);
			Game.getInstance().getCurrentState().getScreen().openSubScreen("Task Succesful!", -1, mp);
		}
	}

}
