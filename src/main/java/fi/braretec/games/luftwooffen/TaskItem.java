/*
 * A task row in the diamonds popup: a PurchaseItemButton with a "doItButton" whose click listener
 * runs the row's Availability task.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.acetales.common.Availability;
import fi.braretec.acetales.common.DisposableRenderable;
import fi.braretec.acetales.common.InappItem.ItemType;
import fi.braretec.framework.screen.Button;

class TaskItem extends PurchaseItemButton {
	final Availability task;
	final GetDiamondsPopup popup3;
	final TaskItem self;

	public TaskItem(GetDiamondsPopup screen2, Availability task, String name, DisposableRenderable props, String sub, ItemType type, Color tint) {
		super(screen2, name, props, sub, type, new Button(0, 0, "doItButton"), tint, screen2.titleFont);
		popup3 = screen2;
		this.task = task;
		// self points to this row. TaskClickListener uses it to remove the row from the popup's
		// list and to remove its action button.
		self = this;
		actionButton.setClickListener(new TaskClickListener(this));
	}

}
