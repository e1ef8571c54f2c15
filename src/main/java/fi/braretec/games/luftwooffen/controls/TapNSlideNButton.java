/*
 * Layers a slider on the left, a tap area to its right and a gas button in the lower right.
 * Touches that hit the button go only to it. All other touches go to both the tap area and the
 * slider, and each of them ignores points outside its own bounds. Sliding off a held button
 * releases it and replays the point as a touch-down to the other two, so steering starts at once.
 */
package fi.braretec.games.luftwooffen.controls;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class TapNSlideNButton implements Control {
    private final Slider slider = new Slider();
    private final TapControl tapControl;
    private final ButtonControl buttonControl;

    public TapNSlideNButton() {
        this.slider.setPosition(30.0F, 160.0F);
        this.tapControl = new TapControl();
        // The tap area starts at virtual x 100, leaving the left strip to the slider placed at x
        // 30.
        this.tapControl.setBounds(100.0F, 0.0F, 700.0F, 480.0F);
        this.buttonControl = new ButtonControl();
        this.buttonControl.setBounds(650.0F, 0.0F, 200.0F, 120.0F);
    }

    @Override
    public void dispose() {
        this.tapControl.dispose();
        this.slider.dispose();
        this.buttonControl.dispose();
    }

    @Override
    public HelpEvent getHelpEvent() {
        // Only the button supplies a help event.
        return this.buttonControl.getHelpEvent();
    }

    @Override
    public void load() {
        this.tapControl.load();
        this.slider.load();
        this.buttonControl.load();
    }

    @Override
    public void update(float delta) {
        this.tapControl.update(delta);
        this.slider.update(delta);
        this.buttonControl.update(delta);
    }

    @Override
    public void draw(SpriteBatch batch) {
        // Drawn back to front: tap cursor first, then slider, then button on top.
        this.tapControl.draw(batch);
        this.slider.draw(batch);
        this.buttonControl.draw(batch);
    }

    @Override
    public void reset() {
        this.tapControl.reset();
        this.slider.reset();
        this.buttonControl.reset();
    }

    @Override
    public void onTouchDown(float x, float y) {
        if (this.buttonControl.hitTest(x, y)) {
            this.buttonControl.onTouchDown(x, y);
        } else {
            // Both receive every touch that misses the button, so a point inside both bounds
            // drives tap steering and the slider together.
            this.tapControl.onTouchDown(x, y);
            this.slider.onTouchDown(x, y);
        }

    }

    @Override
    public void onTouchDragged(float x, float y) {
        if (this.buttonControl.isPressed()) {
            if (!this.buttonControl.hitTest(x, y)) {
                this.buttonControl.release();
                // Replayed as touch-downs so each child re-tests its bounds and sends its key-down
                // 3 if hit.
                this.tapControl.onTouchDown(x, y);
                this.slider.onTouchDown(x, y);
            }
        } else {
            this.tapControl.onTouchDragged(x, y);
            // With the button not held, drags go to both children, and the slider stops dragging
            // once the finger leaves its bounds.
            this.slider.onTouchDragged(x, y);
        }

    }

    @Override
    public void onTouchUp(float x, float y) {
        if (this.buttonControl.hitTest(x, y)) {
            // A lift on the button goes only to it; the other children are not told about it.
            this.buttonControl.onTouchUp(x, y);
        } else {
            this.tapControl.onTouchUp(x, y);
            this.slider.onTouchUp(x, y);
        }

    }
}
