/*
 * Holds a mission element's tag name and the text of its text child.
 */
package fi.braretec.games.luftwooffen.missions;

import fi.braretec.utils.XmlElement;

class MissionInfo {
	final String name;
	private final String text;
	
	public MissionInfo(XmlElement element){
		name = element.getName();
		text = element.findChild("text").getText();
	}
}
