/*
 * Lifecycle of a tutorial overlay tied to a control: update, draw and dispose.
 */
package fi.braretec.games.luftwooffen.controls;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface HelpEvent {
    void dispose();

    void update(float f);

    void draw(SpriteBatch spriteBatch);
}
