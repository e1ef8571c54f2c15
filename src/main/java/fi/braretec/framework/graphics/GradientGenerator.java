/*
 * Produces randomized gradient profiles from named color families. Each GradientColors value maps
 * through a GradientEntry to an Array of RGB stops filled in the constructor. createGradient
 * chooses a color sequence and matching positions for the requested GradientType. buildColorArray
 * then picks one random stop per color and flattens the picks into an r,g,b float array.
 * Randomness comes from the shared Game.random, so repeated calls can give different profiles.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;

public class GradientGenerator {
  private final Array<RgbColor> yellowStops = new Array<RgbColor>(false, 10,
      RgbColor.class);
  private final Array<RgbColor> redStops = new Array<RgbColor>(false, 10,
      RgbColor.class);
  private final Array<RgbColor> blueStops = new Array<RgbColor>(false, 10,
      RgbColor.class);
  private final Array<RgbColor> orangeStops = new Array<RgbColor>(false, 10,
      RgbColor.class);
  private final Array<RgbColor> lightBlueStops = new Array<RgbColor>(false, 10,
      RgbColor.class);
  private final Array<RgbColor> blackStops = new Array<RgbColor>(false, 10,
      RgbColor.class);
  /**
   * This is the lookup table from color family to stop list, searched linearly by randomStopsFor.
   */
  private final Array<GradientEntry> colorEntries = new Array<GradientEntry>(false, 5,
      GradientEntry.class);


  public GradientGenerator() {
    // Entries hold references to the stop arrays, so the arrays can still be filled after they are
    // registered below.
    colorEntries.add(new GradientEntry(this, yellowStops, GradientColors.yellow));
    colorEntries.add(new GradientEntry(this, redStops, GradientColors.red));
    colorEntries.add(new GradientEntry(this, orangeStops, GradientColors.orange));
    colorEntries.add(new GradientEntry(this, blueStops, GradientColors.blue));
    colorEntries.add(new GradientEntry(this,
        lightBlueStops, GradientColors.lightBlue));
    colorEntries.add(new GradientEntry(this, blackStops, GradientColors.black));

    yellowStops.add(new RgbColor(255, 165, 0));
    // yellow stops
    yellowStops.add(new RgbColor(255, 215, 0));
    // redStops
    redStops.add(new RgbColor(250, 128, 114));
    redStops.add(new RgbColor(139, 0, 0));
    // lightBlueStops
    lightBlueStops.add(new RgbColor(126, 170, 220));
    // blueStops
    blueStops.add(new RgbColor(0, 0, 139));
    blueStops.add(new RgbColor(0, 0, 205));
    blueStops.add(new RgbColor(65, 105, 225));
    // orangeStops
    orangeStops.add(new RgbColor(255, 69, 0));
    orangeStops.add(new RgbColor(210, 105, 30));
    orangeStops.add(new RgbColor(255, 140, 0));
    // blackStops
    blackStops.add(new RgbColor(0, 0, 0));

  }

  /**
   * The output holds the first three components of one random stop per requested color, in order;
   * three colors give nine floats.
   */
  private float[] buildColorArray(GradientColors... colors) {
    final float data[] = new float[colors.length * 3];
    int index = 0;
    for (GradientColors gradientColor : colors) {
      final float[] stops = randomStopsFor(gradientColor);
      data[index++] = stops[0];
      data[index++] = stops[1];
      data[index++] = stops[2];
    }
    return data;
  }

  public GradientProfile createGradient(GradientType type) {
    final GradientProfile profile = new GradientProfile();

    float positions[] = null;
    GradientColors[] gradientColors = null;

    switch (type) {
      case sunset:
        // Sunset takes the four-color branch with probability 1/2, and each of the other two
        // branches with probability 1/4.
        if (Game.random.nextBoolean()) {
          gradientColors = new GradientColors[] { GradientColors.yellow,
              GradientColors.orange, GradientColors.red, GradientColors.blue };
          // Positions run parallel to gradientColors, one position per color.
          positions = new float[] { 0.050f, 0.150f, 0.200f, 0.600f };
        } else if (Game.random.nextBoolean()) {
          gradientColors = new GradientColors[] { GradientColors.yellow,
              GradientColors.red, GradientColors.blue };
          positions = new float[] { 0.050f, 0.150f, 0.400f };
        } else {
          gradientColors = new GradientColors[] { GradientColors.yellow,
              GradientColors.lightBlue, GradientColors.blue };
          positions = new float[] { 0.005f, 0.100f, 0.700f };
        }
        break;
      case sky:
        gradientColors = new GradientColors[] { GradientColors.lightBlue,
            GradientColors.blue };
        positions = new float[] { 0.100f, 0.700f };
        break;
      case atmosphere:
        gradientColors = new GradientColors[] { GradientColors.blue,
            GradientColors.black };
        positions = new float[] { 0.600f, 0.800f };
        break;
    }
    // Positions are stored as given, while colors become a flat array with three floats per
    // position.
    profile.setPositions(positions);
    profile.setColors(buildColorArray(gradientColors));

    return profile;
  }

  private float[] randomStopsFor(GradientColors color) {
    final Array<GradientEntry> entries = colorEntries;
    for (GradientEntry entry : entries) {
      // Families are matched by enum identity and the first matching entry wins; a color with no
      // entry yields null.
      if (entry.colors == color) {
        return randomColorFrom(entry.stops);
      }
    }
    return null;
  }

  private float[] randomColorFrom(Array<RgbColor> stops) {
    // Picks uniformly among the stops; items is the backing array and size bounds its valid part,
    // so a family with a single stop always returns that stop.
    return stops.items[Game.random.nextInt(stops.size)].toFloatArray();
  }

  enum GradientColors {
    yellow, red, orange, lightBlue, blue, black
  }

  public enum GradientType {
    sunset, sky, atmosphere
  }
}
