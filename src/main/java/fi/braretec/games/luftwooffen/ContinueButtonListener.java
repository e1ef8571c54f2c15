/*
 * Starts a flight from plane selection once the planes are shown. With no lives and ul at zero it
 * opens the no-lives popup, and with a locked plane it opens the shop. Otherwise it confirms the
 * plane, resets the player and level, and sets PlaneSelect.finished so that its isDone ends the
 * task.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.utils.MortonCode;

class ContinueButtonListener implements ClickListener {
	final PlaneSelect owner;

	ContinueButtonListener(PlaneSelect owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick() {

		// planesVisible turns true on PlaneSelect's first isDone call, so clicks before that are
		// ignored.
		if (!owner.planesVisible) {
			return;
		}
		
		final int ce = MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2);
		// Check heart count
		if (ce <= 0 && LuftWooffen.savegame.ul == 0) {
			NoLivesPopup m = new NoLivesPopup();
			m.positionButtons(400, 150);

			Game.getInstance().getScreen().openSubScreen("No more lives", 10, m);
			return;
		}
		if (!owner.plane.isSelectedUnlocked()) {
			// buy plane
			ShopItemPopup shop = GameScreen.getShop();

			Game.getInstance().getScreen().openSubScreen("Buy Airplane?", 1, shop);
			shop.setPosition(400, 240);
			shop.setItem(owner.plane.getSelectedItem());

		} else {

			GameSounds.buttonClick.play();

			owner.finished = true;
			owner.plane.confirmSelection();

			GameplayState.player.respawn();
			GameplayState.player.controller.loadSounds();
			
			GameplayState.getInstance().initLevel();
			GameScreen.instance.initControls();

			GameSounds.playGameMusic();

			Game.getInstance().getStats().incrementValue("selectedPlane", GameplayState.player.controller.getShopItem().toString());
		}
	}
}
