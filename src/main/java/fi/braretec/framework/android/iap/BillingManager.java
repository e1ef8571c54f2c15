package fi.braretec.framework.android.iap;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.IInAppBillingService;

import fi.braretec.framework.billing.SkuDetails;
import fi.braretec.framework.service.ResultLoader;
import fi.braretec.framework.service.TextListener;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * In-app purchases through Google Play: fetches prices, buys (onError(sku)), consumes
 * (onMessage(sku)) and hands the purchases the store reports, once their signature checks out
 * against the app's licence key, to the purchase callback.
 */
public class BillingManager implements ResultLoader {
	/**
	 * Marks a purchase result in handleActivityResult; any other request code is passed by.
	 */
	static final int PURCHASE_REQUEST = 10101;

	private final Activity activity;
	private final TextListener purchaseCallback;
	private final String licenseKey;
	private final IInAppBillingService store = new IInAppBillingService();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * volatile, because isBusy may be read on a thread other than the one buying.
	 */
	private volatile boolean busy;
	private String pendingSku;

	public BillingManager(Activity activity, TextListener purchaseCallback, String licenseKey) {
		this.activity = activity;
		this.purchaseCallback = purchaseCallback;
		this.licenseKey = licenseKey;
	}

	@Override
	public Future<List<SkuDetails>> load(final List<String> uids) {
		// Runs on the single worker thread, so loads queue one after another.
		return executor.submit(new Callable<List<SkuDetails>>() {
			@Override
			public List<SkuDetails> call() {
				final List<SkuDetails> result = new ArrayList<SkuDetails>();
				// Each map entry becomes one SkuDetails from its key and value, in the map's
				// iteration order.
				for (Map.Entry<String, String> e : store.getSkuDetails(activity.getPackageName(), uids).entrySet())
					result.add(new SkuDetails(e.getKey(), e.getValue()));
				return result;
			}
		});
	}

	/** consumes the purchase of the sku */
	@Override
	public void onMessage(String sku) {
		store.consumePurchase(activity.getPackageName(), sku);
	}

	/** buys the sku; the store's answer comes back as the purchase request's result */
	@Override
	public void onError(String sku) {
		// One purchase at a time: a call while busy is dropped with no callback.
		if (busy) return;
		busy = true;
		pendingSku = sku;
		// Turns the store's code into an activity result so both ways of finishing end in
		// handleActivityResult.
		final int response = store.purchase(activity.getPackageName(), sku);
		handleActivityResult(PURCHASE_REQUEST, response == IInAppBillingService.BILLING_RESPONSE_RESULT_OK
				? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
	}

	@Override
	public boolean isBusy() {
		return busy;
	}

	/** hands the owned purchases to the purchase callback */
	@Override
	public void start() {
		// Owned purchases whose signature fails are skipped without any callback.
		for (String sku : store.getPurchases(activity.getPackageName()))
			if (isSigned(sku)) purchaseCallback.onMessage(sku);
	}

	@Override
	public void stop() {
		// Clears busy but leaves pendingSku, so a later result still reports that sku.
		busy = false;
	}

	public void dispose() {
		executor.shutdown();
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PURCHASE_REQUEST) return false;
		// busy is cleared before the callbacks run, so a callback can start a new purchase.
		busy = false;
		// Taken and cleared first, so a repeated result finds null instead of reporting the same
		// sku twice.
		final String sku = pendingSku;
		pendingSku = null;
		// A cancelled or unverified purchase goes to onError, with the sku in the text.
		if (resultCode == Activity.RESULT_OK && isSigned(sku))
			purchaseCallback.onMessage(sku);
		else
			purchaseCallback.onError("not bought: " + sku);
		return true;
	}

	/** true when the store's signature of the purchase verifies with the licence key */
	private boolean isSigned(String sku) {
		final String signature = store.getSignature(sku);
		if (signature == null) return false;
		try {
			// licenseKey is the base64 of an X.509 public key; a bad key or bad signature ends in
			// the catch and fails the check.
			final PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(licenseKey)));
			final Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			// The signed data is the sku's UTF-8 bytes.
			verifier.update(sku.getBytes("UTF-8"));
			return verifier.verify(Base64.getDecoder().decode(signature));
		} catch (Exception e) {
			return false;
		}
	}
}
