package fi.braretec.utils;

public class Converter {
	/** stored index to group letter: 0 is 'a' (Settings2 stores abGroup - 'a') */
	public static char toChar(int value) {
		// For example, 2 gives 'c'; there is no range check.
		return (char) ('a' + value);
	}
}
