/*
 * Picks a width inside verticalRange and a height inside horizontalRange that follow the preferred
 * size's height/width ratio. The ratio is compared with the ratio of the two range midpoints to
 * choose which side is fixed. Each side is then clamped to its range, which can change the ratio.
 * Half of the leftover real height is stored in Settings2.maxFps and half of the leftover real
 * width in Settings2.frameSkip. Example: ranges 320..480 and 480..800 with preferred 480x800 give
 * 1.667 > 640/400 = 1.6, so height becomes 800 and width 480. A 540x960 real size then gives 80
 * and 30.
 */
package fi.braretec.utils;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;

public class ScreenFitter {
	public static Size fit(Range verticalRange, Range horizontalRange, Size realSize, Size preferredSize) {
		final float deviceAspectRatio = preferredSize.height/(float)preferredSize.width;
		// Integer midpoint of verticalRange, for example (480 - 320) / 2 + 320 = 400.
		final int middleOfHoriz = ((verticalRange.max - verticalRange.min) / 2) + verticalRange.min;
		final float aspectAssumption = ((((horizontalRange.max - horizontalRange.min) / 2.0F ) + horizontalRange.min)/(float)middleOfHoriz);
		int wantToBecomeWidth;
		int wantToBecomeHeight;
		if(Game.debug) {
			System.out.println("center aspect:" + aspectAssumption);
		}
		if(deviceAspectRatio > aspectAssumption) {
			if(Game.debug) {
				System.out.println("fix height");
			}
			// use horizontal axis as anchor and decide where to place vertical axis
			wantToBecomeHeight = Math.min(horizontalRange.max, preferredSize.height);
			wantToBecomeWidth = (int) (wantToBecomeHeight / deviceAspectRatio); 
		} else {
			if(Game.debug) {
				System.out.println("fix widht");
			}
			// use vertical axis as anchor 
			wantToBecomeWidth = Math.min(verticalRange.max, preferredSize.width);
			wantToBecomeHeight = (int) (wantToBecomeWidth * deviceAspectRatio);
		}
		if(Game.debug) {
			System.out.println("would want to be w:" + wantToBecomeWidth + " h:" + wantToBecomeHeight + " aspect:" + ((float)wantToBecomeHeight)/wantToBecomeWidth + " device aspect:" + deviceAspectRatio);
		}
		wantToBecomeWidth = Math.max(Math.min(wantToBecomeWidth, verticalRange.max), verticalRange.min);
		wantToBecomeHeight = Math.min(Math.max(horizontalRange.min, wantToBecomeHeight), horizontalRange.max);
		
		Settings2.maxFps = (realSize.height - wantToBecomeHeight) / 2;
		Settings2.frameSkip = (realSize.width - wantToBecomeWidth) / 2;
		
		if(Game.debug) {
			System.out.println("final result w:" + wantToBecomeWidth + " h:" + wantToBecomeHeight + " aspect:" + ((float)wantToBecomeHeight)/wantToBecomeWidth + " device aspect:" + deviceAspectRatio);
		}
		return new Size(wantToBecomeWidth, wantToBecomeHeight);
	}
}
