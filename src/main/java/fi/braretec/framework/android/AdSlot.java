/*
 * Per-view request state shared between AndroidAdManager's request methods and its message
 * handler; the pending flag marks a change that is still to be applied.
 */
package fi.braretec.framework.android;

import fi.braretec.framework.ads.BannerConfig;

public class AdSlot
{

	public volatile BannerConfig bannerConfig;
	volatile int visibility;
	volatile String placement;
	final AdView2 view;
	volatile boolean pending;
	volatile boolean created;

	public AdSlot(final AdView2 view)
	{
		this.view = view;
	}

}
