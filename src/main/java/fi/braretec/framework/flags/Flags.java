/*
 * Holds one global on/off switch, false unless code sets it.
 */
package fi.braretec.framework.flags;

public abstract class Flags {

	public static boolean enabled = false;
	
}
