/*
 * Holds a gradient as parallel arrays of stop positions and flattened RGB colors, white at
 * position 0 until set.
 */
package fi.braretec.framework.graphics;

public class GradientProfile {
  private final float size[] = new float[3];
  private float colors[] = new float[] { 1, 1, 1 };
  float positions[] = new float[] { 0 };

  public void setColors(float colors[]) {
    this.colors = colors;
  }

  public void setPositions(float[] positions) {
    this.positions = positions;
  }

}
