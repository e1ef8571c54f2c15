package fi.braretec.framework.scroll;

/**
 A conceptual group, like a flock of birds, laid over a ScrollMap.
 Its contents are transformed in the same way along the map.
 Holds onto an ItemCallback, which is called for every contained body that lies inside the map,
 together with the map point under it.
 The callback values take into consideration the offset of the group.
 <br>Holds also the offset of the group, so that bodies are moved along with the group.
 Only subclasses can access the scroll amount, which rotates the bodies on scroll().
 @see ScrollMap
 */
public abstract class ItemGroup
{
  protected float scrollAmount;
  protected float offsetX, offsetY;
  private ItemCallback callback;
  protected final PhysicsPoint[] bodies;

  public ItemGroup( PhysicsPoint[] bodies, ItemCallback callback )
  {
    this.callback = callback;
    this.bodies = bodies;
  }

  public float getOffsetX() { return offsetX; }
  public float getOffsetY() { return offsetY; }

  /**
   * Each body is shifted by the group offset, then made relative to the map offset before the cell
   * lookup. Bodies outside the grid are skipped.
   */
  public void applyToNearby( float amount, ScrollMap scroller )
  {
    int cellX, cellY;
    for ( PhysicsPoint body : bodies )
    {
      cellX = scroller.grid.colOf( body.posX + offsetX - scroller.offsetX );
      cellY = scroller.grid.rowOf( body.posY + offsetY - scroller.offsetY );
      if ( scroller.grid.isInside( cellX, cellY ) )
      {
        // pointAt, not itemsAt, so a point that fell behind its cell is reset first.
        MapPoint group = scroller.pointAt( cellX, cellY );
        callback.onItem( amount, group, body );
      }
    }
  }

  /**
   * Each body rotates by the change in scrollAmount since its own last applied value.
   */
  protected void scroll()
  {
    for ( PhysicsPoint body : bodies )
      body.update( scrollAmount );
  }

  public void setCallback( ItemCallback callback ) { this.callback = callback; }
  public void setOffset( float x, float y ) { offsetX = x; offsetY = y; }
}
