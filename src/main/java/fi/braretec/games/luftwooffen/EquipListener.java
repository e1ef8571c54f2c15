/*
 * Equips the selected item on the player when it is an EquipableItem, then refreshes the shop's
 * airplane locks and plays the click sound. Any other type only prints its class, and with nothing
 * selected a click does nothing.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

/**
 * Click listener for the equip button.
 */
class EquipListener implements ClickListener {
	final Shop shop;
	
	EquipListener(Shop shop) {
		this.shop = shop;
	}
	
	@Override
	public void onClick() {
		if(shop.selectedItem != null) {
			if (shop.selectedItem instanceof EquipableItem) {
				EquipableItem equipableItem = (EquipableItem)shop.selectedItem;
				Shop.ShopItem item = equipableItem.item;
				
				GameplayState.player.equipItem(item);
				
				shop.refreshAirplaneLocks();
			
				GameSounds.buttonClick.play();
			} else {
				System.out.println("not a instance of equippable: " +shop.selectedItem.getClass());
			}
		}
	}
}
