/*
 * Base type for level elements that keeps a world position, a parallax lane and a draw position
 * that adds the lane's offset. The static parallax table and the texture cache are shared by all
 * elements. translate and updateElement both recompute the draw position, and updateElement then
 * calls the subclass's updateState. Textures loaded through loadTexture stay cached until
 * disposeAssets releases them in one pass.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.scroll.ParallaxLanes;

import java.util.HashMap;

public abstract class LevelElement {

    public static ParallaxLanes parallax = new ParallaxLanes(7);

    static {
        // Coefficients are set once when the class loads; lanes not set here keep whatever values
        // initCoeffs gave them.
        parallax.initCoeffs();
        parallax.setParallaxX(5, .8f);
        parallax.setParallaxX(6, .94f);

        parallax.setParallaxY(1, .1f);
        parallax.setParallaxY(2, .2f);
        parallax.setParallaxY(3, .3f);
        parallax.setParallaxY(4, .4f);
        parallax.setParallaxY(5, .4f);
        parallax.setParallaxY(6, .69f);

        parallax.dumpCoeffs();
    }

    /**
     * Set after a release and cleared by the next load, so disposeAssets releases each cached
     * batch only once.
     */
    private static volatile boolean disposed;

    private final static HashMap<String, TextureAsset> assetCache = new HashMap<String, TextureAsset>();

    public static void clearCache() {
        // Drops the cached entries without releasing their references.
        assetCache.clear();
    }

    public static void disposeAssets() {
        if (!disposed) {

            for (TextureAsset asset : assetCache.values()) {

                asset.releaseRef();
            }

            if (Game.debug)
                System.out.println("\n[DISPOSE] LevelElement: requested " + "assets:" + assetCache.size());

            disposed = true;
            assetCache.clear();
        }
    }

    protected static TextureAsset loadTexture(final String name) {
        // One reference is taken per name; later requests for that name return the cached asset.
        TextureAsset tex = assetCache.get(name);
        if (tex == null) {
            tex = AnimationManager.getAnimation(name, false);
            assetCache.put(name, tex);
            disposed = false;
        }
        return tex;
    }


    public static int getParallax(final LevelElement o) {
        return o.parallaxIndex;
    }


    public static void moveWithParallax(final LevelElement o, final float dx) {
        // The shift is scaled by 1 minus the lane's parallax x; for example, dx 20 on lane 5 (0.8)
        // moves posX by 4.
        o.translate(dx * (1 - parallax.getParallaxX(o.parallaxIndex)), 0);
    }


    protected static void setParallaxSpeed(final LevelElement o, int speed) {

        // Out-of-range lanes are clamped to [0, laneCount - 1], so -2 becomes 0 and a too-large
        // value becomes the last lane.
        if (speed >= parallax.laneCount()) {
            speed = parallax.laneCount() - 1;
            if (Game.debug)
                System.out.println("Too high parallax speed. speed = " + speed + " allowed is:" + (parallax.laneCount() - 1));
        } else if (speed < 0) {
            speed = 0;
            if (Game.debug)
                System.out.println("Too low parallax speed. speed = " + 0);
        }

        o.parallaxIndex = speed;
    }


    protected float posX, posY, age;
    protected int points, parallaxIndex;
    protected float drawX, drawY;

    protected abstract void updateState(float d);

    public abstract void drawShape(final ShapeRenderer shape);

    public abstract void drawSprite(final GraphicsContext2 gc);


    public void translate(final float x, final float y) {
        posX += x;
        posY += y;

        // The draw position is recomputed from the new posX and posY, so it keeps including the
        // lane offset.
        drawX = parallax.getOffsetX(parallaxIndex) + posX;
        drawY = parallax.getOffsetY(parallaxIndex) + posY;
    }


    public float getX() {
        return posX;
    }

    public float getY() {
        return posY;
    }

    public float getDrawX() {
        return drawX;
    }

    public int getPoints() {
        return points;
    }

    public void addPoints(final int points) {
        this.points += points;
    }

    public void updateElement(float d) {
        age += d;

        // The draw position is refreshed before updateState, so subclasses see this frame's lane
        // offset.
        drawX = parallax.getOffsetX(parallaxIndex) + posX;
        drawY = parallax.getOffsetY(parallaxIndex) + posY;

        updateState(d);
    }
}
