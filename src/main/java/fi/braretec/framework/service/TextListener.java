/*
 * Callbacks for a plain message or an error, as text.
 */
package fi.braretec.framework.service;

public interface TextListener {
	public void onMessage(String msg);
	public void onError(String msg);
}
