/*
 * Click handler for the no button: records a no answer and ends the screen's wait.
 */
package fi.braretec.framework.screen;

class NoListener implements ClickListener
{
	final ChoiceScreen owner;
	
	NoListener( ChoiceScreen owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick()
	{
		owner.yesChosen = false;
		owner.waiting = false;
	}
}
