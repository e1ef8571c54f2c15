/*
 * Builds horizontally laid out slide groups from the bundled slides.xml. The file is read and
 * parsed again on every call. Each slide becomes an ElementGroup placed 800 units right of the one
 * before, starting at x 0. A background named by an attribute of the slide's parent list is shared
 * by all of its slides. Results use an unordered libGDX Array: items keep the order they were
 * added, but removals may reorder them.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

public class SlideLoader {

	/**
	 * Reads the list groups under the root's first child, from index 0 up to and including
	 * toIncluded; a negative value returns an empty array. Positions keep growing across groups: a
	 * first group of three slides sits at 0, 800 and 1600, so the next group starts at 2400.
	 */
	public static Array<Element> loadSlidesUpTo(int toIncluded) {
		float currentX = 0;
		int index = 0;
		Array<Element> toReturn = new Array<Element>(false, 5);
		FastXMLReader reader = new FastXMLReader();
		XmlElement xml = reader.parseStream(Gdx.files.internal("slides.xml").read());
		Iterable<XmlElement> slideList = xml.getFirstChild();
		for (XmlElement listElement : slideList) {
			if (index > toIncluded) {
				break;
			}
			TextureAsset backGround = null;
			// The "all" attribute names the background; an empty value means none.
			if (listElement.hasAttributes()) {
				String bgAnim = listElement.getAttribute("all");
				if (!bgAnim.equals("")) {
					backGround = AnimationManager.getAnimation(bgAnim, true);
				} 
			}
			Iterable<XmlElement> slides = listElement.getFirstChild();
			for (XmlElement slideElement : slides) {
				ElementGroup slide = new ElementGroup(slideElement, currentX, true);
				// Every slide from this method gets the smallPrint image.
				slide.addImage("smallPrint", 580, 2 * 69);
				if (backGround != null) {
					slide.setBackground(backGround);
				}
				toReturn.add(slide);
				currentX += 800;
 			}
			index += 1;
		}
		return toReturn;
	}
	
	/**
	 * Loads only the group found by key; a missing or childless group gives an empty array. The
	 * background comes from "all" when hasBackground is set, otherwise from "lm". The smallPrint
	 * image is added only when hasBackground is set.
	 */
	public static Array<Element> loadSlidesByKey(String key, boolean hasBackground) {
		float currentX = 0;
		Array<Element> toReturn = new Array<Element>(false, 5);
		FastXMLReader reader = new FastXMLReader();
		XmlElement xml = reader.parseStream(Gdx.files.internal("slides.xml").read());
		XmlElement slide = xml.findDescendant(key);
		if (slide == null || !slide.hasChildren()) {
			return toReturn;
		}
		TextureAsset backGround = null;
		if (slide.hasAttributes()) {
			String bgAnimKey = "";
			if (hasBackground) {
				bgAnimKey = slide.getAttribute("all");
			} else {
				bgAnimKey = slide.getAttribute("lm");
			}
			if (!bgAnimKey.equals("")) {
				backGround = AnimationManager.getAnimation(bgAnimKey, true);
			}
		}
		// Positions restart at 0 for each call, since only one group is read.
		Iterable<XmlElement> slides = slide.getFirstChild();
		for (XmlElement slideElement : slides) {
			ElementGroup theSlide = new ElementGroup(slideElement, currentX, hasBackground);
			if (hasBackground) {
				theSlide.addImage("smallPrint", 580, 2 * 69);
			}
			if (backGround != null) {
				theSlide.setBackground(backGround);
			}
			toReturn.add(theSlide);
			currentX += 800;
 		}
		return toReturn;
	}

}
