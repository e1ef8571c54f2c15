/*
 * Builds a density curve that is zero everywhere except a constant band between start and end;
 * start and end are fractions scaled by 100 to get curve indices.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.MathUtils;

class UniformDensitySource implements DensityCurveSource {

    final private float start, end;

    @Override
    public LevelElementDensityCurve densityAt(final int h) {
        // For example, h 60 with start 0.2 and end 0.5 gives density 2, which is written to
        // indices 20 through 49.
        final float density = h / ((end - start) * 100);
        final LevelElementDensityCurve curve =
                new LevelElementDensityCurve(density);

        for (int i = 0; i < curve.values.length; i++) {
            curve.setValue(i, 0);
        }


        int s = MathUtils.round(start * 100);
        int e = MathUtils.round(end * 100);

        for (int i = s; i < e; i++) {
            curve.setValue(i, density);
        }

        return curve;
    }


    public UniformDensitySource(final float start, final float end) {
        this.start = start;
        this.end = end;
    }
}
