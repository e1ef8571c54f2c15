/*
 * A purchase list row that takes its font and icon frames from the popup. A tap on its arrow
 * selects the item, or buys it when confirming is set.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import fi.braretec.acetales.common.DisposableRenderable;
import fi.braretec.acetales.common.InappItem;
import fi.braretec.framework.screen.Button;

class PurchaseItemButton extends InappItem {
	final GetDiamondsPopup popup;

	public PurchaseItemButton(GetDiamondsPopup c, String name, DisposableRenderable renderer,
			String string, ItemType type, Button button, Color val, BitmapFont font) {
		super(name, renderer, string, type, button, val, font);
		this.popup = c;
		super.setFont(c.blackRoseFont);
		super.setFrames(popup.diamondIcon, popup.biscuitIcon, popup.noAdsIcon,
				null, popup.saleIcon, popup.clockIcon);
	}

	@Override
	public void onTouchUp(float x, float y) {
		// Taps outside the arrow are ignored.
		if (arrow.hitTest(x, y)) {
			super.resetSelection();
			GameSounds.buttonClick.play();
			if (confirming) {
				popup.purchaseItem(super.actionButton);
				// Removing the row from the popup's widgets takes it out of the list once the
				// purchase has been requested.
				popup.widgets.remove(this); 
			} else {
				popup.selectItem(super.actionButton);
			}
		}
	}

}
