/*
 * Has a position and visits the map point under it.
 */
package fi.braretec.framework.scroll;

public interface Locatable
{
  void visit( float amount, MapPoint mapPoint );
  float getX();
  float getY();
}
