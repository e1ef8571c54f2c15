// Stand-in for the Google Play In-app Billing service (v3 IInAppBillingService) that
// fi.braretec.framework.android.iap.BillingManager talks to. It knows no products and answers
// "not paid" to every purchase; only a test's own call (setPurchased) may record a purchase.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IInAppBillingService {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	/** owned purchases: purchase data (the product id) to its signature */
	private static final Map<String, String> purchases = new HashMap<String, String>();

	/** for tests only: the store records a purchase with the signature of its data */
	public static synchronized void setPurchased(String sku, String signature) {
		purchases.put(sku, signature);
	}

	/** the prices of the products the store knows: none */
	public Map<String, String> getSkuDetails(String packageName, List<String> skus) {
		return new HashMap<String, String>();
	}

	/** the buy flow: nothing is paid here */
	public synchronized int purchase(String packageName, String sku) {
		return purchases.containsKey(sku) ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_USER_CANCELED;
	}

	/** the owned purchases' data */
	public synchronized ArrayList<String> getPurchases(String packageName) {
		return new ArrayList<String>(purchases.keySet());
	}

	public synchronized String getSignature(String purchaseData) {
		return purchases.get(purchaseData);
	}

	public synchronized int consumePurchase(String packageName, String sku) {
		return purchases.remove(sku) != null ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
	}
}
