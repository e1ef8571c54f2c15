// Stand-in for the PlayHaven (Upsight) view listener, under the obfuscated names the code implements.
package com.playhaven.android.view;

import android.os.Bundle;

import com.playhaven.android.PlayHavenException;

public interface k {
	/** view failed */
	void a(PlayHavenView view, PlayHavenException e);

	/** view dismissed */
	void a(PlayHavenView view, PlayHavenView.DismissType dismissType, Bundle data);
}
