/*
 * Callback an element invokes at the end of its update pass.
 */
package fi.braretec.acetales.common;

public interface UpdateListener {
	public void onUpdate();
}
