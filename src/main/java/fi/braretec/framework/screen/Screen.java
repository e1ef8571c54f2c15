package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * A panel of screen items drawn inside a BaseScreen. The items are drawn, reset,
 * activated and updated together: they tween in after open() and out after close().
 *
 * @see ScreenItem
 */
public class Screen {

    /**
     * Overall state of the components is
     * held at stateTime.
     */
    protected float stateTime;

    /**
     * Items of this panel.
     */
    protected Array<ScreenItem> stack;

    /**
     * Constructor for the Screen.
     */
    public Screen() {
        // Initialize variables
        this.stack = new Array<ScreenItem>(false, 10);
    }

    /**
     * Builds the items and shows the panel.
     */
    public void open() {
        // Items are built before onShow, so onShow sees them.
        build();
        onShow();
    }

    /**
     * Tweens the items out and hides the panel.
     */
    public void close() {
        // Items are activated before onHide runs.
        activate();
        onHide();
    }

    public void onTouch(final float x, final float y) {
        // Touches reach onTouchDown only; items are not told of them here.
        onTouchDown(x, y);
    }

    protected void build() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onUpdate(final float deltaTime) {
    }

    public void onTouchDown(final float x, final float y) {
    }

    /**
     * Dispose the Screen.
     */
    public void dispose() {
        // Each item is disposed and then the list is emptied, so a second dispose reaches no item.
        final Iterator<ScreenItem> iterator = this.stack.iterator();
        ScreenItem component;

        // Dispose the components
        while (iterator.hasNext()) {
            component = iterator.next();
            component.dispose();
        }

        // Clear the list
        this.stack.clear();
    }

    /**
     * Renders the components.
     *
     * @param spriteBatch Rendering object
     */
    public void draw(final SpriteBatch spriteBatch) {
        final Iterator<ScreenItem> iterator = this.stack.iterator();
        ScreenItem component;

        while (iterator.hasNext()) {
            component = iterator.next();
            // Every item draws with the panel's shared stateTime.
            component.draw(spriteBatch, this.stateTime);
        }
    }

    /**
     * Resets the state of the Screen.
     */
    public void reset() {
        final Iterator<ScreenItem> iterator = this.stack.iterator();
        ScreenItem component;

        while (iterator.hasNext()) {
            component = iterator.next();
            component.reset();
        }
    }

    /**
     * Activates every component.
     */
    public void activate() {
        final Iterator<ScreenItem> iterator = this.stack.iterator();
        ScreenItem component;

        while (iterator.hasNext()) {
            component = iterator.next();
            component.activate();
        }
    }

    public void update(final float deltaTime) {
        // stateTime only grows; reset() resets the items but not this time.
        this.stateTime += deltaTime;

        final Iterator<ScreenItem> iterator = this.stack.iterator();
        ScreenItem component;

        while (iterator.hasNext()) {
            component = iterator.next();
            component.update(deltaTime);
        }
        // onUpdate runs after every item has updated.
        onUpdate(deltaTime);
    }
}
