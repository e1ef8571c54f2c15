// Stand-in for the PlayHaven (Upsight) placement; only the members the code calls. Preloading
// loads no content but reports it loaded, so the placement is ready to show.
package com.playhaven.android;

import android.content.Context;

public class Placement {
	private final String tag;
	private c listener;
	private boolean loaded;

	public Placement(String tag) {
		this.tag = tag;
	}

	/** set the listener */
	public void a(c listener) {
		this.listener = listener;
	}

	/** preload */
	public void a(Context context) {
		loaded = true;
		if (listener != null) listener.a(this);
	}

	/** the placement tag */
	public String a() {
		return tag;
	}

	/** is displayable */
	public boolean e() {
		return loaded;
	}

	/** is loaded */
	public boolean h() {
		return loaded;
	}
}
