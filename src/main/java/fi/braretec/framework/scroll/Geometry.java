package fi.braretec.framework.scroll;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public final class Geometry
{
  public static  Vector2 scratch = new Vector2();

  /**
   * Angle of (deltaX, deltaY) in degrees, counterclockwise from the positive x axis; atan2 takes y
   * first.
   */
  public static float angleDeg( float deltaX, float deltaY )
  {
    return MathUtils.atan2( deltaY, deltaX ) * MathUtils.radiansToDegrees;
  }

  public static float angleOf( Vector2 vector )
  {
    return MathUtils.atan2( vector.y, vector.x ) * MathUtils.radiansToDegrees;
  }

  public static void moveAlong( Vector2 point,
                                float rotation,
                                boolean flipped,
                                float amount )
  {
    float rad;
    // A flipped point moves the opposite way, since 180 degrees is taken off its rotation.
    if ( !flipped )
      rad = rotation * MathUtils.degreesToRadians;
    else
      rad = (rotation - 180f)  * MathUtils.degreesToRadians;
    float dx = amount * MathUtils.cos( rad );
    float dy = amount * MathUtils.sin( rad );
    point.x += dx;
    point.y += dy;
  }

  /**
   A linear easing equation between a and b. Returns the distance as a scaled factor, not as actual distance.
   @param a Value that we are easing from
   @param b Value that we are easing towards
   @return Scaled distance
   */
  public static float easeStep( float a, float b )
  {
    // Covers a tenth of the remaining gap per call, e.g. a=0, b=50 gives 5.
    final float easeFactor = 0.1f;
    return easeFactor * ( b - a );
  }

  /**
   Returns the speed needed to get to b from a when updating every frame.
   @param frameTime Estimated times between updates
   @param a Value that we are easing from
   @param b Value that we are easing towards
   @return Offset that can be added directly to A
   */
  public static float speedStep( float frameTime, float a, float b )
  {
    // With a 0.01 s frame this equals easeStep; a 0.02 s frame doubles the step.
    final float timeFactor = 100f;
    return timeFactor * frameTime * easeStep( a, b );
  }

  /**
   Rotate the coordinate.
   @param degrees degrees in Cartesian coordinates
   @param coordinate the vector that is rotated in place
   */
  public static void rotate( float degrees, Vector2 coordinate )
  {
    degrees *= MathUtils.degreesToRadians;
    float si = (float) Math.sin( degrees );
    float co = (float) Math.cos( degrees );
    // Both results are computed before assigning, so newY still uses the old x.
    float newX = coordinate.x * co - coordinate.y * si;
    float newY = coordinate.y * co + coordinate.x * si;
    coordinate.x = newX;
    coordinate.y = newY;
  }
}
