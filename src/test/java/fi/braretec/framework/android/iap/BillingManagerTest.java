/*
 * Checks how BillingManager turns stored purchases into callbacks, using a fresh RSA key pair for
 * each test. The manager gets a Base64 public key, and each purchase is registered on
 * IInAppBillingService with a Base64 SHA1withRSA signature over the product id. Successful grants
 * land in the bought list and failures in the failed list. The tests show that an unpaid or
 * wrongly signed product is reported as an error, while a correctly signed one is reported as
 * bought on every check until onMessage consumes it.
 */
package fi.braretec.framework.android.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.vending.billing.IInAppBillingService;

import fi.braretec.framework.service.TextListener;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
	/**
	 * Each list collects the product ids that the manager passes to the callback, so a list's size
	 * is the number of times that outcome fired.
	 */
	private final List<String> bought = new ArrayList<String>();
	private final List<String> failed = new ArrayList<String>();
	private final TextListener callback = new TextListener() {
		@Override
		public void onMessage(String msg) {
			bought.add(msg);
		}

		@Override
		public void onError(String msg) {
			failed.add(msg);
		}
	};

	/**
	 * A new key pair on every call, so two calls never share a key;
	 * purchaseSignedWithAnotherKeyIsNotBought relies on this.
	 */
	private static KeyPair keys() throws Exception {
		return KeyPairGenerator.getInstance("RSA").generateKeyPair();
	}

	/**
	 * Signs the UTF-8 bytes of data and returns the signature in Base64, the form that
	 * IInAppBillingService.setPurchased is given in these tests.
	 */
	private static String sign(KeyPair keys, String data) throws Exception {
		final Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign(keys.getPrivate());
		s.update(data.getBytes("UTF-8"));
		return Base64.getEncoder().encodeToString(s.sign());
	}

	private BillingManager billing(KeyPair keys) {
		final Activity activity = Robolectric.buildActivity(Activity.class).get();
		// The public key goes in as its standard encoded bytes in Base64, which must match the key
		// pair later used by sign for a purchase to verify.
		return new BillingManager(activity, callback, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
	}

	@Test
	public void unpaidPurchaseIsNotBought() throws Exception {
		final BillingManager billing = billing(keys());
		billing.onError("diamonds100");
		assertTrue(bought.isEmpty());
		assertEquals(1, failed.size());
		assertFalse(billing.isBusy());
		billing.start();
		assertTrue(bought.isEmpty());
		// An unpaid product gives an empty result from load once the returned value is resolved
		// with get().
		assertTrue(billing.load(java.util.Collections.singletonList("diamonds100")).get().isEmpty());
		// With null data and an unpaid product, handleActivityResult returns false.
		assertFalse(billing.handleActivityResult(1, Activity.RESULT_OK, null));
	}

	@Test
	public void signedPurchaseIsBoughtUntilConsumed() throws Exception {
		final KeyPair keys = keys();
		final BillingManager billing = billing(keys);
		IInAppBillingService.setPurchased("coins500", sign(keys, "coins500"));
		// One check yields one bought callback; start checks again and adds a second, showing that
		// an unconsumed purchase is granted again each time.
		billing.onError("coins500");
		assertEquals(1, bought.size());
		billing.start();
		assertEquals(2, bought.size());
		// Consuming through onMessage removes the purchase, so the start that follows adds nothing
		// and the count stays at 2.
		billing.onMessage("coins500");
		billing.start();
		assertEquals(2, bought.size());
	}

	@Test
	public void purchaseSignedWithAnotherKeyIsNotBought() throws Exception {
		final BillingManager billing = billing(keys());
		// The signature comes from a second fresh pair, so it cannot verify against the manager's
		// key.
		IInAppBillingService.setPurchased("lives5", sign(keys(), "lives5"));
		billing.onError("lives5");
		billing.start();
		assertTrue(bought.isEmpty());
		assertEquals(1, failed.size());
		billing.onMessage("lives5");
	}
}
