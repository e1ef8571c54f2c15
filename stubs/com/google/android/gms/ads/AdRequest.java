// Stand-in for the AdMob ad request and its builder; only the members the code calls.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		/**
		 * Ignores the id; the real builder marks that device for test ads.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
