/*
 * Game state showing a free Save Me prompt with an animated pointer over the inherited save-me
 * window.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.games.luftwooffen.controls.Pointer;

class SaveMeState extends GameStateBase {

    final GameScreen game;
    private Pointer saveMeControls;

    SaveMeState(final GameScreen game) {
        super(game);
        this.game = game;
    }

    @Override
    public void activate() {
        super.activate();
        saveMeControls.reset();
    }

    @Override
    public void onShow() {
        super.onShow();
        // A new pointer is made on each show, placed at (600, 170) and turned by -90 degrees.
        saveMeControls = new Pointer();
        saveMeControls.setPosition(600.0f, 170.0f);
        saveMeControls.setRotation(-90.0f);
        saveMeWindow.reset();
    }

    @Override
    public void draw(SpriteBatch batch) {
        super.draw(batch);
        // The text and pointer wait until the window has grown past a scale of 0.95.
        if (saveMeWindow.scale > 0.95f) {
            game.titleFont.draw(batch, "Try free \nSave Me!", 550.0f, 140.0f);
            saveMeControls.draw(batch);
        }
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        saveMeControls.update(deltaTime);
    }

}
