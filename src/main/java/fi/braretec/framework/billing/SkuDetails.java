package fi.braretec.framework.billing;

/** Store details of one in-app product: its id and its localised price text. */
public class SkuDetails {
	public final String sku;
	public final String price;

	public SkuDetails(String sku, String price) {
		this.sku = sku;
		this.price = price;
	}

	@Override
	public String toString() {
		// Gives e.g. "SkuDetails:coins 0.99": the sku, a space, then the price.
		return "SkuDetails:" + sku + " " + price;
	}
}
