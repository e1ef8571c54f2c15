/*
 * Manages ad slots on Android by recording requests on each AdSlot and replaying them on the
 * Handler's thread. Request methods lock a slot, mark it pending, store the new visibility,
 * placement or config, and post a numbered message. handleMessage locks the slot list and then
 * each slot; for pending slots only, it applies the change to the slot's AdView2 and clears the
 * flag. The static listener and callback are shared by all instances.
 */
package fi.braretec.framework.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.framework.GameState;
import fi.braretec.framework.ads.BannerConfig;
import fi.braretec.framework.ads.BannerListener;
import fi.braretec.framework.ads.CreditCallback;

public class AndroidAdManager 
{
	private final Activity activity;
	private final RelativeLayout layout;
	private final Handler handler;
	private final Array<AdSlot> slots;
	
	/**
	 * Static, so the latest setBannerListener on any instance replaces it for all.
	 */
	private static BannerListener bannerListener;
	private static CreditCallback creditCallback;
	
	/**
	 * Counts the item in the game stats when a game and stats exist, then passes the result to the
	 * callback if one is set.
	 */
	public static void onCredits(boolean success, String item, int quantity)
	{
		Game g = Game.getInstance();
		
		if(g != null && g.getStats() != null)
		{
			g.getStats().incrementValue("adCredits", item);
		}
		
		if(creditCallback != null)
		{
			creditCallback.onCredits(success, item, quantity);
		}
	}
	
	/**
	 * Records the current state's toString under the "ads" stat, then reports a failed banner to
	 * the listener.
	 */
	public static void reportAdStatus()
	{
		Game g = Game.getInstance();
		
		if(g != null)
		{
			GameState gs = g.getCurrentState();
			if(gs != null)
			{
				String data = gs.toString();
				if(g.getStats() !=null)
				{
					g.getStats().incrementValue("ads", data);
				}
			}
		}
		
		if(bannerListener != null)
			bannerListener.onBannerFailed();
	}
	
	public AndroidAdManager(Activity activity, RelativeLayout layout)
	{
		this.activity = activity;
		this.layout = layout;
		slots = new Array<AdSlot>(false,5);
		// The Handler binds to the looper of the thread that runs this constructor, so
		// handleMessage runs on that thread.
		this.handler = new Handler(new ManagerCallback(this));
	}
	
	public void pauseAds()
	{
		// Locks the list first and each slot second, the same order handleMessage uses, so the two
		// can't deadlock.
		synchronized(slots)
		{
			for(AdSlot slot: slots)
			{
				synchronized(slot)
				{
					slot.view.pause();
				}			
			}
		}
	}
	
	public void resumeAds()
	{
		synchronized(slots)
		{
			for(AdSlot slot: slots)
			{
				synchronized(slot)
				{
					slot.view.resume();
				}
			}
		}
	}
	
	public void destroyAds()
	{
		synchronized(slots)
		{
			for(AdSlot slot: slots)
			{
				synchronized(slot)
				{
					slot.view.destroy();
				}
			}
		}
	}
	
	void handleMessage(Message msg)
	{		
		synchronized(slots)
		{
			// A message carries no slot, so each code acts on every slot that is pending.
			switch(msg.what)
			{
			case 0:
				// create slots
				for(AdSlot slot: slots)
				{
					synchronized(slot)
					{
						// created makes each view's create run only once, even though every
						// createSlot posts message 0 again.
						if(slot.created == false)
						{
							slot.created = true;
							slot.view.create(activity, layout);
						}
					}
				}
				break;
			case 1:
				// change visibility
				for(AdSlot slot: slots)
				{
					synchronized(slot)
					{
						if(slot.pending)
						{
							slot.pending = false;
							slot.view.setVisibility(slot.visibility);
						}
					}
				}
				break;
			case 2:
				// hide the view and set the placement
				for(AdSlot slot: slots)
				{
					synchronized(slot)
					{
						if(slot.pending)
						{
							slot.pending = false;
							slot.visibility = View.GONE;
							slot.view.setVisibility(slot.visibility);
							slot.view.setPlacement(slot.placement);
						}
					}
				}
				break;
			case 3:
				// show ad fullscreen
				for(AdSlot slot: slots)
				{
					synchronized(slot)
					{
						if(slot.pending)
						{
							slot.pending = false;
							slot.view.showInterstitial(slot.placement);
						}
					}
				}
				break;
			case 4:
				for(AdSlot slot: slots)
				{
					synchronized(slot)
					{
						if(slot.pending)
						{
							slot.pending = false;
							slot.view.setVisibility(slot.visibility);
							slot.view.loadBanner(activity, slot.bannerConfig);
						}
					}
				}
				break;
			case 5:
				for(AdSlot slot: slots)
				{
					synchronized(slot)
					{
						if(slot.pending)
						{
							slot.pending = false;
							slot.view.removeBanner(slot.placement);
						}
					}
				}
				break;
			}
		}
	}
	
	public void setPlacement(AdSlot slot, String placement)
	{
		synchronized(slot)
		{
			slot.pending = true;
			slot.placement = placement;
		}
		// Message 3 shows the stored placement as an interstitial.
		handler.sendEmptyMessage(3);
	}
	
	public AdSlot createSlot(AdView2 view)
	{
		AdSlot s = new AdSlot(view);
		synchronized(slots)
		{
			slots.add(s);
		}
		handler.sendEmptyMessage(0);
		return s;
	}

	public BannerListener getBannerListener() 
	{
		return bannerListener;
	}
	
	public void setBannerListener(BannerListener listener)
	{
		AndroidAdManager.bannerListener = listener;
	}
	public void setCreditCallback(CreditCallback callback)
	{
		AndroidAdManager.creditCallback = callback;
	}

	public void setSlotVisibility(AdSlot slot, int visibility) 
	{
		synchronized(slot)
		{
			slot.pending = true;
			// pending is set even when no message is posted, so a later message of any code will
			// act on this slot.
			if(slot.visibility != visibility)
			{
				slot.visibility = visibility;
				handler.sendEmptyMessage(1);
			}
		}
		
	}

	public void showSlot(AdSlot slot, String placement)
	{
		synchronized(slot)
		{
			slot.pending = true;
			if(placement != null)
			{
				slot.placement = placement;
			}
		}
		handler.sendEmptyMessage(2);
	}
	public void reloadSlot(AdSlot slot, String placement)
	{
		synchronized(slot)
		{
			slot.pending = true;
			if(placement != null)
			{
				slot.placement = placement;
			}
		}
		// Same steps as showSlot: message 2 hides the view and applies the placement.
		handler.sendEmptyMessage(2);
	}

	public boolean isSlotReady(AdSlot slot, String placement) 
	{
		synchronized(slot)
		{
			// Queries the view directly on the calling thread, not through the handler.
			return slot.view.isReady(placement);
		}
		
	}

	public void showBannerInSlot(AdSlot slot, BannerConfig bannerConfig) 
	{	
		synchronized(slot)
		{
			slot.pending = true;
			slot.visibility = View.VISIBLE;
			slot.bannerConfig = bannerConfig;
			// Message 4 applies VISIBLE and then loads the stored config into the view.
			handler.sendEmptyMessage(4);
		}
	}

	
}
