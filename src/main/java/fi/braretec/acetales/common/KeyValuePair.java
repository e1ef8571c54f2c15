/*
 * Mutable pair of a string key and a string value.
 */
package fi.braretec.acetales.common;

public class KeyValuePair {

	public String key;
	public String value;
	
}
