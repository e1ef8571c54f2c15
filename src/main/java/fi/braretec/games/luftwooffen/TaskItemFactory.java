/*
 * Builds task rows. For each task type it picks the Availability implementation and the
 * description, then wraps a DiamondsOffer reward in a TaskItem of type TASK.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.acetales.common.Availability;
import fi.braretec.acetales.common.InappItem.ItemType;
import fi.braretec.games.luftwooffen.GetDiamondsPopup.TaskType;

class TaskItemFactory {
	final GetDiamondsPopup popup;

	TaskItemFactory(GetDiamondsPopup pop) {
		popup = pop;
	}

	public TaskItem createTask(TaskType key, String price, String subtitle, Color tint) {
		Availability task;
		String description;
		// The reward shown is 500 unless the type overrides it. Video both shows and grants 1000.
		int amount = 500;
		switch (key) {
		case rate:
			task = new RateTask(this);
			description = "Rate us on google play!";
			break;

		case AceFacebook:
			task = new FacebookTask(this);
			description = "Like us on facebook!";
			break;

		case AceTwitter:
			task = new TwitterTask(this);
			description = "Follow us on twitter!";
			break;

		case Video:
			amount = 1000;
			task = new VideoTask(this,1000,1);
			description = "Watch a video and get diamonds!";
			break;

		// Unknown types get a NoneTask with an empty description, and that task can never
		// complete.
		default:
			task = new NoneTask(this);
			description = "";
			break;
		}
		DiamondsOffer props = new DiamondsOffer(popup, amount, 1);
		TaskItem item =  new TaskItem(popup, task, price, props, subtitle, ItemType.TASK, tint);
		item.description = description;
		return item;
	}

}
