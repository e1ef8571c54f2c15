/*
 * Produces zigzag positions that move right by spacingX per column. Most columns give an up point
 * and then a down point at the same x. The columns repeat a cycle of ±spacingY, ±2·spacingY,
 * ±spacingY and then a single point on the baseline.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.Vector2;

class ZigzagPattern implements PositionSource {

    private int state;
    private int step;
    private final Vector2 position = new Vector2();
    private final Vector2 origin = new Vector2();
    private final float spacingX;
    private final float spacingY;

    public ZigzagPattern(final float spanX, final float spanY) {
        this.spacingX = spanX;
        this.spacingY = spanY;
    }

    @Override
    public void resetPosition(final float startX, final float startY) {
        this.origin.x = startX;
        this.origin.y = startY;

        this.state = 1;
        this.step = 0;
    }

    @Override
    public Vector2 nextPosition() {
        float x = state * spacingX;
        float y = 0;

        // From a reset, the offsets run (sx, sy), (sx, -sy), (2sx, 2sy), (2sx, -2sy), (3sx, sy),
        // (3sx, -sy), (4sx, 0), then repeat from 5sx.
        switch (state % 4) {
            case 0:
                state++;
                // step becomes 0 after the increment below, so the next column starts with its up
                // point.
                step = -1;
                break;
            // pattern - U/D
            case 1:
            case 3:
                if (step % 2 == 0) {
                    y = spacingY;
                } else {
                    y = -spacingY;
                    state++;
                }
                break;
            // pattern - 2 level U/D
            case 2:

                if (step % 2 == 0) {
                    y = 2 * spacingY;
                } else {
                    y = -2 * spacingY;
                    state++;
                }
                break;
        }

        step++;
        this.position.x = x + this.origin.x;
        this.position.y = y + this.origin.y;

        return position;
    }

}
