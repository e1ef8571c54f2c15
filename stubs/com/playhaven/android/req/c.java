// Stand-in for the PlayHaven (Upsight) open request, under the obfuscated names the code calls.
package com.playhaven.android.req;

import android.content.Context;

public class c {
	/** send the open request */
	public void e(Context context) {
	}
}
