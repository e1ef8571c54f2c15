/*
 * Maps each product key to the reward graphic shown in its row and wraps that graphic in an
 * IapItem of type IAP.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.acetales.common.DisposableRenderable;
import fi.braretec.acetales.common.InappItem.ItemType;
import fi.braretec.games.luftwooffen.GetDiamondsPopup.IAPProducsString;

class IapItemFactory {
	final GetDiamondsPopup popup;

	IapItemFactory(GetDiamondsPopup pop) {
		popup = pop;
	}

	/**
	 * @param key identifying product
	 */
	public IapItem createItem(IAPProducsString key, String price, String subtitle, Color tint) {
		DisposableRenderable renderable;

		// The four diamond packs pass 30000, 90000, 200000 and 500000. The three full-lives packs
		// pass 5, 30 and 100 to FullLivesOffer.
		switch (key) {
		case diamonds1:
			renderable = new DiamondsOffer(popup, 30000, 0);
			break;
		case diamonds2:
			renderable = new DiamondsOffer(popup, 90000, 0);
			break;
		case diamonds3:
			renderable = new DiamondsOffer(popup, 200000, 0);
			break;
		case diamonds4:
			renderable = new DiamondsOffer(popup, 500000, 0);
			break;
		case doubler:
			renderable = new DoubleDiamondsOffer(popup);
			break;
		case unlimited:
			renderable = new NoMoreWaitingPopupButton(popup);
			break;
		case full1:
			renderable = new FullLivesOffer(popup, 5);
			break;
		case full2:
			renderable = new FullLivesOffer(popup, 30);
			break;
		case full3:
			renderable = new FullLivesOffer(popup, 100);
			break;

		// Any other key falls back to a DiamondsOffer of 0, so it still gets a row.
		default:
			renderable = new DiamondsOffer(popup, 0, 0);
			break;
		}

		return new IapItem(popup, key, price, renderable, subtitle, ItemType.IAP, tint);
	}

}
