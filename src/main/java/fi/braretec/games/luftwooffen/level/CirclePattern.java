package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

class CirclePattern implements PositionSource {

    private float angle;
    private final Vector2 position = new Vector2();
    private final Vector2 origin = new Vector2();
    private final float radiusX, radiusY, angleStep;

    public CirclePattern(final float xRadius, final float yRadius, float angleStep) {
        this.radiusX = xRadius;
        this.radiusY = yRadius;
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

        angle += angleStep;

        // degrees to radians
        float x = (angle / 360) * radiusX;
        float y = MathUtils.sin(angle * 0.017453292F) * radiusY;

        this.position.x = x + this.origin.x;
        this.position.y = y + this.origin.y;

        return position;
    }

}
