// Stand-in for the PlayHaven (Upsight) content dialog, under the obfuscated names the code calls.
// Shows nothing: showing reports the content dismissed at once.
package com.playhaven.android.view;

import android.app.Activity;
import android.app.Dialog;

import com.playhaven.android.Placement;

public class q extends Dialog {
	private k listener;

	public q(Activity activity, Placement placement, k listener) {
		super(activity);
		this.listener = listener;
	}

	/** set the listener */
	public void a(k listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		if (listener != null) listener.a(new PlayHavenView(), PlayHavenView.DismissType.SelfClose, null);
	}
}
