/*
 * Orders page entries by region area, largest first. Example: a 64x64 region (4096) sorts before a
 * 32x100 region (3200), and equal areas compare as 0.
 */
package fi.braretec.framework.animation;

import java.util.Comparator;

class PageSizeComparator implements Comparator {
	final AnimationOptimizer optimizer;
	PageSizeComparator(AnimationOptimizer granuleOptimizer) {
		optimizer = granuleOptimizer;
	}
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareSize((PageEntry)arg0, (PageEntry)arg1);
	}
	public int compareSize(PageEntry a, PageEntry b){
		float a1 = a.region.regionWidth*a.region.regionHeight;
		float b1 = b.region.regionWidth*b.region.regionHeight;
		return a1>b1 ? -1 : a1<b1 ? 1 : 0;
	}
}
