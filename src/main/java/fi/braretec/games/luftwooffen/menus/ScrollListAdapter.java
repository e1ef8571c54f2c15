/*
 * Wraps a ScrollList that is given one rectangle in two forms: world units, and screen units
 * converted through Settings2. Items and drawing pass straight through. Touch events have their y
 * flipped against the window height before the list sees them.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.input.TouchListener;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;
import fi.braretec.framework.screen.Widget;

class ScrollListAdapter implements TouchListener {

	final ScrollList list;

	public ScrollListAdapter(Mode mode, FillStrategy fill, float x, float y, float w,
	        float h) {
		Rectangle2 worldBounds = new Rectangle2(x, y, w, h);
		// Width and height go through the same X and Y conversions as the origin, so the screen
		// rectangle scales along with it.
		Rectangle2 screenBounds = new Rectangle2(Settings2.toScreenX(x),
		        Settings2.toScreenY(y), Settings2.toScreenX(w),
		        Settings2.toScreenY(h));
		this.list = new ScrollList(worldBounds, screenBounds, mode, fill);
		this.list.setEdgeScale(false, 1f);
		// The default offset is the list's own width across and 100 down; callers can replace it
		// with setOffset.
		this.list.setOffset(w, 100);
		this.list.setScrollPosition(x, y);
	}

	public void setOffset(float x, float y) {
		list.setOffset(x, y);
	}

	public void addActor(Widget actor) {
		list.addItem(actor);
	}

	public void draw(SpriteBatch batch) {
		list.draw(batch);
	}

	// touch y is flipped so the list gets bottom-up coordinates
	@Override
	public void onTouchDown(float x, float y) {
		// In an 800-pixel-high window, a touch at y 100 reaches the list as 700.
		this.list.onTouchDown(x, Gdx.graphics.getHeight() - y);
	}

	@Override
	public void onTouchDragged(float x, float y) {
		this.list.onTouchDragged(x, Gdx.graphics.getHeight() - y);
	}

	@Override
	public void onTouchUp(float x, float y) {
		this.list.onTouchUp(x, Gdx.graphics.getHeight() - y);
	}

	public void scrollBy(float amount) {
		// The amount goes to the list's update unchanged, with no clamping here.
		this.list.update(amount);
	}

}
