/*
 * Fixed description of an ad banner: its horizontal and vertical alignment, its size type and a
 * placement name. The constructor is package-private, so only this package creates instances.
 * toString prints all four values.
 */
package fi.braretec.framework.ads;

public class BannerConfig 
{
	public static enum VAlign
	{
		TOP,
		CENTER,
		BOTTOM
	}
	public static enum HAlign
	{
		LEFT,
		CENTER,
		RIGHT
	}
	public static enum Type
	{
		SMALL,
		MEDIUM,
		LEADERBOARD,
		INTERSTITIAL
	}
	private final HAlign hAlign;
	private final VAlign vAlign;
	private final Type type;
	private final String placement;
	
	BannerConfig(HAlign hAlign, VAlign vAlign, Type bannerType, String placement)
	{
		this.hAlign = hAlign;
		this.vAlign = vAlign;
		this.type = bannerType;
		this.placement = placement;
	}
	
	public HAlign getHAlign()
	{
		return hAlign;
	}
	public Type getType()
	{
		return type;
	}
	public VAlign getVAlign()
	{
		return vAlign;
	}
	
	@Override
	public String toString()
	{
		String s = "BannerConfig: place[" + vAlign + "," + hAlign + "] type:" + type + " placement:" + placement;
		return s;
	}
}
