/*
 * Collects banner settings, with defaults of bottom, centred, small and the placement
 * "noPlacement". build packs the current values into a new BannerConfig each time, so later setter
 * calls don't change configs already built.
 */
package fi.braretec.framework.ads;

import fi.braretec.framework.ads.BannerConfig.HAlign;
import fi.braretec.framework.ads.BannerConfig.Type;
import fi.braretec.framework.ads.BannerConfig.VAlign;

public class BannerBuilder 
{
	private VAlign bannerVAlign = VAlign.BOTTOM;
	private HAlign bannerHAlign = HAlign.CENTER;
	private String placement = "noPlacement";
	private Type bannerType = Type.SMALL;

	public BannerConfig build()
	{
		return new BannerConfig(bannerHAlign, bannerVAlign, bannerType, placement);
	}
	
	public void setHAlign(HAlign hAlign)
	{
		this.bannerHAlign = hAlign;
	}
	public void setType(Type type)
	{
		this.bannerType = type;
	}
	public void setVAlign(VAlign vAlign)
	{
		this.bannerVAlign = vAlign;
	}

}
