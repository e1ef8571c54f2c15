/*
 * Produces successive positions from a start point that resetPosition sets.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.Vector2;

interface PositionSource {

    abstract void resetPosition(final float x, final float y);

    abstract Vector2 nextPosition();
}
