package fi.braretec.framework.animation;

import fi.braretec.utils.ElementListener;
import fi.braretec.utils.XmlElement;

/**
 * Called once per parsed element. The packed texture setup runs at most once, before the first
 * page element is registered.
 */
class AnimationXmlListener implements ElementListener {
	boolean loaded = false;
	
	@Override
	public void handle(final XmlElement element) {
		// the first page element sets the page size for the packed textures
		if (!loaded && element.getName().equals("t")) {
			final int width = element.readInt("w");
			final int height = element.readInt("h");
			AnimationManager.pageWidth=width;
			AnimationManager.pageHeight=height;
			AnimationLoader.loadPackedTextures("", true);
			loaded=true;
		}
		AnimationLoader.registerElement(element);
	}
}
