/*
 * Places positions along a sine wave from a start point. Each call advances a phase angle; x grows
 * by length per full cycle, and y is the sine of the angle times amplitude.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

class WavePattern implements PositionSource {

    private float angle;
    private final Vector2 position = new Vector2();
    private final Vector2 origin = new Vector2();
    private final float length, amplitude, angleStep;

    public WavePattern(final float length, final float amplitude, float angleStep) {
        this.length = length;
        this.amplitude = amplitude;
        // The argument is the number of points per cycle, turned into degrees per point; for
        // example, 8 gives 45.
        this.angleStep = 360 / angleStep;
    }

    @Override
    public void resetPosition(final float startX, final float startY) {
        this.origin.x = startX;
        this.origin.y = startY;
        this.angle = 0;
    }

    @Override
    public Vector2 nextPosition() {

        // The phase advances before use, so the first point is one step past the origin.
        angle += angleStep;

        // degrees to radians
        float x = (angle / 360) * length;
        float y = MathUtils.sin(angle * MathUtils.degreesToRadians) * amplitude;

        this.position.x = x + this.origin.x;
        this.position.y = y + this.origin.y;

        return position;
    }

}
