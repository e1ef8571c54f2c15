/*
 * Buys the popup's item with diamonds. If the balance is short, it opens the get-diamonds popup at
 * its diamonds section. Otherwise it records mission and stats events, writes back the reduced
 * balance, refreshes the shown balance, applies the item, shows a thank-you and disposes the
 * popup.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.missions.MissionData;
import fi.braretec.utils.MortonCode;

/**
 * Listener for the item buy button on the shop item popup.
 */
class BuyDiamondsListener implements ClickListener {

	final ShopItemPopup panel;
	
	BuyDiamondsListener(ShopItemPopup p) {
		this.panel = p;
	}

	@Override
	public void onClick() {
		
		int initialDiamonds = MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2);
		
		if(initialDiamonds < panel.diamondPrice) {
			GameSounds.buttonClick.play();
			panel.openSubScreen("", 21, GetDiamondsPopup.getInstance());
			GetDiamondsPopup.getInstance().showSection(GetDiamondsPopup.ScrollPos.Diamonds);
			
		} else {
			MissionData.buy.addValue(1);
			GameSounds.cashRegister.play();
			
			//Drop the local save variable by the required amount
			int nphValue = initialDiamonds - panel.diamondPrice;

			// The balance is kept split into even and odd bits across d1 and d2. For example, 120
			// diamonds and a price of 50 stores 70, and a balance equal to the price leaves 0.
			MortonCode coded = MortonCode.fromInt(nphValue);
			LuftWooffen.savegame.d1 = coded.evenBits;
			LuftWooffen.savegame.d2 = coded.oddBits;

			
			panel.updateBalance();
			
			//Apply the item
			Shop.getInstance().applyItem(panel.item);

			Game.getInstance().getStats().incrementValue("bought", "popup");
			
			panel.showMessage("Thank you!");
			panel.dispose();
		}
	}
}
