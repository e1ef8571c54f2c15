/*
 * A screen layer that draws a label next to a button image and adds a result to the label once an
 * outcome is reported. markSucceeded or markFailed set volatile flags, possibly from another
 * thread, and the next update call notices them and rewrites the text a single time. update must
 * run before draw, because draw reads the bounds that update stores.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.screen.AlertsSystem.Mode;
import fi.braretec.framework.screen.ScreenLayer;

public class AddFriendButton implements ScreenLayer {
    private Rectangle2 bounds;
    /**
     * Volatile so that a result set by markSucceeded or markFailed on another thread is seen by
     * update.
     */
    private volatile boolean done;
    private volatile boolean succeeded;
    private boolean reported;
    private TextureAsset button;
    private String text;
    private final BitmapFont font;

    public AddFriendButton(String text) {
        this.text = text;
        this.font = FontManager.getFont("boogaloo");
        createButton();
    }

    @Override
    public void update(float delta, Mode mode, Rectangle2 bounds) {
        this.bounds = bounds;
        // The result is appended to the text only once.
        if (this.done && !this.reported) {
            this.reported = true;
            if (this.succeeded) {
                this.text = new StringBuilder(String.valueOf(this.text)).append(" succeeded!").toString();
            } else {
                this.text = new StringBuilder(String.valueOf(this.text)).append(" failed!").toString();
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch) {
        // The text starts 150 units right of the left edge and sits 30 units above the vertical
        // center, and the button is drawn 70 units right of the left edge.
        float centerY = this.bounds.corner.y + (this.bounds.height * 0.5f);
        this.font.draw(batch, this.text, this.bounds.corner.x + 150.0f, 30.0f + centerY);
        this.button.draw(0.0f, this.bounds.corner.x + 70.0f, centerY, batch);
    }

    public void markFailed() {
        this.done = true;
        this.succeeded = false;
    }

    public void createButton() {
        this.button = AnimationManager.getAnimation("addFriendButton", true);
    }

    public void markSucceeded() {
        this.done = true;
        this.succeeded = true;
    }
}
