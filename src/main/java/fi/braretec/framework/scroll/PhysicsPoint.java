package fi.braretec.framework.scroll;

/**
 A point in the game world that should be affected by the scroll in an additional way, e.g. like a wave.
 These are thus applied to a ItemGroup.
 @see ItemGroup
 @see ScrollMap
 @see ItemCallback
 */
public class PhysicsPoint
{
  public float baseX;
  public float baseY;
  public float posX;
  public float posY;
  /**
   * Scroll value last applied; each rotation uses the difference from it.
   */
  private float lastValue;

  /**
   * baseX and baseY start at 0.
   */
  public PhysicsPoint( float x, float y )
  {
    posX = x;
    posY = y;
    lastValue = 0.0f;
  }

  /**
   Rotates the position and the base coordinates by the change of the scroll value
   since the last applied one.
   Changes smaller than one degree are not applied, so they accumulate until they are.
   */
  public void update( float scrollTo )
  {
    if ( lastValue == scrollTo )
      return;
    float d = scrollTo - lastValue;
    if ( Math.abs(d) < 1.0f )
      return;
    lastValue = scrollTo;
    // Both coordinates rotate about the origin through the shared Geometry.scratch vector, so no
    // other user of it may run in between.
    Geometry.scratch.x = posX;
    Geometry.scratch.y = posY;
    Geometry.rotate( d, Geometry.scratch );
    posX = Geometry.scratch.x;
    posY = Geometry.scratch.y;
    Geometry.scratch.x = baseX;
    Geometry.scratch.y = baseY;
    Geometry.rotate( d, Geometry.scratch );
    baseX = Geometry.scratch.x;
    baseY = Geometry.scratch.y;
  }
}
