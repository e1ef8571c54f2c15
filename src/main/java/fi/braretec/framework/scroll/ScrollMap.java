/*
 * Lays a grid over the background, with each cell holding one MapPoint placed at its center and
 * shifted by offsetX and offsetY. init must run first, since it builds the grid that the other
 * methods read. visitNear and applyEffects hand points to visitors and item groups through
 * pointAt. On a wrapping axis, pointAt snaps a point that has drifted before its cell's start edge
 * back to the cell center and base scale. visitAt passes the stored point unchanged.
 */
package fi.braretec.framework.scroll;

import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.graphics.GraphicsContext2;

import java.lang.reflect.Array;

/**
 A background that is backed by a grid with one MapPoint in each cell.
 User can define formations on top of this background by extending ItemGroup.
 Visitors and callbacks are given the map points so that they can transform them.
 @see ItemGroup
 @see MapPoint
 */
public class ScrollMap
{
  public float offsetX, offsetY; // parent offset
  private final boolean wrapX;
  private final boolean wrapY;
  private final float cellSize, halfCell;
  private float baseScaleX, baseScaleY;
  public WrappingGrid<MapPoint> grid;

  public ScrollMap( float cellSize, boolean wrapX, boolean wrapY )
  {
    this.cellSize = cellSize;
    halfCell = cellSize / 2f;
    this.wrapX = wrapX;
    this.wrapY = wrapY;
  }

  public MapPoint pointAt( int i, int j )
  {
    // Index 0 is the single point that init adds to each cell.
    MapPoint point = grid.itemsAt( i, j )[0];
    // Example: cellSize 32, offsetX 0 and i = 3 give an edge at 96, so a point at posX 90 returns
    // to 112 with the base scale.
    if ( wrapX && point.posX < offsetX + i * cellSize )
    {
      point.posX = offsetX + i * cellSize + halfCell;
      point.scaleX = baseScaleX;
      point.scaleY = baseScaleY;
    }
    if ( wrapY && point.posY < offsetY + j * cellSize )
    {
      point.posY = offsetY + j * cellSize + halfCell;
      point.scaleX = baseScaleX;
      point.scaleY = baseScaleY;
    }
    return point;
  }

  public void visitAt( float amount, Locatable loc )
  {
    int x = grid.colOf( loc.getX() );
    int y = grid.rowOf( loc.getY() );
    if ( !grid.isInside( x, y ) ) return;
    MapPoint point = grid.itemsAt( x, y )[0];
    loc.visit( amount, point );
  }

  public void visitNear( float amount, float objX, float objY,
    GraphicsContext2 context, ItemVisitor visitor )
  {
    int col = grid.colOf( context.getX() - objX );
    int row = grid.rowOf( context.getY() - objY );
    // Window size in cells: an 800 px screen at scale 1 with 32 px cells gives 25 + 2 = 27.
    int gridW = (int) ( Settings2.screenWidth * context.getScale() / cellSize ) + 2;
    int gridH = (int) ( Settings2.screenHeight * context.getScale() / cellSize ) + 2;
    // Centers the window on col; with 27 cells it spans col - 13 to col + 13.
    int fromX = col - gridW / 2;
    int toX = fromX + gridW;
    int fromY = row - gridH / 2;
    int toY = fromY + gridH;
    for ( int x = fromX; x < toX; x++ )
      for ( int y = fromY; y < toY; y++ )
      {
        // Cells past the grid are skipped, except along a wrapping axis, where the grid accepts
        // them and wraps their indices.
        if ( !grid.isInside( x, y ) ) continue;
        MapPoint point = pointAt( x, y );
        visitor.visit( amount, point );
      }
  }

  @SuppressWarnings("unchecked")
  public void init( float backgroundScreenX, float backgroundScreenY, int worldWidth, int worldHeight )
  {
    offsetX = backgroundScreenX;
    offsetY = backgroundScreenY;
    int cols = MathUtils.ceil( worldWidth / cellSize );
    int rows = MathUtils.ceil( worldHeight / cellSize );
    GridCell <MapPoint>[][] cells = (GridCell<MapPoint>[][]) Array.newInstance( GridCell.class, cols, rows );
    for ( int i = 0; i < cols; i++ )
      for ( int j = 0; j < rows; j++ )
      {
        // The point for column 2 with cellSize 32 and backgroundScreenX 10 sits at 64 + 10 + 16 =
        // 90; its scales stay 0 until setBaseScale.
        cells[i][j] = new GridCell( 1, MapPoint.class );
        cells[i][j].add( new MapPoint( this, i * cellSize + backgroundScreenX + halfCell, j * cellSize + backgroundScreenY + halfCell ) );
      }
    grid = new WrappingGrid<MapPoint>( worldWidth, worldHeight, (int) cellSize, (int) cellSize, cells, wrapX, wrapY );
  }

  public void setBaseScale( float scaleX, float scaleY )
  {
    baseScaleX = scaleX;
    baseScaleY = scaleY;
    for ( int x = 0; x < grid.cols; x++ )
      for ( int y = 0; y < grid.rows; y++ )
      {
        MapPoint[] items = grid.itemsAt( x, y );
        items[0].scaleX = scaleX;
        items[0].scaleY = scaleY;
        // Also returns every point to its cell center, discarding earlier moves.
        items[0].posX = offsetX + x * cellSize + halfCell;
        items[0].posY = offsetY + y * cellSize + halfCell;
      }
  }

  public void applyEffects( float amount, GraphicsContext2 context, ItemGroup... formations )
  {
    for ( ItemGroup formation : formations )
    {
      // Groups whose offset the context does not contain are skipped.
      if ( !context.contains( formation.getOffsetX(), formation.getOffsetY() )
        ) continue;
      formation.applyToNearby( amount, this );
    }
  }
}
