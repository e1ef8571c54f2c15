/*
 * Click handler for the yes button: records a yes answer and ends the screen's wait.
 */
package fi.braretec.framework.screen;

class YesListener implements ClickListener
{
	final ChoiceScreen owner;
	
	YesListener( ChoiceScreen owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick()
	{
		owner.yesChosen = true;
		owner.waiting = false;
	}
}
