package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;

/**
 * <p>
 * ThreePartLabel enables a textbox type of a design to show, where
 * the center can be elongated to suit the length of the text it contains.
 *
 * <p>
 * The class takes the names of three assets: the left side, middle,
 * and the right side graphics.
 */
public class ThreePartLabel {
    /**
     * The graphic assets required for rendering the ThreePartLabel.
     */
    private final TextureAsset left;
    private final TextureAsset middle;
    private final TextureAsset right;

    /**
     * Store the x and y positions, width and the default
     * scale factors.
     */
    private float x;
    private float y;
    private float width;
    private float midScale;
    private float uniformScale;

    /**
     * Colour tint.
     */
    private Color tint;

    /**
     * Creates the label from its three parts.
     *
     * @param left Name of the left part's asset
     * @param middle Name of the middle part's asset
     * @param right Name of the right part's asset
     */
    public ThreePartLabel(String left, String middle, String right) {
        this.left = AnimationManager.getAnimation(left, true);
        this.middle = AnimationManager.getAnimation(middle, true);
        this.right = AnimationManager.getAnimation(right, true);
    }

    /**
     * Draws the ThreePartLabel.
     *
     * @param spriteBatch Rendering object
     */
    public void draw(final SpriteBatch spriteBatch) {
        // The tint is optional; afterwards the batch is set back to plain white, not to its
        // earlier colour.
        if (this.tint != null) {
            spriteBatch.setColor(this.tint);
        }

        // Stretched middle first, then the two ends on top of it
        this.middle.draw(0f, this.x, this.y + this.width / 2, this.uniformScale, this.midScale, 0f, spriteBatch);
        // Width is laid out along y: the middle is centred at y + width / 2, and the ends sit 10
        // units inside each end.
        this.left.draw(0f, this.x, this.y + this.width - 10f, this.uniformScale, 1f, 0f, spriteBatch);
        this.right.draw(0f, this.x, this.y + 10f, this.uniformScale, 1f, 0f, spriteBatch);

        if (this.tint != null) {
            spriteBatch.setColor(1f, 1f, 1f, 1f);
        }
    }

    /**
     * Sets the width of the ThreePartLabel.
     *
     * @param width The box width in virtual pixels
     */
    public void setWidth(final float width) {
        this.width = width;
        final float middleWidth = this.middle.getWidth(0f);

        // Stretches the middle to fill the width left by the ends plus 12 units of overlap.
        // Example: width 200, ends 30 each, middle 20 gives (200 − 60 + 12) / 20 = 7.6.
        this.midScale = (width - this.left.getWidth(0f) - this.right.getWidth(0f) + 12f)
                / middleWidth;
    }

    /**
     * Sets the position of the ThreePartLabel.
     *
     * @param x x position
     * @param y y position
     */
    public void setPosition(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Sets the height of the ThreePartLabel.
     *
     * @param height Height in virtual pixels
     */
    public void setHeight(final float height) {
        // Scale by which the middle asset's height reaches the given height, plus 0.017. Example:
        // height 40 and asset 32 give 1.267.
        this.uniformScale = height / this.middle.getHeight(0f) + 0.017f;
    }
}
