/*
 * Links a slot id to its page source, texture page and rotation flag.
 */
package fi.braretec.framework.animation;

public class PageSlot {
	public PageSource pageSource;
	public TexturePage page;
	public boolean rotated;
}
