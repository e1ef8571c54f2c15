/*
 * Callbacks that supply SKU ids, filter price results, and report skipped fetches and taps.
 */
package fi.braretec.acetales.common;

import fi.braretec.framework.billing.SkuDetails;

import java.util.List;

public interface PriceListener {

	void onSkipFetch();

	List<String> getSkuIds();

	boolean accepts(SkuDetails details);
	
	void onPopupTapped();
	
}
