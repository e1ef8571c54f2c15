package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * A group of components that are drawn, reset, activated
 * and updated together.
 *
 * @see Component
 */
public abstract class ComponentGroup implements Updatable {

    /**
     * Overall state of the components is
     * held at stateTime.
     */
    protected float stateTime;

    /**
     * Components of this group.
     */
    protected Array<Component> components;

    /**
     * Constructor for the ComponentGroup.
     */
    public ComponentGroup() {
        // Initialize variables
        this.components = new Array<Component>(false, 10);
    }

    /**
     * Dispose the ComponentGroup.
     */
    public void dispose() {
        final Iterator<Component> iterator = this.components.iterator();
        Component component;

        // Dispose the components
        while (iterator.hasNext()) {
            component = iterator.next();
            component.dispose();
        }

        // Clear the list
        this.components.d();
    }

    /**
     * Renders the components.
     *
     * @param spriteBatch Rendering object
     */
    public void draw(final SpriteBatch spriteBatch) {
        final Iterator<Component> iterator = this.components.iterator();
        Component component;

        while (iterator.hasNext()) {
            component = iterator.next();
            component.draw(spriteBatch, this.stateTime);
        }
    }

    /**
     * Resets the state of the ComponentGroup.
     */
    public void reset() {
        final Iterator<Component> iterator = this.components.iterator();
        Component component;

        while (iterator.hasNext()) {
            component = iterator.next();
            component.reset();
        }
    }

    /**
     * Activates every component.
     */
    public void activate() {
        final Iterator<Component> iterator = this.components.iterator();
        Component component;

        while (iterator.hasNext()) {
            component = iterator.next();
            component.activate();
        }
    }

    @Override
    public void update(final float deltaTime) {
        this.stateTime += deltaTime;

        final Iterator<Component> iterator = this.components.iterator();
        Component component;

        while (iterator.hasNext()) {
            component = iterator.next();
            component.update(deltaTime);
        }
    }
}
