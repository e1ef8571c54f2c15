/*
 * Immutable width and height pair, used both as input to and as the result of ScreenFitter.fit.
 */
package fi.braretec.utils;

/** 2D dimensions. */
public class Size {

	public final int width;
	public final int height;

	public Size(int width, int height) {
		this.width = width;
		this.height= height;
	}

}
