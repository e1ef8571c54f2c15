// Stand-in for the AdMob ad listener; the callbacks the code overrides, under the names it uses.
package com.google.android.gms.ads;

public abstract class AdListener {
	/** ad loaded */
	public void a() {
	}

	/** ad closed */
	public void c() {
	}

	/** ad failed to load */
	public void a(int errorCode) {
	}
}
