package fi.braretec.framework.scroll;

/**
 A point in the game world, held by one grid cell of a ScrollMap.
 Its position, scale and rotation can be transformed by visitors and callbacks
 every time the ScrollMap hands it to them.
 @see ScrollMap
 */
public class MapPoint
{
  /**
   * The map whose init created this point.
   */
  final ScrollMap owner;
  public float posX, posY;
  /**
   * Scale stays 0 until ScrollMap.setBaseScale sets it.
   */
  public float scaleX, scaleY;
  public float rotation;

  public MapPoint( ScrollMap owner, float posX, float posY )
  {
    this.owner = owner;
    this.posX = posX;
    this.posY = posY;
  }
}
