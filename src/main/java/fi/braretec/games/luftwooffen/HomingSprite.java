/*
 * Sprite that eases from a spawn point toward a fixed target, then fades out and settles as
 * landed. A caller places it with spawnAt, ticks update each frame and draws it, and deactivate
 * returns it to an idle state. Movement is proportional to the remaining distance, clamped per
 * axis by maxStep, and snaps to the target once within two units on both axes.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.TextureAsset;

public class HomingSprite {

    /**
     * True while idle; draw and update do nothing then.
     */
    boolean done;
    private float posX;
    private float posY;
    private float timer;
    private boolean shaking;
    /**
     * Set on snapping to the target; stays set until spawnAt or deactivate clears it.
     */
    boolean arrived;
    final GameScreen game;
    private final Color tint;
    private final TextureAsset image;
    private final float targetX;
    private final float targetY;
    private final TextureAsset glow;
    /**
     * Set once the arrival fade reaches zero; only deactivate clears it, and spawnAt leaves it as
     * is.
     */
    boolean landed;
    private float speed;
    private float maxStep;


    public HomingSprite(GameScreen game, TextureAsset image, TextureAsset glow, float tx, float ty) {
        this.game = game;
        tint = new Color(1, 1, 1, 1);
        this.image = image;
        this.targetX = tx;
        this.targetY = ty;
        this.glow = glow;
        this.landed = false;
        this.speed = 2.0f;
        this.maxStep = 5f;
    }

    public void draw(SpriteBatch batch) {
        if (!this.done) {
            // The glow is drawn 6 units above the position at scale 0.7, apart from the sprite's
            // own fading tint.
            if (landed) {
                glow.draw(0.0f, posX, posY + 6.0f, 0.7f, 0.0f, batch);
            }
            batch.setColor(tint);
            image.draw(timer, posX, posY, batch);
            batch.setColor(1, 1, 1, 1);
        }
    }

    public void deactivate() {
        this.done = true;
        this.landed = false;
        this.arrived = false;
        this.tint.a = 1;
    }

    public void setMaxStep(float maxStep) {
        this.maxStep = maxStep;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void spawnAt(float x, float y) {
        this.posY = y;
        this.posX = x;
        this.done = false;
        this.arrived = false;
        this.tint.a = 1;
    }

    /**
     * Each axis moves speed times the remaining gap per second, capped at maxStep per frame: a gap
     * of 320 with speed 4 and delta 0.016 gives 20.48, clamped to 10 with the HudOverlay settings.
     * After arrival the alpha drops by deltaTime per second, so from spawnAt's alpha of 1 the fade
     * lasts about one second before landed is set.
     */
    public void update(float deltaTime) {
        if (!this.done) {
            if (this.arrived) {
                this.tint.a -= deltaTime;
                if (this.tint.a < 0.0f) {
                    this.tint.a = 0.0f;
                    this.landed = true;
                }
            } else if (!this.landed) {
                if (this.shaking) {
                    // The animation frame time only advances while shaking is set.
                    this.timer += deltaTime;
                }
                float stepX = (this.targetX - this.posX) * this.speed * deltaTime;
                float stepY = (this.targetY - this.posY) * this.speed * deltaTime;
                if (stepX > maxStep) {
                    stepX = maxStep;
                } else if (stepX < -maxStep) {
                    stepX = -maxStep;
                }
                if (stepY > maxStep) {
                    stepY = maxStep;
                } else if (stepY < -maxStep) {
                    stepY = -maxStep;
                }
                this.posX += stepX;
                this.posY += stepY;
                // snap to the target once close enough
                if (Math.abs(this.targetX - this.posX) < 2.0f && Math.abs(this.targetY - this.posY) < 2.0f) {
                    this.arrived = true;
                    this.posX = this.targetX;
                    this.posY = this.targetY;
                }
            }
        }
    }
}
