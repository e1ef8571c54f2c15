package fi.braretec.framework.graphics;

/**
 * A colour given as 0..255 components, handed to the shaders as 0..1 floats.
 */
public class RgbColor {
  private final int r, g, b;

  public RgbColor(int r, int g, int b) {
    this.r = r;
    this.g = g;
    this.b = b;
  }

  public float[] toFloatArray() {
    // For example, (255, 128, 0) gives {1.0, 0.502, 0.0}; values are not clamped.
    return new float[] { r / 255f, g / 255f, b / 255f };
  }
}
