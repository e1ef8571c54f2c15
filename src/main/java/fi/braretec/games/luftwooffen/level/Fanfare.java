/*
 * Level element that, once the player is close and the game requests an end, fades in a fanfare
 * image together with the shared FlightPathMap, feeds that map the saved record and the current
 * distance, and fades both out when the end request clears. The map is static, so every Fanfare
 * loads and resets the same instance, and drawSprite must set mapX and mapY before
 * FlightPathDrawer draws it.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.DrawCommand;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.LuftWooffen;

public class Fanfare extends LevelElement {
    private final TextureAsset fanfareSound;
    static final Color fadeColor = new Color(1, 1, 1, 0);
    public static final FlightPathMap flightPath = new FlightPathMap();
    private boolean recordLogged;
    private boolean fadingIn;
    private static final DrawCommand flightPathDrawer = new FlightPathDrawer();
    private boolean finished;

    public Fanfare(float x, float y) {
        setParallaxSpeed(this, 5);
        translate(x, y);
        addPoints(1000);
        fanfareSound = loadTexture("fanfareMapParis");
        flightPath.load();
        flightPath.reset();
    }

    @Override
    public void drawSprite(GraphicsContext2 dc) {
        if (fadingIn && !finished) {
            float right = dc.getRight();
            float bottom = dc.getBottom();
            flightPath.mapX = right - 250;
            flightPath.mapY = bottom - 12;
            dc.draw(fanfareSound, 0, fadeColor, right, bottom + 50, points, 1, 1, 0);
            dc.addDrawCommand(flightPathDrawer, points - 1);

        }
    }

    @Override
    public void drawShape(ShapeRenderer r) {

    }

    /**
     * plays fanfare artwork, fades away after this level is finished and current paths are
     * logged properly.
     */
    @Override
    protected void updateState(float dt) {
        // Nothing happens while drawX is more than 400 beyond the player's x, or after the
        // fade-out has completed.
        if (!(drawX - GameplayState.player.getX() > 400f) && !finished) {
            if (fadingIn) {
                flightPath.advance(dt * 0.5f);
            }
            if (GameplayState.endRequested) {
                // The record is read and handed to the map once; both distances are divided by
                // 130000, so a record of 65000 gives a fraction of 0.5.
                if (!recordLogged) {
                    recordLogged = true;
                    int record = LuftWooffen.savegame.getRecordFlight();
                    flightPath.setProgress(record / 130000f);
                    flightPath.setBestDist(GameplayState.player.getX() / 130000f);
                }
                fadingIn = true;
                // Alpha rises by dt per frame, so full opacity takes about one second, and it is
                // clamped to 1 on the following frame.
                if (fadeColor.a < 1) {
                    fadeColor.a += dt;
                } else {
                    fadeColor.a = 1;
                }
            } else if (fadingIn) {
                // Once the end request clears, alpha falls by dt per frame; after it drops below
                // zero it is clamped and finished is set, which stops both updates and drawing.
                if (fadeColor.a > 0) {
                    fadeColor.a -= dt;
                }
                if (fadeColor.a < 0) {
                    fadeColor.a = 0;
                    fadingIn = false;
                    finished = true;
                }
            }
        }
    }
}
