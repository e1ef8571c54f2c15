/*
 * Checks the vertical, top-filled layout of ScrollList and the way it snaps to the nearest item.
 * Items are empty AnimatedWidgets with a set size of 100x50 inside a 200x300 area. snapToNearest
 * picks the item nearest the centre and makes it the focused item. Repeated updates then scroll
 * the list until that item is centred.
 */
package fi.braretec.framework.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.junit.Test;

import fi.braretec.framework.physics.Rectangle2;

public class ScrollListTest {

	static class Item extends AnimatedWidget {
		Item() {
			super(1, 1);
		}

		@Override
		public void onTouchDown(float x, float y) {
		}

		@Override
		public void onTouchDragged(float x, float y) {
		}

		@Override
		public void onTouchUp(float x, float y) {
		}

		@Override
		protected void drawExpanded(SpriteBatch spriteBatch) {
		}

		@Override
		protected void drawCollapsed(SpriteBatch spriteBatch) {
		}

		@Override
		protected void layout() {
		}
	}

	@Test
	public void layoutStacksItemsFromTheTop() {
		ScrollList list = new ScrollList(new Rectangle2(0, 0, 200, 300), new Rectangle2(0, 0, 200, 300),
				ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromTop);
		list.setItemSize(100, 50);
		Item first = new Item(), second = new Item();
		list.addItem(first);
		list.addItem(second);
		// margin 10: the first item sits below the top edge, the next one below it
		assertEquals(300 - 10 - 50, first.getBounds().corner.y, 0.001f);
		// The second item starts 10 below the first one's corner at 240: 240 - 10 - 50 = 180.
		assertEquals(240 - 10 - 50, second.getBounds().corner.y, 0.001f);
		assertEquals(10, second.getBounds().corner.x, 0.001f);
	}

	@Test
	public void snapsTheNearestItemToTheCentre() {
		ScrollList list = new ScrollList(new Rectangle2(0, 0, 200, 300), new Rectangle2(0, 0, 200, 300),
				ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromTop);
		list.setItemSize(100, 50);
		Item[] items = new Item[5];
		for (int i = 0; i < items.length; i++) {
			items[i] = new Item();
			list.addItem(items[i]);
		}
		// centres: 265, 205, 145, 85, 25; the viewport centre is 150
		assertSame(items[2], list.snapToNearest());
		assertSame(items[2], list.getFocusedItem());
		// 600 steps of 0.016 s is about 9.6 s, enough for the scroll to come to rest.
		for (int i = 0; i < 600; i++) {
			list.update(0.016f);
		}
		float centre = items[2].getCenterY() + items[2].getOffsetY();
		// The item's resting centre includes the scroll offset and is expected at (300 + 10) / 2 =
		// 155, within 1.
		assertEquals(0 + (300 + 10) / 2f, centre, 1f);
	}
}
