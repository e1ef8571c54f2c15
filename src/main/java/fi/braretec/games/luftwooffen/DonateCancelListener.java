/*
 * Cancel handler that marks the panel's charity object as clicked, sets its timer to 2 and plays
 * the button click sound.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class DonateCancelListener implements ClickListener {
	final CharityPanel owner;

	DonateCancelListener(CharityPanel owner) {this.owner = owner;}

	@Override
	public void onClick() {
		this.owner.charity.clicked = true;
		this.owner.charity.timer = 2.0F;
		GameSounds.buttonClick.play();
	}
}
