// Stand-in for the PlayHaven (Upsight) SDK exception.
package com.playhaven.android;

public class PlayHavenException extends Exception {
	public PlayHavenException(String message) {
		super(message);
	}
}
