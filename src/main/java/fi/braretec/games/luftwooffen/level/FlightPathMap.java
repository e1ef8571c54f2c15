/*
 * Draws a progress map: a path image revealed from the left in two clipped passes, a faint one up
 * to the fraction given to setProgress and a full one up to the current progress, plus a marker at
 * that fraction and a plane sprite riding the path. Heights on the path come from a CPU-side
 * Pixmap of the same image, scanned top-down per column for the first opaque pixel. load must run
 * before setProgress, advance and draw; reset restarts the animation.
 */
package fi.braretec.games.luftwooffen.level;

import static fi.braretec.framework.Settings2.toScreenX;
import static fi.braretec.framework.Settings2.toScreenY;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;

public class FlightPathMap {
    private TextureAsset pathSprite;
    private TextureAsset planeSprite;
    private TextureAsset bestSprite;
    private float bestDist;
    private float progress;
    private float pathHeight;
    private float pathWidth;
    private Pixmap pathPixels;

    private float planeX, planeY, planeRotation;
    private float angle;
    private float bestX, bestY;
    private float fraction;
    private float fadeTimer;
    private int lastStep;
    private boolean loaded;
    private final Color tint = new Color(1, 1, 1, 0.2f);

    public float mapX, mapY;

    /**
     * The plane moves to progress * pathHeight, but the column scanned is taken from planeX before
     * that update; planeY comes from the first pixel with alpha above 0.5 and keeps its old value
     * if none is found.
     */
    private void updatePlaneAngle() {
        float oldX = planeX;
        float oldY = planeY;
        int x = (int) planeX;
        planeX = (progress) * pathHeight;
        int y;
        planeRotation = 0;
        pixelColor.g = 0;
        pixelColor.b = 0;
        pixelColor.r = 0;
        pixelColor.a = 0;

        for (y = 0; y < pathPixels.getHeight(); y++) {
            if (x < pathPixels.getWidth()) {
                int pixel = pathPixels.getPixel(x, y);
                Color.rgba8888ToColor(pixelColor, pixel);
                if (pixelColor.a > 0.5f) {
                    planeY = 64 - y;
                    break;
                }
            }
        }

        // sample the path a few pixels behind the plane to get the heading
        if (x > 7) {
            // Reached only for x above 7; otherwise oldX and oldY stay at the plane's previous
            // position.
            oldX = x - 7;
            for (y = 0; y < pathPixels.getHeight(); y++) {
                if (x < pathPixels.getWidth()) {
                    int pixel = pathPixels.getPixel((int) oldX, y);
                    Color.rgba8888ToColor(pixelColor, pixel);
                    if (pixelColor.a > 0.5f) {
                        oldY = 64 - y;
                        break;
                    }
                }
            }
        }

        float newAngle = (float) Math.atan2(planeY - oldY, planeX - oldX) * MathUtils.radiansToDegrees;
        // Rotation turns toward the new heading by at most 2 degrees per call, so an angle of 15
        // facing a heading of 30 becomes 17.
        float deltaAngle = newAngle - angle;
        if (deltaAngle > 2.0f)
            deltaAngle = 2.0f;
        else if (deltaAngle < -2.0f)
            deltaAngle = -2.0f;
        angle += deltaAngle;
        planeRotation = angle;
    }

    public void unload() {
        if (loaded) {
            loaded = false;
            pathSprite.releaseRef();
            planeSprite.releaseRef();
            pathPixels.dispose();
            bestSprite.releaseRef();
        }
    }

