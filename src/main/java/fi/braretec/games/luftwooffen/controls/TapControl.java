/*
 * Tap-to-steer control. A touch inside the bounds sets Player.previousY to the tapped height
 * relative to the camera and moves a cursor to the tapped point. Touch-down and touch-up inside
 * the bounds also send key-down 3, while drags only move the target. Each frame, update copies the
 * last virtual coordinates to the cursor.
 */
package fi.braretec.games.luftwooffen.controls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.characters.Player;

public class TapControl implements Control {
    /**
     * Holds the virtual x of the last touch, set in moveTo; touchX holds the virtual y.
     */
    private float touchY;
    private float touchX;
    private final Rectangle2 bounds = new Rectangle2(0.0F, 0.0F, 10.0F, 10.0F);
    final Cursor cursor = new Cursor();

    public TapControl() {
        this.setBounds(0.0F, 0.0F, 800.0F, 480.0F);
    }

    @Override
    public void dispose() {
    }

    @Override
    public HelpEvent getHelpEvent() {
        return Game.isBelowCount("tapHelpEvent", 1) ? new TapHelp(this) : null;
    }

    @Override
    public void load() {
    }

    @Override
    public void update(float delta) {
        this.cursor.update(delta);
        // The arguments are the virtual x and then the virtual y of the last touch.
        this.cursor.setPosition(this.touchY, this.touchX);
    }

    @Override
    public void draw(SpriteBatch batch) {
        this.cursor.draw(batch);
    }

    @Override
    public void reset() {
    }

    /**
     * Applies the same inset as ButtonControl.setBounds: frameSkip on each side horizontally and
     * maxFps on each side vertically, converted to screen units.
     */
    public void setBounds(float x, float y, float width, float height) {
        this.bounds.corner.x = Settings2.toScreenX(Settings2.frameSkip + x);
        this.bounds.corner.y = Settings2.toScreenY(Settings2.maxFps + y);
        this.bounds.width = Settings2.toScreenX(width - Settings2.frameSkip * 2);
        this.bounds.height = Settings2.toScreenY(height - Settings2.maxFps * 2);
    }

    @Override
    public void onTouchDown(float x, float y) {
        // Flips y to a bottom-up screen coordinate, matching how the bounds are stored.
        float screen_y = Gdx.graphics.getHeight() - y;
        if (this.bounds.contains(x, screen_y)) {
            this.moveTo(screen_y, x);
            Game.eventQueue.onKeyDown(3);
        }

    }

    @Override
    public void onTouchDragged(float x, float y) {
        float screen_y = Gdx.graphics.getHeight() - y;
        if (this.bounds.contains(x, screen_y)) {
            this.moveTo(screen_y, x);
        }

    }

    @Override
    public void onTouchUp(float x, float y) {
        float screen_y = Gdx.graphics.getHeight() - y;
        if (this.bounds.contains(x, screen_y)) {
            this.moveTo(screen_y, x);
            Game.eventQueue.onKeyDown(3);
        }

    }

    /**
     * Parameters arrive in the order screen y, then screen x.
     */
    private void moveTo(float y, float x) {
        this.touchY = Settings2.toVirtualX(x);
        this.touchX = Settings2.toVirtualY(y);
        // The screen middle maps to the camera: a tap at virtual y 240 targets the camera's y, and
        // a tap at 400 targets 160 above it.
        Player.previousY = GameplayState.camera.position.y + this.touchX - 240.0F;
        this.cursor.setColor(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
