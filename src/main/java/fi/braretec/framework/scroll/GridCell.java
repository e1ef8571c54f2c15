/*
 * Holds a cell's contents either as a fixed-capacity typed array filled by add, or as one item
 * given at construction.
 */
package fi.braretec.framework.scroll;

import java.lang.reflect.Array;

public class GridCell<T>
{
  private final T[] items;
  private final T single;
  private int count;

  public GridCell( int maxItems, Class<T> type )
  {
    items = (T[]) Array.newInstance( type, maxItems );
    single = null;
  }

  public GridCell( T single )
  {
    items = null;
    this.single = single;
    count = 1;
  }

  public void add( T item )
  {
    // Items past the array's capacity are dropped without notice.
    if ( count < items.length )
      items[count++] = item;
  }

  public T[] getItems()
  {
    return items;
  }

  public T getSingle()
  {
    return single;
  }
}
