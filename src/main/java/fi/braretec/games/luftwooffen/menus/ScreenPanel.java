/*
 * Log book panel contract: enter and exit on a switch, update and draw each frame, dispose at
 * teardown.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

interface ScreenPanel
{
    void enter();

    void exit();

    void update(float dt);

    void draw(SpriteBatch batch);

    void dispose();
}
