/*
 * Touch listener that is given, before each event, the listener it applies to.
 */
package fi.braretec.framework.input;

public interface TouchTargetListener extends TouchListener {
	public void setTarget(TouchListener listener);
}
