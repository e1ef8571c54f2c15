/*
 * Short-lived star for the charged-rabbit burst, spawned on a circle of radius 50 around (320,
 * maxFps + 45) and faded in and out over two seconds.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;

class StarParticle {

    float posX;
    float posY;
    float scale;
    float rotation;
    private float age;
    float alpha;
    boolean active;
    final GameScreen owner;

    StarParticle(GameScreen owner) {
        this.owner = owner;
    }

    /**
     * x uses the raw angle, while y uses the angle flipped by 180 between 210 and 330 degrees: at
     * 270, x is 320 and y is 50 above the centre rather than below.
     */
    public void spawn() {
        active = true;
        float rot = Game.random.nextFloat() * 360.0f;
        float factor = 50.0f;
        posX = MathUtils.cos(rot * MathUtils.degreesToRadians) * factor + 320;
        // keep stars from the lower part of the circle above the centre
        if (rot > 210 && rot < 330) {
            rot -= 180;
        }
        float radians = rot * MathUtils.degreesToRadians;
        posY = MathUtils.sin(radians) * factor + 45.0f + Settings2.maxFps;
        scale = Game.random.nextFloat() * 0.5f + 0.5f;
        rotation = Game.random.nextFloat() * 360.0f;
        age = 0;
        alpha = 0;
    }

    /**
     * Alpha rises for one second and then falls, each at deltaTime per second. scale copies alpha
     * before clamping, and the star goes inactive after two seconds.
     */
    public void update(float deltaTime) {
        age += deltaTime;
        if (age > 1.0f) {
            alpha -= deltaTime;
        } else {
            alpha += deltaTime;
        }
        scale = alpha;
        if (alpha > 1.0f) {
            alpha = 1.0f;
        } else if (alpha < 0) {
            alpha = 0;
        }
        if (age > 2.0f) {
            active = false;
        }
    }

}
