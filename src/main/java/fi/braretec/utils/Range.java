package fi.braretec.utils;

/** Represents a range of numbers. */
public class Range {

	/**
	 * No ordering is enforced between min and max; ScreenFitter uses them as clamping bounds.
	 */
	final int min;
	final int max;

	public Range(int min, int max) {
		this.min = min;
		this.max = max;
	}

}
