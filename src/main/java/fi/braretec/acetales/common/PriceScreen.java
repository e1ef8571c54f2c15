/*
 * Base screen for showing store prices in a vertical scroll list with a popup panel. fetchPrices
 * starts an asynchronous billing query at most every five minutes, and onUpdate polls it each
 * frame and caches accepted prices. A listener must be set with setListener before fetching or
 * updating, and subclasses must assign popup before touches or dispose arrive. Touch y values are
 * flipped for the list, while the popup gets raw values and flips them itself.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.billing.SkuDetails;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.screen.ChoiceScreen;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.storage.DataStore;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class PriceScreen extends ChoiceScreen {
	
	public final ScrollList list;
	/**
	 * Non-null only while a billing query is outstanding; onUpdate clears it once the result is
	 * handled.
	 */
	protected Future<List<SkuDetails>> pendingPrices;
	private PriceListener listener2;
	protected PopupPanel popup;
	
	
	public PriceScreen() {
		super(null, null, null);
		Rectangle2 listSize = new Rectangle2(165, 80, 465, 360);
		Rectangle2 viewPort = new Rectangle2(0, 40, Settings2.toScreenX(500), Settings2.toScreenY(420));
		list = new ScrollList(listSize, viewPort, ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromTop);
		list.setOffset(-10, -10);
		list.setMargin(0, 30);
		list.setBounds(450, 80);
		list.setItemSize(163, 60);
	}
	
	
	protected void setListener(PriceListener listener) {
		this.listener2 = listener;
	}

	/**
	 * Requires popup to be set, since its frames are released here.
	 */
	@Override
	public void dispose() {
		waiting = false;
		popup.disposeFrames();
	}
	
	/**
	 * Stops billing whenever the screen pauses.
	 */
	@Override	
	public void pause() {
		Game.getInstance().platform.getBilling().stop();			
	}

	/**
	 * Converts top-down touch y into bottom-up list coordinates.
	 */
	@Override
	protected void onTouchDown2(float x, float y) {
		list.onTouchDown(x, Gdx.graphics.getHeight() - y);
	}
	
	@Override
	public void onTouchDragged2(float x, float y) {
		list.onTouchDragged(x, Gdx.graphics.getHeight() - y);
	}
	
	@Override
	protected void onUpdate(float delta) {
		list.update(delta);
		// Polled every frame. On completion the test SKU and SKUs the listener rejects are
		// skipped, and only non-empty prices are cached under section "price", so an earlier
		// cached price survives an empty one.
		if (pendingPrices != null && pendingPrices.isDone()) {
			try {
				DataStore cache = Game.getInstance().getCache();
				for (SkuDetails details : pendingPrices.get()) {
					if (Game.debug) System.out.println(details);
					if (details.sku.equals("android.test.purchased")) continue;
					if (!listener2.accepts(details)) {
						continue;
					}
					if (details.price != null && details.price.length() > 0) {
						cache.putString("price", details.sku, details.price);
					}
				}
			} catch (InterruptedException e) {
				// Failures are only printed; pendingPrices is still cleared below, so there is no
				// retry until fetchPrices runs again.
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			pendingPrices = null;
		}
	}
	
	protected void fetchPrices() {
		// Prices are fetched again at most once every five minutes.
		long lastFetch = Game.getElapsedSince("fetchSkuPricesFromPopupKey");
		if (lastFetch > 5 * 60 * 1000) {
			// The time is stored before the query starts, so a failing query still blocks new
			// fetches for five minutes. At four minutes elapsed (240000 ms) the skip callback runs
			// instead.
			Game.storeTimePref("fetchSkuPricesFromPopupKey");
			pendingPrices = Game.getInstance().platform.getBilling().load(listener2.getSkuIds());
		} else {
			listener2.onSkipFetch();
		}		
	}
	
	@Override
	protected void onTouchUp2(float x, float y) {
		list.onTouchUp(x, Gdx.graphics.getHeight() - y);
		// Raw y is passed because PopupPanel does its own flip.
		popup.onTouchUp(x, y);
		if (popup.isTapped()) {
			// A tap ends waiting, notifies the listener, then releases the popup textures.
			waiting = false;
			listener2.onPopupTapped();
			popup.disposeFrames();
		}
	}
}
