// Stand-in for the PlayHaven (Upsight) placement listener, under the obfuscated names the code implements.
package com.playhaven.android;

import android.os.Bundle;

import com.playhaven.android.view.PlayHavenView;

public interface c {
	/** content loaded */
	void a(Placement placement);

	/** content failed */
	void a(Placement placement, PlayHavenException e);

	/** content dismissed */
	void a(Placement placement, PlayHavenView.DismissType dismissType, Bundle data);
}
