/*
 * Links a color family to its list of RGB stops so the generator can find them by enum value.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.utils.Array;

class GradientEntry {
  final GradientGenerator generator;
  final Array<RgbColor> stops;
  final GradientGenerator.GradientColors colors;

  public GradientEntry(GradientGenerator generator, Array stops,
      GradientGenerator.GradientColors colors) {
    this.generator = generator;
    this.stops = stops;
    this.colors = colors;
  }
}
