/*
 * One deferred Play Games call; onSignInSucceeded runs it at most once, then clears it.
 */
package fi.braretec.acetales;

public interface PendingAction {
	public void execute();
}
