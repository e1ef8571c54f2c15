// Stand-in for the PlayHaven (Upsight) content view; only its dismiss type is used.
package com.playhaven.android.view;

public class PlayHavenView {
	public enum DismissType {
		SelfClose, BackButton, NoThanks
	}
}
