/*
 * Handles the refill button of a NoLivesPopup. When the combined f1/f2 value is zero or less, it
 * opens GetDiamondsPopup at its Lives section with code 21. Otherwise it takes one off, refills
 * all hearts, stores the value back split into the two fields, logs a stat and dismisses the
 * popup.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.utils.MortonCode;

class LivesClickListener implements ClickListener
    {

	final NoLivesPopup	owner;

	LivesClickListener(NoLivesPopup owner) {
	    this.owner = owner;
	}

	@Override
	public void onClick() {
	    GameSounds.buttonClick.play();
	    int na = fi.braretec.utils.MortonCode.combine(LuftWooffen.savegame.f1, LuftWooffen.savegame.f2);
	    if (na <= 0) {
		owner.openSubScreen("", 21, GetDiamondsPopup.getInstance());
		GetDiamondsPopup.getInstance().showSection(GetDiamondsPopup.ScrollPos.Lives);

	    } else {
		na--;
		
		HeartRegen.refillAllHearts();
		MortonCode mc = fi.braretec.utils.MortonCode.fromInt(na);
		LuftWooffen.savegame.f1 = mc.evenBits;
		LuftWooffen.savegame.f2 = mc.oddBits;
		Game.getInstance().getStats().incrementValue("lives", "usedFull");
		owner.dismiss();
	    }
	}
    }
