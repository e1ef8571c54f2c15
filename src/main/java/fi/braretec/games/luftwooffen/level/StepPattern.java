/*
 * Gives a staircase of positions in which x grows by spacingX every two steps while y alternates
 * between spacingY and 0.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.Vector2;

class StepPattern implements PositionSource {

    private int state;
    private final Vector2 position = new Vector2();
    private final Vector2 origin = new Vector2();
    private final float spacingX;
    private final float spacingY;

    public StepPattern(final float spanX, final float spanY) {
        this.spacingX = spanX;
        this.spacingY = spanY;
    }

    @Override
    public void resetPosition(final float startX, final float startY) {
        this.origin.x = startX;
        this.origin.y = startY;

        this.state = 1;
    }

    @Override
    public Vector2 nextPosition() {
        // every second position is lifted by spacingY
        float x = (float) (Math.floor(state / 2) * spacingX);
        // From state 1 the offsets run (0, sy), (sx, 0), (sx, sy), (2sx, 0), because state / 2 is
        // integer division.
        float y = state % 2 == 0 ? 0 : spacingY;

        this.position.x = x + this.origin.x;
        this.position.y = y + this.origin.y;

        state++;

        return position;
    }

}
