/*
 * Static Android display helpers. initDisplay sorts the device into a resolution class by pixel
 * width, sets Settings2.lowPowerMode and picks texture filters. The other methods read orientation
 * and display size, build RelativeLayout rules for a banner, and downgrade banner types on smaller
 * screens. adjustBannerType reads deviceSize, so initDisplay has to run first.
 */
package fi.braretec.framework.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.badlogic.gdx.graphics.Texture;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.ads.BannerConfig;
import fi.braretec.framework.ads.BannerConfig.Type;
import fi.braretec.utils.Size;

public class AndroidSettings 
{
	public enum DeviceSize
	{
		LowRes,
		MediumRes,
		HighRes;
	}
	/**
	 * Null until initDisplay runs.
	 */
	public static DeviceSize deviceSize;
	
	public static void initDisplay(Activity activity)
	{				
		// Widths under 400 pixels are LowRes, 400 to 719 are MediumRes, and 720 and up are
		// HighRes; 480 gives MediumRes.
		DisplayMetrics diMetrics = activity.getResources().getDisplayMetrics();
		// decide on the deviceSize
		// increase the deviceSize on your own responsibility (pixel count!!)
		if(diMetrics.widthPixels < 400)
		{
			deviceSize = DeviceSize.LowRes;
		}
		else if(diMetrics.widthPixels >= 400 && diMetrics.widthPixels < 720)
		{
			deviceSize = DeviceSize.MediumRes;
		}
		else if(diMetrics.widthPixels >= 720)
		{
			deviceSize = DeviceSize.HighRes;
		}
		else
		{
			deviceSize = DeviceSize.MediumRes;
		}
		
        int cores = Runtime.getRuntime().availableProcessors ();
        
		// Needs both a width under 850 and a single core; a wider or multi-core device clears the
		// flag, while the excluded model leaves it unchanged.
		if(diMetrics.widthPixels < 850 && cores == 1)
		{
			//low power mode if lowres & 1 core
			// the GT-I9100 model is excluded from low power mode

            if(Build.MODEL.equals("GT-I9100") == false)
			    Settings2.lowPowerMode = true;
		}
		else
		{
			Settings2.lowPowerMode = false;
		}

		
		// Each case, default included, selects Linear for both filters.
		switch(deviceSize)
		{
		case LowRes:
			Settings2.minFilter = Texture.TextureFilter.Linear;
			Settings2.magFilter = Texture.TextureFilter.Linear;
			break;
		case MediumRes:
			Settings2.minFilter = Texture.TextureFilter.Linear;
			Settings2.magFilter = Texture.TextureFilter.Linear;
			break;
		case HighRes:
			Settings2.minFilter = Texture.TextureFilter.Linear;
			Settings2.magFilter = Texture.TextureFilter.Linear;
			break;
		default:
			Settings2.minFilter = Texture.TextureFilter.Linear;
			Settings2.magFilter = Texture.TextureFilter.Linear;
			break;				
		}
	}
	
	@SuppressWarnings("deprecation")
	public static boolean isLandscape(Display display)
	{
		return AndroidSettings.getOrientation(display) == Configuration.ORIENTATION_LANDSCAPE;
	}
	@SuppressWarnings("deprecation")
	public static int getOrientation(Display display)
	{
		// Equal sides give square, narrower gives portrait and wider gives landscape; 720x1280 is
		// portrait.
		if(display.getWidth() == display.getHeight())
		{
			return Configuration.ORIENTATION_SQUARE;
		}
		else
		{
			if(display.getWidth() < display.getHeight())
			{
				return Configuration.ORIENTATION_PORTRAIT;
			}
			else
			{
				return Configuration.ORIENTATION_LANDSCAPE;
			}
		}
	}
	public static LayoutParams createBannerParams(BannerConfig bc)
	{
		RelativeLayout.LayoutParams adParams = 
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		int vertical;
		switch(bc.getVAlign())
		{
		case TOP:vertical = RelativeLayout.ALIGN_PARENT_TOP;break;
		case CENTER:vertical = RelativeLayout.CENTER_VERTICAL;break;
		// An unmatched value falls through to the BOTTOM rule; the horizontal switch falls through
		// to CENTER the same way.
		default:
		case BOTTOM:vertical = RelativeLayout.ALIGN_PARENT_BOTTOM;break;
		}
		
		int horizontal;
		
		switch(bc.getHAlign())
		{
		case LEFT:horizontal = RelativeLayout.ALIGN_PARENT_LEFT;break;
		case RIGHT:horizontal = RelativeLayout.ALIGN_PARENT_RIGHT;break;
		default:
		case CENTER:horizontal = RelativeLayout.CENTER_HORIZONTAL;break;
		}
		adParams.addRule(vertical);
		adParams.addRule(horizontal);
		
		return adParams;
	}

	@SuppressLint("NewApi")
	public static Size getDisplaySize(Activity activity)
	{
		int width = 0;
		int height = 0;

		
		Display display = activity.getWindowManager().getDefaultDisplay();
		// API 13 and later report the size through getSize; older versions use the deprecated
		// getWidth and getHeight.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) 
		{
		    Point size = new Point();
		    display.getSize(size);
		    
		    width = size.x;
		    height = size.y;
		} 

		else
		{
		    @SuppressWarnings("deprecation")
			int w = display.getWidth();
		    @SuppressWarnings("deprecation")
		    int h = display.getHeight();
		    width =  w;
		    height = h;
		}
		return new Size(width,height);
	}

	public static BannerConfig.Type adjustBannerType(BannerConfig.Type bt) 
	{
		// Only LEADERBOARD changes: it becomes MEDIUM unless deviceSize is HighRes, which includes
		// a null deviceSize. SMALL, MEDIUM and INTERSTITIAL pass through unchanged.
		if(bt == Type.SMALL || bt == Type.MEDIUM)
		{
			//ok
		}
		else if(bt == Type.LEADERBOARD)
		{
			if(AndroidSettings.deviceSize != DeviceSize.HighRes)
			{
				//use medium ads if low/medium resolution
				bt = Type.MEDIUM;
			}
		}

		return bt;
	}


}
