/*
 * Wraps a ScrollList covering 600 by 470 at x 90 with 600 by 100 rows, and forwards widget adding,
 * drawing and touch events to it; scrollTo hands its value to the list's update.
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

class ScrollListWrapper implements TouchListener {
	private final ScrollList scrollList;

	public ScrollListWrapper(Mode mode, FillStrategy strategy) {
		// The list gets the same area twice, in virtual units and converted through
		// Settings2.toScreenX/Y; keep both in step when changing it.
		Rectangle2 bounds = new Rectangle2(90.0f, 0.0f, 600.0f, 470.0f);
		Rectangle2 screenBounds = new Rectangle2(Settings2.toScreenX(90.0f), Settings2.toScreenY(0.0f), Settings2.toScreenX(600.0f), Settings2.toScreenY(470.0f));
		this.scrollList = new ScrollList(bounds, screenBounds, mode, strategy);
		this.scrollList.setEdgeScale(false, 1.0f);
		this.scrollList.setItemSize(600.0f, 100.0f);
		this.scrollList.setScrollPosition(90.0f, 0.0f);
	}

	public void addWidget(Widget widget) {
		this.scrollList.addItem(widget);
	}

	public void draw(SpriteBatch batch) {
		this.scrollList.draw(batch);
	}

	public ScrollList getScrollList() {
		return this.scrollList;
	}

	// touch y is flipped into the list's bottom-up coordinates
	@Override
	public void onTouchDown(float x, float y) {
		scrollList.onTouchDown(x, Gdx.graphics.getHeight() - y);
	}

	@Override
	public void onTouchDragged(float x, float y) {
		this.scrollList.onTouchDragged(x, Gdx.graphics.getHeight() - y);
	}

	@Override
	public void onTouchUp(float x, float y) {
		this.scrollList.onTouchUp(x, Gdx.graphics.getHeight() - y);
	}

	public void scrollTo(float scrollOffset) {
		this.scrollList.update(scrollOffset);
	}
}
