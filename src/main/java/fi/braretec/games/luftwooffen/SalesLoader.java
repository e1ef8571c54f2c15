/*
 * Builds an InAppItem from each element yielded by iterating the cached sales element's first
 * child. It returns an empty list when the sales element has no children. call simply delegates to
 * loadSales, so the loader can run as a Callable.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.acetales.common.InAppItem;
import fi.braretec.utils.XmlElement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the list of sale items from the cache.
 *
 */
class SalesLoader implements Callable<List<InAppItem>> {

	final Shop shop;
	
	SalesLoader(Shop shop) {
		this.shop = shop;
	}
	
	@Override
	public List<InAppItem> call() {
		return loadSales();
	}

	public List<InAppItem> loadSales() {
		List<InAppItem> sales = new ArrayList<InAppItem>();

		XmlElement salesElement = Game.getInstance().getCache().getElement("sales");
		if(salesElement.hasChildren()) {
			for(XmlElement child : salesElement.getFirstChild()) {
				sales.add(InAppItem.fromXml(child));
			}

			return sales;
		}
		return sales;
	}
}
