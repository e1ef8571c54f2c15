/*
 * Shows a dimmed modal message box whose panel grows with its text. setArgs takes the message and
 * measures its wrapped height at a width of 420 in the "popupBoogaloo" font. It then rounds that
 * height down to tens and resizes the PopupPanel to fit. Tapping the panel clears the inherited
 * waiting flag, plays a click and disposes the panel frames. setPosition must come before setArgs,
 * because only setArgs copies the position onto the panel.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.PopupPanel;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.ChoiceScreen;

public class MessagePopup extends ChoiceScreen {

    protected String message;
    protected float textHeight;
    protected float posX;
    protected float posY;
    protected PopupPanel confirmButton = new PopupPanel(0.0f, 0.0f, 10);

    public MessagePopup() {
        super(null, null, null);
        this.font = FontManager.getFont("popupBoogaloo");
    }

    protected MessagePopup(String buttonYes, String buttonNo) {
        super(buttonYes, buttonNo, null);
        this.font = FontManager.getFont("popupBoogaloo");
    }

    @Override
    public void draw() {
        graphics.fillScreenWithAlpha(0.5f);
        SpriteBatch batch = graphics.beginBatch();
        this.confirmButton.render(batch);
        // The text is drawn 220 left of posX and wraps at 420 wide; its top sits textHeight + 50
        // above posY, inside the panel sized in setArgs.
        this.font.draw(batch, this.message, this.posX - 220.0f, this.posY + this.textHeight + 50.0f, 420.0f, Align.left, true);
        graphics.endBatch();
    }

    @Override
    public void setArgs(String args, int causingAction) {
        super.setArgs(args, causingAction);
        this.message = args;
        float boundsHeight = new GlyphLayout(this.font, this.message, this.font.getColor(), 420.0f, Align.left, true).height;
        this.confirmButton.setPosition(this.posX, this.posY);
        // Round the text size down to a multiple of 10
        this.textHeight = ((int) (boundsHeight / 10.0f)) * 10;
        // The panel gets 50 units beyond the text height, matching the offset used when drawing
        // the text.
        this.confirmButton.updateLayout(this.textHeight + 50.0f);
    }

    /**
     * Only stores the coordinates; the panel picks them up on the next setArgs call.
     */
    public void setPosition(float x, float y) {
        this.posX = x;
        this.posY = y;
    }

    @Override
    protected void onTouchUp2(float deltaX, float deltaY) {
        this.confirmButton.onTouchUp(deltaX, deltaY);
        if (this.confirmButton.isTapped()) {
            // Clearing waiting is what ends the popup once the panel reports a tap.
            this.waiting = false;
            GameSounds.buttonClick.play();
            this.confirmButton.disposeFrames();
        }
    }
}
