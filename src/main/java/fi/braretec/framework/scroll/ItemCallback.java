/*
 * Called for each group body inside the map, with its map point.
 */
package fi.braretec.framework.scroll;

public interface ItemCallback
{
  void onItem(float amount, MapPoint scroller, PhysicsPoint body);
}
