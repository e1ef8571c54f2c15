/*
 * Maps pixel coordinates to cell indices by floor division and looks cells up in an array indexed
 * [column][row]. On a wrapping axis, indices are reduced modulo the cell count, so indices past
 * the edge reuse cells from the start.
 */
package fi.braretec.framework.scroll;

import com.badlogic.gdx.math.MathUtils;

public class WrappingGrid<T>
{
  public final int widthPx, heightPx, tileWidth, tileHeight;
  public final int cols, rows;
  public final GridCell <T>[][] cells;

  private final boolean wrapX, wrapY;

  private static final int cellsFor( float len, float tileSide )
  {
    // Example: x = 130 with 64 px tiles gives column 2, while x = -1 gives -1, which isInside
    // rejects.
    return MathUtils.floor( len / tileSide );
  }

  public WrappingGrid( int widthPx, int heightPx, int tileWidth, int tileHeight, GridCell <T>[][] cells, boolean wrapX, boolean wrapY )
  {
    this.widthPx = widthPx;
    this.heightPx = heightPx;
    this.tileWidth = tileWidth;
    this.tileHeight = tileHeight;
    this.cols = MathUtils.ceil( widthPx / (float) tileWidth );
    this.rows = MathUtils.ceil( heightPx / (float) tileHeight );
    this.cells = cells;
    this.wrapX = wrapX;
    this.wrapY = wrapY;
  }

  private GridCell <T> cellAt( int x, int y )
  {
    if ( wrapX )
      x %= cols;
    if ( wrapY )
      y %= rows;
    return cells[x][y];
  }

  public final int colOf( float x )
  {
    return cellsFor( x, tileWidth );
  }

  public T[] itemsAt( int x, int y )
  {
    return cellAt( x, y ).getItems();
  }

  public T singleAt( int x, int y )
  {
    return cellAt( x, y ).getSingle();
  }

  public final int rowOf( float y )
  {
    return cellsFor( y, tileHeight );
  }

  public boolean isInside( int col, int row )
  {
    if ( col < 0 || row < 0 )
      return false;
    // On a wrapping axis any non-negative index counts as inside. With cols 16, rows 10 and wrapX
    // only, (20, 5) is inside but (20, 12) is not.
    if ( (wrapX && wrapY) || (wrapX && row < rows) || (wrapY && col < cols) || (col < cols && row < rows) )
      return true;
    return false;
  }
}