    /**
     * Expects the batch to be between begin and end on entry, and leaves it begun with a white
     * color.
     */
    public void draw(SpriteBatch renderer, float originX, float originY) {
        float clipX = 100 - Settings2.frameSkip, clipY = 228 - Settings2.maxFps;
        // With pathHeight 100, offset is 178/2 - 100/2 = 39, so at fraction 0.5 the first clip is
        // 89 + 39/1.78, about 110.9 units wide before toScreenX.
        float offset = (pathHeight * 1.78f) / 2.0f - (pathHeight) / 2.0f;

        //first pass: the map up to the recorded fraction, faintly tinted.
        renderer.end();

        // The batch is ended before every glScissor change so sprites queued under the previous
        // clip are flushed first.
        Gdx.gl.glEnable(3089);
        Gdx.gl.glScissor((int) toScreenX(clipX), (int) toScreenY(clipY), (int) toScreenX(pathHeight * 1.78f * fraction + offset / 1.78f),
                (int) toScreenY(1.78f * pathWidth));
        renderer.begin();

        // The first pass uses a fifth of the shared fade alpha, so the stretch between progress
        // and fraction stays faint while the second pass draws the rest at full fade alpha.
        tint.a = Fanfare.fadeColor.a * 0.2f;
        renderer.setColor(tint);
        pathSprite.draw(0, pathHeight * 1.78f / 2.0f + originX, pathWidth * 1.78f / 2.0f + originY, 1.78f, 0, renderer);
        // second pass: the map up to the current progress
        renderer.end();
        Gdx.gl.glScissor((int) toScreenX(clipX), (int) toScreenY(clipY), (int) toScreenX(pathHeight * 1.78f * progress + offset / 1.78f),
                (int) toScreenY(1.78f * pathWidth));
        renderer.begin();

        renderer.setColor(Fanfare.fadeColor);
        pathSprite.draw(0, pathHeight * 1.78f / 2.0f + originX, pathWidth * 1.78f / 2.0f + originY, 1.78f, 0, renderer);

        renderer.end();
        Gdx.gl.glScissor(0, 0, (int) toScreenX(Settings2.screenWidth), (int) toScreenY(Settings2.screenHeight));
        Gdx.gl.glDisable(3089);
        //end two-pass draw timelapse map.

        renderer.begin();
        renderer.setColor(Fanfare.fadeColor);
        bestSprite.draw(0, bestX * 1.78f + originX, bestY * 1.78f + originY + 1.0f, renderer);
        planeSprite.draw(0, planeX * 1.78f + originX, planeY * 1.78f + originY, 1, planeRotation, renderer);
        renderer.setColor(1, 1, 1, 1);
    }

    /**
     * Loads the three sprites and the Pixmap only once per load/unload cycle; pathHeight and
     * pathWidth come from frame 0 of the path sprite.
     */
    public void load() {
        if (!loaded) {
            pathSprite = AnimationManager.getAnimation("flightPath", true);
            planeSprite = AnimationManager.getAnimation("flightPathPlane", true);
            bestSprite = AnimationManager.getAnimation("flightPathBestDist", true);
            pathPixels = new Pixmap(Gdx.files.internal("flightPath.png"));
            pathHeight = pathSprite.getHeight(0);
            pathWidth = pathSprite.getWidth(0);

            loaded = true;
        }
    }

    /**
     * lastStep -1 makes the first step in advance recompute the plane; fadeTimer 0.5 delays
     * movement, and the shared Fanfare fade alpha is cleared.
     */
    public void reset() {
        progress = 0.0f;
        lastStep = -1;
        planeX = 0;
        planeY = 0;
        planeRotation = 15;
        angle = 15;
        fadeTimer = 0.5f;
        Fanfare.fadeColor.a = 0;
    }

    /**
     * Restarts the delay at 1 and puts the best marker at f * pathHeight; above 0.99 its y is
     * fixed at 40, otherwise it is the first pixel with any alpha in that column, unchanged if
     * none.
     */
    public void setProgress(float f) {
        fadeTimer = 1;
        fraction = f;
        bestX = fraction * pathHeight;
        if (f > 0.99f) {
            bestY = 40;
        } else {
            int x = (int) bestX;
            int y;
            for (y = 0; y < pathPixels.getHeight(); y++) {
                Color c = new Color();
                if (x < pathPixels.getWidth()) {
                    Color.rgba8888ToColor(c, pathPixels.getPixel(x, y));
                    if (c.a > 0) {

                        bestY = 64 - y;
                        break;
                    }
                }
            }

        }
    }

    private final Color pixelColor = new Color();

    public void setBestDist(float f) {
        bestDist = f;
    }

    /**
     * After fadeTimer runs out, progress grows by half of dt per call and is set to bestDist once
     * reached, possibly after passing it by one increment. The plane is recomputed only when the
     * hundredth step changes, e.g. 0.123 is step 12.
     */
    public void advance(float dt) {
        fadeTimer -= dt;
        if (!(fadeTimer > 0)) {//wait until the fade timer has run out
            if (progress < bestDist) {
                progress += dt * 0.5f;
                int step = (int) (progress * 100);
                if (step != lastStep) {
                    lastStep = step;
                    updatePlaneAngle();
                }
            } else {
                progress = bestDist;
            }
        }
    }

}
