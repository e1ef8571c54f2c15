package fi.braretec.framework.scroll;

import fi.braretec.framework.Game;

/**
 The ParallaxLanes can be used to make background items in a scrolling background move with different x and y speeds.
 Each lane (=layer =index) has its own x and y parallax coefficient and offset.
 Use their indices to get the parallax ratios or offsets, and draw the images with shifted coordinates.
 */
public class ParallaxLanes
{
  private final float[] parallaxX, parallaxY;
  private final float[] offsets; // interleaved coords, getOffsetX and getOffsetY should be more efficient this way
  private float scaleX, scaleY;

  public ParallaxLanes( int laneCount )
  {
    parallaxX = new float[laneCount];
    parallaxY = new float[laneCount];
    offsets = new float[2 * laneCount];
  }

  public int laneCount(){ return parallaxX.length; }
  public float getOffsetX( int lane ){ return offsets[lane*2]; }
  public float getOffsetY( int lane ) { return offsets[lane*2+1]; }

  /**
   * Divides by 1 minus the lane's x coefficient, e.g. coefficient 0.5 doubles relativeSpeed.
   */
  public float depthScale( int lane, float relativeSpeed )
  {
    return relativeSpeed / ( 1f - getParallaxX( lane ) );
  }

  public float getParallaxX( int lane )
  {
    // An out-of-range lane reads as coefficient 0 instead of throwing.
    if ( lane >= parallaxX.length || lane < 0 )
    {
      if (Game.debug )
        System.out.println( "ParallaxingLanes get: errorneous lane index" );
      return 0;
    }
    return parallaxX[lane];
  }

  public float getParallaxY( int lane )
  {
    if ( lane >= parallaxY.length || lane < 0 )
    {
      if (Game.debug )
        System.out.println( "ParallaxingLanes get: errorneous lane index" );
      return 0;
    }
    return parallaxY[lane];
  }

  public void initCoeffs()
  {
    // Spreads coefficients evenly from 0 to below 1: four lanes get 0, 0.25, 0.5, 0.75.
    for ( int i = 0; i < parallaxX.length; i++ )
      parallaxX[i] = (float)i / parallaxX.length;
    for ( int i = 0; i < parallaxY.length; i++ )
      parallaxY[i] = (float)i / parallaxY.length;
  }

  public void dumpCoeffs()
  {
    if (Game.debug )
    {
      System.out.print( "ParallaxingLanes:parallaxCoeffs are:\nX:" );
      for ( int i = 0; i < parallaxX.length; i++ )
        System.out.print( parallaxX[i] + " " );
      System.out.print( "\nY:" );
      for ( int i = 0; i < parallaxY.length; i++ )
        System.out.print( parallaxY[i] + " " );
      System.out.println( "" );
    }
  }

  /**
   * Offsets jump straight to coefficient times scale. setScaleRaw only stores the scale, so that
   * update moves the offsets there over time.
   */
  public void setScale( float x, float y )
  {
    scaleX = x;
    scaleY = y;
    for ( int i = 0; i < parallaxX.length; i++ )
    {
      offsets[i*2] = parallaxX[i] * x;
      offsets[i*2+1] = parallaxY[i] * y;
    }
  }

  public void setScaleRaw( float x, float y )
  {
    scaleX = x;
    scaleY = y;
  }

  public void setParallaxX( int index, float coeff )
  {
    // Bad indices are ignored; the coefficient is left unchanged.
    if ( index >= parallaxX.length || index < 0 )
    {
      if (Game.debug )
        System.out.println( "ParallaxingLanes set: errorneous lane index" );
      return;
    }
    parallaxX[index] = coeff;
  }

  public void setParallaxY( int index, float coeff )
  {
    if ( index >= parallaxY.length || index < 0 )
    {
      if (Game.debug )
        System.out.println( "ParallaxingLanes set: errorneous lane index" );
      return;
    }
    parallaxY[index] = coeff;
  }

  /**
   * Moves each offset towards coefficient times scale in whole units. The cast truncates towards
   * zero, so a gap under 1 stays, e.g. target 10.7 from 0 ends at 10.
   */
  public void update( float delay )
  {
    for ( int i = 0; i < parallaxX.length; i++ )
    {
      float dx = parallaxX[i] * scaleX - offsets[i*2];
      float dy = parallaxY[i] * scaleY - offsets[i*2+1];
      offsets[i*2] += (int) dx;
      offsets[i*2+1] += (int) dy;
    }
  }
}
