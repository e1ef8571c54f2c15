/*
 * Main-menu variant of the cloud background. Only its first reset does any work: it loads the
 * cloud and main-menu animations and places each cloud according to its layer.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;

public class MainMenuBackground extends CloudBackground {

	@Override
	public void reset() {
		if (!loaded) {
			loaded = true;
			cloudsSprite = AnimationManager.getAnimation("dreamlandClouds2", false);
			background = AnimationManager.getAnimation("mainMenu", true);

			for (Cloud cloud : clouds) {
				switch (cloud.layer) {
				case 0:
					// Layers 0, 1 and 2 rest at 450, 410 and 370 minus Settings2.maxFps; clouds on
					// any other layer keep their baseY.
					cloud.baseY = 450 - Settings2.maxFps;
					break;
				case 1:
					cloud.baseY = 410 - Settings2.maxFps;
					break;
				case 2:
					cloud.baseY = 370 - Settings2.maxFps;
					break;
				default:
					break;
				}

				cloud.scaleX = -1;
				cloud.targetY = cloud.baseY;
				// Clouds start at 600, 800 or 1000 for layers 0 to 2 and are mirrored
				// horizontally.
				cloud.positionY = cloud.layer * 200 + 600;
			}
		}
	}
}
