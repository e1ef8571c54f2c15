/*
 * Orders clouds by descending layer, so sorting puts layer 2 before layer 1 before layer 0; equal
 * layers compare as 0.
 */
package fi.braretec.games.luftwooffen.menus;

import java.util.Comparator;

class CloudDepthComparator implements Comparator {
	final CloudBackground owner;
	
	CloudDepthComparator(CloudBackground owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareByLayer((Cloud) first, (Cloud) second);
	}

	public int compareByLayer(Cloud o1, Cloud o2) {
		return (o1.layer > o2.layer) ? -1 : ((o1.layer < o2.layer) ? 1 : 0);
	}
}
