/*
 * Common lifecycle for on-screen controls: load assets, update and draw each frame, reset,
 * dispose, and touch callbacks.
 */
package fi.braretec.games.luftwooffen.controls;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.input.TouchListener;

public interface Control extends TouchListener {
    void dispose();

    void update(float f);

    void draw(SpriteBatch spriteBatch);

    HelpEvent getHelpEvent();

    void load();

    void reset();
}
