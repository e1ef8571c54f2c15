/*
 * Extends the chaser contract with drawing, asset load and release, effect triggers and a
 * per-frame update.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Layer extends Activatable {

    void draw(SpriteBatch batch);

    void dispose();

    void load();

    void spawnRaindrop();

    void startFlash();

    void update(float delta);
}
