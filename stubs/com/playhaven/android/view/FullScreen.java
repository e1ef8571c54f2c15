// Stand-in for the PlayHaven (Upsight) full screen activity; only the member the code calls.
package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.playhaven.android.Placement;

public class FullScreen extends Activity {
	/** the intent that shows the placement full screen */
	public static Intent a(Context context, Placement placement) {
		return new Intent(context, FullScreen.class);
	}
}
