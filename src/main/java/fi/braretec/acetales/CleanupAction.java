/*
 * Callback for deferred cleanup work that its holder runs later.
 */
package fi.braretec.acetales;

interface CleanupAction {

	void cleanup();

}
