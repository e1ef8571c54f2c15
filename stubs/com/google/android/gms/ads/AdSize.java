// Stand-in for the AdMob banner size; only the sizes the code uses.
package com.google.android.gms.ads;

public final class AdSize {
	/** banner */
	public static final AdSize a = new AdSize(320, 50);
	/** medium rectangle */
	public static final AdSize b = new AdSize(300, 250);
	/** leaderboard */
	public static final AdSize c = new AdSize(728, 90);

	private final int width, height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
