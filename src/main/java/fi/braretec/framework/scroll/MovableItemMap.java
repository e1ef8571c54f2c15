/*
 * Keeps items in a grid where each cell holds one pooled sorted list ordered by an int order.
 * moveItem takes an item out of its old cell at once but queues its destination, with the item in
 * items and the coordinates in buffer. Queued items join their new cells only when flushBuffer
 * runs, and only clearBuffer empties the queue. Subclasses define release, which clear and
 * releaseAll call for each held item.
 */
package fi.braretec.framework.scroll;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.utils.NodePool;
import fi.braretec.utils.PooledSortedList;

public abstract class MovableItemMap<T>
{
  private final Array<T> items = new Array<T>( 50 );
  /**
   * Three ints per queued move (column, row, order), so 50 moves fit before moves are inserted
   * directly.
   */
  private final int[] buffer = new int[150];
  private int bufferCount = 0;
  public final WrappingGrid <PooledSortedList <T>> grid;

  @SuppressWarnings("unchecked")
  public MovableItemMap(
    int widthPx,
    int heightPx,
    int tileWidth,
    int tileHeight,
    NodePool <T> listPool )
  {
    // For example, 1000 px over 64 px tiles gives ceil(15.625) = 16 columns.
    int cols = MathUtils.ceil( widthPx / (float) tileWidth );
    int rows = MathUtils.ceil( heightPx / (float) tileHeight );
    GridCell <PooledSortedList <T>>[][] cells = (GridCell<PooledSortedList <T>>[][]) java.lang.reflect.Array.newInstance( GridCell.class, cols, rows );
    for ( int x = 0; x < cols; x++ )
      for ( int y = 0; y < rows; y++ )
        cells[x][y] = new GridCell( new PooledSortedList( listPool ) );
    grid = new WrappingGrid( widthPx, heightPx, tileWidth, tileHeight, cells, false, false );
  }

  public void addAtPosition( float x, float y, int order, T item )
  {
    addAtCell( grid.colOf( x ), grid.rowOf( y ), order, item );
  }

  public void addAtCell( int x, int y, int order, T item )
  {
    if ( x >= 0 && x < grid.cols && y >= 0 && y < grid.rows )
      cellAt( x, y ).insert( item, order );
  }

  public void clear()
  {
    // Queued items are already out of their old cells, so releaseAll would not reach them.
    for ( int i = 0; i < items.size; i++ )
      release( items.get( i ) );
    clearBuffer();
    releaseAll();
  }

  protected void releaseAll()
  {
    for ( int x = 0; x < grid.cols; x++ )
      for ( int y = 0; y < grid.rows; y++ )
      {
        PooledSortedList <T> cell = cellAt( x, y );
        for ( T item : cell )
          release( item );
        cell.clear();
      }
  }

  protected void flushBuffer()
  {
    int i = 0;
    for ( T item : items )
    {
      // Reads the triple stored at the same position as the item in items.
      int x = buffer[i++];
      int y = buffer[i++];
      int order = buffer[i++];
      addAtCell( x, y, order, item );
    }
  }

  public PooledSortedList <T> cellAt( int x, int y )
  {
    return grid.singleAt( x, y );
  }

  public boolean tryAdd( int x, int y, T item, boolean resortAll )
  {
    if ( x < 0 || x >= grid.cols || y < 0 || y >= grid.rows )
      return false;
    // Takes the item out of that cell and returns removeValue's result, or false when out of
    // range.
    return cellAt( x, y ).removeValue( item, resortAll );
  }

  public abstract void release( T obj );

  protected void clearBuffer()
  {
    items.clear();
    bufferCount = 0;
  }

  protected void moveItem( int fromX, int fromY, int toX, int toY, int order,
    T item, boolean resortAll )
  {
    if ( fromX == toX && fromY == toY )
      return;
    if ( toX < 0 || toX >= grid.cols || toY < 0 || toY >= grid.rows )
      return;
    // An item not found in its old cell is neither queued nor inserted.
    if ( !tryAdd( fromX, fromY, item, resortAll ) )
      return;
    if ( bufferCount < buffer.length )
    {
      items.add( item );
      buffer[bufferCount++] = toX;
      buffer[bufferCount++] = toY;
      buffer[bufferCount++] = order;
    } else
    {
      // Once the buffer is full, the item goes straight into its new cell.
      if ( Game.debug )
        System.out.println( "Map2DMovableItems: buffer overflow" );
      addAtCell( toX, toY, order, item );
    }
  }

  public boolean isInside( int col, int row )
  {
    return grid.isInside( col, row );
  }
}
