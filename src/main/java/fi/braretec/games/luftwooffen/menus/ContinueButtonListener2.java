/*
 * Handles the continue button click by starting the screen's closing countdown and playing a click
 * sound.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.GameSounds;

class ContinueButtonListener2 implements ClickListener
{
	final MissionCompleteScreen menu;
	
	ContinueButtonListener2(MissionCompleteScreen menu)
	{
		this.menu = menu;
	}

	@Override
	public void onClick()
	{
		menu.started = true;
		// Above 0.5, so the screen's next update begins closing the panels at once.
		menu.timer = 2;
		GameSounds.buttonClick.play();
	}
}
