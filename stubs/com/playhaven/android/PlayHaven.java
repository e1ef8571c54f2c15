// Stand-in for the PlayHaven (Upsight) SDK entry point; only the member the code calls.
package com.playhaven.android;

import android.content.Context;

public class PlayHaven {
	/** configure with the app token and secret */
	public static void a(Context context, String token, String secret) throws PlayHavenException {
	}
}
