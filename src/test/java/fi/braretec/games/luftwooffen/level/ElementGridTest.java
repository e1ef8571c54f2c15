/*
 * Tests how ElementGrid files level elements into cells by their x and how groupNeighbours spreads
 * them. The elements are bare LevelElement subclasses with no drawing and no state update. In this
 * 2048-long grid, x 100 lands in column 0 and x 1500 in column 1. groupNeighbours moves only
 * elements of the same parallax lane; it removes one it cannot move free.
 */
package fi.braretec.games.luftwooffen.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

import org.junit.Test;

public class ElementGridTest {

	/** a plain level element without art, standing in one parallax lane */
	private static LevelElement element(int lane, float x, float y) {
		LevelElement e = new LevelElement() {
			@Override
			protected void updateState(float d) {
			}

			@Override
			public void drawShape(ShapeRenderer shape) {
			}

			@Override
			public void drawSprite(GraphicsContext2 gc) {
			}
		};
		LevelElement.setParallaxSpeed(e, lane);
		e.translate(x, y);
		return e;
	}

	/**
	 * Looks only at row 0 of the given column and compares by identity.
	 */
	private static boolean holds(ElementGrid grid, int col, LevelElement e) {
		for (LevelElement o : grid.cellAt(col, 0))
			if (o == e) return true;
		return false;
	}

	private static void add(ElementGrid grid, LevelElement e) {
		grid.addAtPosition(e.getX(), e.getY(), e.getPoints(), e);
	}

	@Test
	public void elementsGoToTheCellOfTheirPosition() {
		ElementGrid grid = new ElementGrid(2048, 512, 1024, 1024);
		LevelElement near = element(1, 100, 100), far = element(1, 1500, 100), outside = element(1, 5000, 100);
		add(grid, near);
		add(grid, far);
		add(grid, outside);

		assertEquals(2048, grid.getLength(), 0);
		assertTrue(holds(grid, 0, near));
		assertTrue(holds(grid, 1, far));
		assertFalse(holds(grid, 0, far));
		// The element at x 5000 lies past the grid's length of 2048, so the two cells together
		// hold only the other two.
		assertEquals(2, grid.cellAt(0, 0).getSize() + grid.cellAt(1, 0).getSize());
	}

	@Test
	public void overlappingElementsOfALaneArePushedApart() {
		ElementGrid grid = new ElementGrid(2048, 512, 1024, 1024);
		LevelElement first = element(1, 100, 100), second = element(1, 150, 100);
		LevelElement otherLane = element(2, 120, 100), marker = new ZoneMarker(130, 100);
		add(grid, first);
		add(grid, second);
		add(grid, otherLane);
		add(grid, marker);

		grid.groupNeighbours();

		assertEquals(100, first.getX(), 0);
		// Of the two lane-1 elements 50 apart, only the second moves: it ends at least 100 from
		// the first and stays in column 0.
		assertTrue(second.getX() - first.getX() >= 100);
		assertTrue(holds(grid, 0, second));
		// other lanes and zone markers are left where they were
		assertEquals(120, otherLane.getX(), 0);
		assertEquals(130, marker.getX(), 0);
	}

	@Test
	public void anElementThatCannotBePushedFreeIsRemoved() {
		ElementGrid grid = new ElementGrid(2048, 512, 1024, 1024);
		// lane 6 barely moves with parallax, so pushing cannot separate the two
		LevelElement first = element(6, 100, 100), second = element(6, 110, 100);
		add(grid, first);
		add(grid, second);

		grid.groupNeighbours();

		// The two lane-6 elements are 10 apart; the first stays in column 0 and the second is
		// taken out of the grid.
		assertTrue(holds(grid, 0, first));
		assertFalse(holds(grid, 0, second));
	}
}
