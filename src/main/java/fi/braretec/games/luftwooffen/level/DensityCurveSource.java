/*
 * Supplies a density curve for a given value h; UniformDensitySource is the implementation shown.
 */
package fi.braretec.games.luftwooffen.level;

public interface DensityCurveSource {

    abstract LevelElementDensityCurve densityAt(final int h);
}
