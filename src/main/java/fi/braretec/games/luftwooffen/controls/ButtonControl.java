/*
 * A single gas button sends key-down 2 when touched inside its bounds and key-up 2 when the finger
 * slides out or lifts inside them. Bounds are held in screen pixels with y measured from the
 * bottom, so every touch handler flips the touch y against the window height before testing. The
 * constructor covers the whole 800 by 480 virtual area, and composite controls shrink it with
 * setBounds and route touches through hitTest, isPressed and release.
 */
package fi.braretec.games.luftwooffen.controls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.physics.Rectangle2;

public class ButtonControl implements Control {
    private TextureAsset sprite;
    private boolean pressed;
    /**
     * The size here is a placeholder that the constructor overwrites through setBounds.
     */
    private final Rectangle2 bounds = new Rectangle2(0.0F, 0.0F, 10.0F, 10.0F);

    public ButtonControl() {
        this.setBounds(0.0F, 0.0F, 800.0F, 480.0F);
    }

    @Override
    public void dispose() {
        this.sprite.releaseRef();
    }

    @Override
    public HelpEvent getHelpEvent() {
        // A new help event is made only while Game.isBelowCount reports the "buttonHelpEvent"
        // count under 1; GasButtonHelp increments that preference when it finishes.
        return Game.isBelowCount("buttonHelpEvent", 1) ? new GasButtonHelp() : null;
    }

    public boolean isPressed() {
        return this.pressed;
    }

    /**
     * Uses the same y flip as the touch handlers, so composites can test raw input coordinates.
     */
    public boolean hitTest(float x, float y) {
        float screen_y = Gdx.graphics.getHeight() - y;
        return this.bounds.contains(x, screen_y);
    }

    @Override
    public void load() {
        this.sprite = AnimationManager.getAnimation("gasButton", false);
    }

    @Override
    public void update(float delta) {
    }

    @Override
    public void draw(SpriteBatch batch) {
        // This is the sprite's first draw argument: 0.5 while pressed and 0 otherwise.
        float brightness = this.pressed ? 0.5F : 0.0F;
        this.sprite.draw(brightness, 700 - Settings2.frameSkip, Settings2.maxFps + 50, batch);
    }

    /**
     * Lets a composite lift the button without a touch-up, keeping the key event and the pressed
     * flag in step.
     */
    public void release() {
        Game.eventQueue.onKeyUp(2);
        this.pressed = false;
    }

    @Override
    public void reset() {
        this.pressed = false;
    }

    /**
     * Inputs are in virtual units. The rectangle is inset by Settings2.frameSkip horizontally and
     * Settings2.maxFps vertically, then converted to screen units, so width and height each shrink
     * by twice their inset.
     */
    public void setBounds(float x, float y, float width, float height) {
        this.bounds.corner.x = Settings2.toScreenX(Settings2.frameSkip + x);
        this.bounds.corner.y = Settings2.toScreenY(Settings2.maxFps + y);
        this.bounds.width = Settings2.toScreenX(width - Settings2.frameSkip * 2);
        this.bounds.height = Settings2.toScreenY(height - Settings2.maxFps * 2);
    }

    @Override
    public void onTouchDown(float x, float y) {
        float screen_y = Gdx.graphics.getHeight() - y;
        if (this.bounds.contains(x, screen_y)) {
            Game.eventQueue.onKeyDown(2);
            this.pressed = true;
        }

    }

    @Override
    public void onTouchDragged(float x, float y) {
        if (this.pressed) {
            float screen_y = Gdx.graphics.getHeight() - y;
            if (!this.bounds.contains(x, screen_y)) {
                Game.eventQueue.onKeyUp(2);
                this.pressed = false;
            }
        }

    }

    @Override
    public void onTouchUp(float x, float y) {
        float screen_y = Gdx.graphics.getHeight() - y;
        // A lift outside the bounds leaves pressed unchanged; onTouchDragged clears it first when
        // the finger slides out while held.
        if (this.bounds.contains(x, screen_y)) {
            Game.eventQueue.onKeyUp(2);
            this.pressed = false;
        }

    }
}
