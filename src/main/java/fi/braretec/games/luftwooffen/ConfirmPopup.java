/*
 * Is a two-button variant of MessagePopup that uses the continue and cancel button art. It draws
 * the dimmed panel and message as its parent does, and also renders the buttons. It places the yes
 * button 225 units left of the popup position and the no button 225 units right of it.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

public class ConfirmPopup extends MessagePopup {
    public ConfirmPopup() {
        super("continueButton", "cancelButton");
    }

    @Override
    public void draw() {
        graphics.fillScreenWithAlpha(0.5f);
        SpriteBatch batch = graphics.beginBatch();
        this.confirmButton.render(batch);
        this.font.draw(batch, this.message, (this.posX - 220.0f), this.posY + this.textHeight + 50.0f, 420.0f, Align.left, true);
        renderButtons();
        graphics.endBatch();
    }

    @Override
    public void setPosition(float x, float y) {
        // The parent only stores the position; the buttons are loaded here before being
        // positioned.
        super.setPosition(x, y);
        this.yesButton.load();
        this.noButton.load();
        this.noButton.setPosition(225.0f + x, y);
        this.yesButton.setPosition(x - 225.0f, y);
    }

    /**
     * Left empty so that a tap on the panel does not end waiting as it does in MessagePopup.
     */
    @Override
    protected void onTouchUp2(float deltaX, float deltaY) {

    }
}
