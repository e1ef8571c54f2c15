/*
 * Stand-in for libGDX's Android backend configuration (com.badlogic.gdx.backends.android,
 * libGDX 1.3.x field layout), which cannot run off a phone. Only the fields MainActivity sets,
 * under the short names its ProGuarded build calls them.
 */
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	/** stencil buffer bits */
	public int f;
	/** use the accelerometer */
	public boolean h = true;
	/** use the compass */
	public boolean i = true;
	/** touch sleep time in milliseconds */
	public int j;
	/** keep the screen on */
	public boolean k;
	/** immersive mode */
	public boolean q;
}
