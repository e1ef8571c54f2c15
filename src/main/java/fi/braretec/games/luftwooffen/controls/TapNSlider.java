/*
 * Pairs a slider at virtual x 30, y 160 with a tap area starting at virtual x 100, forwarding
 * every touch to both; each child acts only on points inside its own bounds. It offers no help
 * event.
 */
package fi.braretec.games.luftwooffen.controls;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class TapNSlider implements Control {
    private final Slider slider = new Slider();
    private final TapControl tapControl;

    public TapNSlider() {
        this.slider.setPosition(30.0F, 160.0F);
        this.tapControl = new TapControl();
        // The bounds begin at x 100 and span 700 wide, so the slider strip on the left is not also
        // a tap target.
        this.tapControl.setBounds(100.0F, 0.0F, 700.0F, 480.0F);
    }

    @Override
    public void dispose() {
        this.tapControl.dispose();
        this.slider.dispose();
    }

    @Override
    public HelpEvent getHelpEvent() {
        return null;
    }

    @Override
    public void load() {
        this.tapControl.load();
        this.slider.load();
    }

    @Override
    public void update(float delta) {
        this.tapControl.update(delta);
        this.slider.update(delta);
    }

    @Override
    public void draw(SpriteBatch batch) {
        this.tapControl.draw(batch);
        this.slider.draw(batch);
    }

    @Override
    public void reset() {
        this.tapControl.reset();
        this.slider.reset();
    }

    @Override
    public void onTouchDown(float x, float y) {
        // Tap is handled before the slider, and each child sends its own key-down 3 when the point
        // lies in its bounds.
        this.tapControl.onTouchDown(x, y);
        this.slider.onTouchDown(x, y);
    }

    @Override
    public void onTouchDragged(float x, float y) {
        this.tapControl.onTouchDragged(x, y);
        this.slider.onTouchDragged(x, y);
    }

    @Override
    public void onTouchUp(float x, float y) {
        this.tapControl.onTouchUp(x, y);
        this.slider.onTouchUp(x, y);
    }
}
