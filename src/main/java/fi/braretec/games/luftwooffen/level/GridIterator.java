/*
 * Walks the elements of a grid's first row column by column, acting as both the Iterable and its
 * own iterator. iterator() must run first, because it sets the current cell that hasNext and next
 * read. reset, by contrast, empties every cell in all rows.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.utils.PooledSortedList;

import java.util.Iterator;

public class GridIterator implements Iterable<LevelElement>, Iterator {

    private final ElementGrid grid;
    private int cellIndex;
    private PooledSortedList<LevelElement> currentCell;

    public GridIterator(final ElementGrid grid) {
        this.grid = grid;
        cellIndex = 0;
    }

    // empties every cell of the grid
    public void reset() {

        for (int i = 0; i < grid.grid.cols; i++) {
            for (int j = 0; j < grid.grid.rows; j++) {
                grid.cellAt(i, j).clear();
            }
        }
    }

    @Override
    public boolean hasNext() {
        // move on along the first row until a cell with elements is found
        if (!currentCell.hasNext()) {
            // Skips empty columns; past the last column it stays on the last cell, whose exhausted
            // list makes hasNext return false.
            do {
                if (++cellIndex >= grid.grid.cols) {
                    break;
                }
                currentCell = grid.cellAt(cellIndex, 0);
                // Rewinds the cell list's own cursor before asking it for elements.
                currentCell.iterator();
            } while (!currentCell.hasNext());
        }

        return currentCell.hasNext();
    }

    @Override
    public Iterator<LevelElement> iterator() {
        // Returns this same object, so only one traversal can run at a time.
        cellIndex = 0;
        currentCell = grid.cellAt(0, 0);
        currentCell.iterator();
        return this;
    }

    @Override
    public Object next() {
        return nextElement();
    }

    @Override
    public void remove() {
    }

    public LevelElement nextElement() {

        return currentCell.next();

    }

}
