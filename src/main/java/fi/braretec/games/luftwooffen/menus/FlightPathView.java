/*
 * Draws a strip that shows how far the last flight got along a path image. The path is drawn faint
 * up to the best distance and solid up to the current distance, with markers for the plane and the
 * best. Distances are fractions of the path width, from 0 to 1. load must run first; reset,
 * setBestDist and setTargetDist set up a run, update grows the distance toward the target, and
 * draw renders it. Plane and best heights come from the first opaque pixel in a column of the path
 * pixmap.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;

public class FlightPathView
{

    private TextureAsset pathLayer;
    private TextureAsset planeLayer;
    private TextureAsset bestLayer;
    /**
     * The distance the animation runs up to, as a fraction of the path width.
     */
    private float targetDist;
    private float distance;
    private float pathWidth;
    private float pathHeight;
    private Pixmap pathPixmap;
    private float planeX;
    private float planeY;
    private float planeRotation;
    private float angle;
    private float bestX;
    private float bestY;
    private float bestDist;
    /**
     * Seconds left before the plane starts moving; reset sets it to 1.
     */
    private float delay;
    /**
     * The last hundredth of distance at which the rotation was computed; -1 makes the first step
     * always recompute.
     */
    private int lastStep;
    /**
     * A 20% alpha tint for the faint part of the path, drawn up to the best distance.
     */
    final Color tint = new Color(1, 1, 1, 0.2f);
    private final BitmapFont font = FontManager.getFont("adventureSmall");

    /**
     * Sets planeX to distance times path width and scans a column from the top for the first
     * opaque pixel; the height is 64 minus that row. The target heading comes from atan2 against
     * the height 7 pixels back. The angle then moves toward that heading: a target of -45 degrees
     * from an angle of 15 moves it only to 13.
     */
    private void updateRotation()
    {
        float oldX = planeX;
        float oldY = planeY;
        int px = (int) planeX;
        planeX = distance * pathWidth;
        planeRotation = 0;
        // One Color object is reused for every pixel read.
        Color pixel = new Color();
        // the first opaque pixel of the column gives the height of the path
        for (int y = 0; y < pathPixmap.getHeight(); y++)
        {
            if (px < pathPixmap.getWidth())
            {
                int px1 = pathPixmap.getPixel(px, y);
                Color.rgba8888ToColor(pixel, px1);
                // Any non-zero alpha counts as path. If a column has no opaque pixel, planeY keeps
                // its previous value.
                if (pixel.a > 0)
                {
                    planeY = 64 - y;
                    break;
                }
            }
        }
        // look 7 pixels back to get the heading
        if (px > 7)
        {
            oldX = px - 7;
            for (int y = 0; y < pathPixmap.getHeight(); y++)
            {
                if (px < pathPixmap.getWidth())
                {
                    int px1 = pathPixmap.getPixel((int) oldX, y);
                    Color.rgba8888ToColor(pixel, px1);
                    if (pixel.a > 0)
                    {
                        oldY = 64 - y;
                        break;
                    }
                }
            }
        }

        // turn at most 2 degrees per step
        float oldAngle = angle;
        // 57.29577951308232 is 180/π, which turns the atan2 result from radians into degrees.
        float angleDelta = (float) Math.atan2(planeY - oldY, planeX - oldX) * 57.29577951308232f - oldAngle;
        if (angleDelta > 2)
        {
            angleDelta = 2;
        } else if (angleDelta < -2)
        {
            angleDelta = -2;
        }
        angle += angleDelta;
        planeRotation = angle;
    }

    public void dispose()
    {
        pathLayer.releaseRef();
        planeLayer.releaseRef();
        pathPixmap.dispose();
        bestLayer.releaseRef();
    }

    /**
     * Expects the batch to be begun on entry and leaves it begun. The batch is ended around each
     * scissor change so that pending sprites flush under the right clip rectangle.
     */
    public void draw(SpriteBatch batch, float x, float y)
    {
    	batch.end();
        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        // The first pass clips the path to the best distance and draws it with the faint tint.
        Gdx.gl.glScissor((int) Settings2.toScreenX(x - Settings2.frameSkip),
                (int) Settings2.toScreenY(y - Settings2.maxFps), (int) Settings2.toScreenX(pathWidth
                * bestDist), (int) Settings2.toScreenY(pathHeight));
        batch.begin();
        batch.setColor(tint);
        pathLayer.draw(0.0F, x + pathWidth / 2, y + pathHeight / 2, batch);
        batch.end();
        batch.setColor(1, 1, 1, 1);
        // The second pass clips to the current distance and draws at full colour over the faint
        // pass, so the solid part grows as the distance rises.
        Gdx.gl.glScissor((int) Settings2.toScreenX(x - Settings2.frameSkip),
                (int) Settings2.toScreenY(y - Settings2.maxFps), (int) Settings2
                        .toScreenX(pathWidth * distance), (int) Settings2
                        .toScreenY(pathHeight));
        batch.begin();
        pathLayer.draw(0.0F, x + pathWidth / 2, y + pathHeight / 2, batch);
        batch.end();
        Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
        batch.begin();
        // Markers are drawn after the scissor test is off, so they are not clipped.
        bestLayer.draw(0.0F, x + bestX, y + bestY + 1, batch);
        planeLayer.draw(0.0F, x + planeX, y + planeY, 1.0F,
                planeRotation, batch);
        // Shown while the current distance exceeds the best, for example 0.6 against 0.5.
        if (distance > bestDist)
        {
            font.draw(batch, "New Record !!!", x + 30, y);
        }
    }

    public void load()
    {
        pathLayer = AnimationManager.getAnimation("flightPath", true);
        planeLayer = AnimationManager.getAnimation("flightPathPlane", true);
        bestLayer = AnimationManager.getAnimation("flightPathBestDist", true);
        pathPixmap = new Pixmap(Gdx.files.internal("flightPath.png"));
        pathWidth = pathLayer.getHeight(0.0F);
        pathHeight = pathLayer.getWidth(0.0F);
    }

    public void reset()
    {
        distance = 0;
        lastStep = -1;
        planeX = 0;
        planeY = 0;
        planeRotation = 15;
        angle = 15;
        delay = 1;
    }

    /**
     * Takes the best distance as a fraction of the path width and needs load to have run first.
     * Above 0.99 the marker sits at a fixed height of 40; otherwise it uses the same
     * first-opaque-pixel scan as updateRotation.
     */
    public void setBestDist(float meters)
    {
        bestDist = meters;
        bestX = bestDist * pathWidth;
        if (bestDist > 0.99f)
        {
            bestY = 40;
        } else
        {
            int px = (int) bestX;
            Color pixel = new Color();
            for (int y = 0; y < pathPixmap.getHeight(); y++)
            {
                if (px < pathPixmap.getWidth())
                {
                    int px1 = pathPixmap.getPixel(px, y);
                    Color.rgba8888ToColor(pixel, px1);
                    if (pixel.a > 0)
                    {
                        bestY = 64 - y;
                        break;
                    }
                }
            }
        }
    }

    public void setTargetDist(float meters)
    {
        targetDist = meters;
    }

    /**
     * After the delay, the distance grows by 0.5 per second, so a full path takes 2 seconds. The
     * rotation is recomputed each time the distance crosses a hundredth. Example: a target of 0.8
     * is reached about 1.6 s after the 1 s delay. The last step can overshoot the target; the next
     * update sets the distance back to the target.
     */
    public void update(float dt)
    {
        delay -= dt;
        if (delay > 0)
        {
            return;
        }

        if (distance < targetDist)
        {
            distance += dt * 0.5f;
            int step = (int) (distance * 100f);
            if (step != lastStep)
            {
                lastStep = step;
                updateRotation();
            }
        } else
        {
            distance = targetDist;
        }
    }
}
