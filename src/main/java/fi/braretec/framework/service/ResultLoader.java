/*
 * Loads SKU details for the given ids as a Future, reports messages and errors, and can be
 * started, stopped and polled for busy.
 */
package fi.braretec.framework.service;

import fi.braretec.framework.billing.SkuDetails;

import java.util.List;
import java.util.concurrent.Future;

public interface ResultLoader {
	public Future<List<SkuDetails>> load(final List<String> uids);
	public void onMessage(String msg);
	public void onError(String msg);
	public boolean isBusy();
	public void start();
	public void stop();
}
