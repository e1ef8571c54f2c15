/*
 * Click listener that keeps a FlightTransition reference, but its onClick body is empty, so a
 * click triggers nothing here.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;

class FlightTransitionListener implements ClickListener {

	final FlightTransition transition;

	FlightTransitionListener(FlightTransition transition) {
		this.transition = transition;
	}

	@Override
	public void onClick() {

	}

}
