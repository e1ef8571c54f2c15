/*
 * Sale item with price, end and server times, and a purchase id, converted to and from XML
 * elements through the project's XML reader.
 */
package fi.braretec.acetales.common;

import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

import java.util.Date;

public class InAppItem {
	
	public float price;
	public Date endsAt;
	public Date serverTime;
	public String xmlData;
	public String inAppId;
	public boolean inApp;
	
	/**
	 * Missing attributes default to price 0, the epoch for both dates, not-in-app, and an empty
	 * id. Only the element's name is kept in xmlData.
	 */
	public static InAppItem fromXml(XmlElement e) {
		InAppItem item = new InAppItem();
		item.price = e.getFloatAttribute("p", 0.0F);
		item.endsAt = new Date(e.getLongAttribute("ends", 0L).longValue());
		item.serverTime = new Date(e.getLongAttribute("server", 0L).longValue());
		item.inApp = e.getBooleanAttribute("inapp", false);
		item.inAppId = e.getStringAttribute("inappid", "");
		item.xmlData = e.getName();
		return item;
	}

	/**
	 * Parses xmlData as an XML string and then overwrites five attributes from the fields. Both
	 * dates must be set, because their millisecond times are written.
	 */
	public XmlElement toXml() {
		XmlElement e = FastXMLReader.parseStringShared(xmlData);
		e.setAttribute("p", price);
		e.setAttribute("inappid", inAppId);
		e.setAttribute("ends", endsAt.getTime());
		e.setAttribute("server", serverTime.getTime());
		e.setAttribute("inapp", inApp);
		return e;
	}

}
