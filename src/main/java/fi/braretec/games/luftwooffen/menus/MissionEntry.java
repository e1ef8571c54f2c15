/*
 * A mission line shown in the list, with its wrapped text height and the time its star is
 * released.
 */
package fi.braretec.games.luftwooffen.menus;

class MissionEntry
{
	boolean completed;
	final MissionCompleteScreen menu;
	final String text;
	final float width;
	final float triggerTime;
	
	public MissionEntry(MissionCompleteScreen menu,String text,float width,float triggerTime)
	{
		this.menu = menu;
		this.text = text;
		this.width = width;
		this.triggerTime = triggerTime;
	}
}
