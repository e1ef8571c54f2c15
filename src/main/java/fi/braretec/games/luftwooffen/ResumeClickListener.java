/*
 * Button listener that requests a heart from the ads handler and dismisses the NoLivesPopup; with
 * no handler, the click does nothing.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class ResumeClickListener implements ClickListener 
{

	final NoLivesPopup	owner;

	ResumeClickListener(NoLivesPopup owner) {
	    this.owner = owner;
	}

	@Override
	public void onClick() {
	    if (LuftWooffen.adsHandler != null) {
		LuftWooffen.adsHandler.requestHeart();
		owner.dismiss();
	    }
	}
    }
