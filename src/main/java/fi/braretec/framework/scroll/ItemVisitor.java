/*
 * Receives map points one at a time with an effect amount.
 */
package fi.braretec.framework.scroll;

public interface ItemVisitor
{
  void visit( float amount, MapPoint mapPoint );
}
