// Stand-in for the AdColony SDK entry point, under the obfuscated names the code calls.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;

public class dk {
	static final ArrayList<dy> rewardListeners = new ArrayList<dy>();

	/** configure */
	public static void a(Activity activity, String options, String appId, String[] zoneIds) {
	}

	/** add a reward listener */
	public static void a(dy listener) {
		rewardListeners.add(listener);
	}

	/** add an availability listener */
	public static void a(dn listener) {
	}

	/** pause */
	public static void a(Activity activity) {
	}

	/** resume */
	public static void a() {
	}
}
