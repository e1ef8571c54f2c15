/*
 * Runs an EntityPool subclass against a fixed player box and checks which entities stay live and
 * which go back to the pool. An entity the player hits is marked removed by onCollision, while an
 * entity that moves past its cull distance is released during update. The test marks each obtained
 * box live with setRemoved(false) before positioning it. A second test checks that damage
 * subtracts from life and that the entity is dead once life reaches zero.
 */
package fi.braretec.framework.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.physics.Rectangle2;

import java.util.Iterator;

import org.junit.Test;

public class EntityPoolTest {

	/**
	 * Every box is a 10x10 rectangle; its x offset comes from a plain field that a test can set
	 * between updates.
	 */
	static class Box extends Entity {
		float layerOffset;

		Box() {
			setShape(new Rectangle2(0, 0, 10, 10));
		}

		@Override
		protected float getOffsetX() {
			return layerOffset;
		}

		@Override
		public void draw(GraphicsContext2 g) {
		}
	}

	static class Boxes extends EntityPool<Box> {
		/**
		 * Made once, when the pool is built, and shared by hasNext, next and remove, so the pool's
		 * walk over items goes through this one iterator.
		 */
		private final Iterator<Box> it = items.iterator();
		int hits;

		@Override
		protected Box newObject() {
			return new Box();
		}

		@Override
		protected void onCollision(Entity item, Entity player) {
			hits++;
			// Marking the item removed is what sends it back to the pool on this update.
			item.setRemoved(true);
		}

		@Override
		protected void restart() {
			items.iterator();
		}

		@Override
		public boolean hasNext() {
			return it.hasNext();
		}

		@Override
		public Box next() {
			return it.next();
		}

		@Override
		public void remove() {
			it.remove();
		}
	}

	@Test
	public void hitAndCulledEntitiesGoBackToThePool() {
		final Box player = new Box();
		player.setPosition(100, 100);
		// An update with zero time brings the player's state up to date with its new position
		// before collisions are checked against it.
		player.update(0);
		final Boxes boxes = new Boxes();
		boxes.setPlayer(player);

		final Box near = boxes.obtain();
		// obtain() is followed by setRemoved(false) each time; the test treats this as the step
		// that makes an entity live.
		near.setRemoved(false);
		near.setPosition(105, 100);
		final Box far = boxes.obtain();
		far.setRemoved(false);
		far.setPosition(500, 100);
		// The box at 105 overlaps the 10x10 player at 100 and is hit; the one at 500 is not.
		boxes.update(0.1f);

		assertEquals(1, boxes.hits);
		assertEquals(1, boxes.items.size());
		assertSame(far, boxes.items.getItems().first());
		// The hit box is the next one obtain returns, so released entities are reused.
		assertSame(near, boxes.obtain());
		near.setRemoved(false);
		near.setPosition(300, 100);

		// an entity its layer carried further than its cull distance is released too
		far.setCullDistance(50);
		far.layerOffset = 60;
		boxes.update(0.1f);
		// 500 plus the 60 offset gives 560 after this single 0.1 s update, which is more than the
		// cull distance of 50.
		assertEquals(560f, far.getX(), 0f);
		assertFalse(boxes.items.getItems().contains(far, true));
		assertTrue(boxes.items.getItems().contains(near, true));
	}

	@Test
	public void damageKillsWhenLifeRunsOut() {
		final Box box = new Box();
		box.setLife(100);
		box.damage(60);
		assertFalse(box.isDead());
		assertEquals(40, box.getLife());
		box.damage(40);
		// 60 and then 40 bring life from 100 down to exactly 0, which counts as dead.
		assertTrue(box.isDead());
	}
}
