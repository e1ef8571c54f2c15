/*
 * Profile name entry panel. Tapping the name box opens the keyboard, and when that sub-screen
 * closes, update() takes the text and measures it. The continue button validates the name and
 * starts pendingCheck, an asynchronous name check that update() polls each frame. On "ok" the name
 * is saved to the savegame and the pending bookmark is activated; any other answer is shown as a
 * red error. setPendingPlayer must be called before an accepted answer arrives, because that path
 * uses the bookmark.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.Button;
import fi.braretec.games.luftwooffen.KeyboardInput;
import fi.braretec.games.luftwooffen.LuftWooffen;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

class NameEntryMenu implements ScreenPanel
{
    String name;
    final BitmapFont font;
    private float blinkTimer;
    private String cursorText;
    /**
     * Holds half the name's width, so the name and cursor text are drawn centred on the
     * background's x.
     */
    private float nameWidth;
    private final Button continueButton;
    boolean awaitingInput;
    private final Button nameBox;
    private LeaderboardBookmark pendingPlayer;
    final FlightTransition transition;
    String errorMessage;
    Future<String> pendingCheck;
    
    public NameEntryMenu(final FlightTransition parent) {
        this.transition = parent;
        this.name = "";
        this.cursorText = "_";
        this.font = FontManager.getFont("boogaloo");
        (this.continueButton = new Button(750.0f, 45.0f, "continueButton")).setClickListener(new NameSubmitListener(this));
        (this.nameBox = new Button(1000.0f, 400.0f, "nameBox")).setClickListener(new NameBoxListener(this));
    }
    
    @Override
    public void exit() {
        this.transition.removeButton(this.nameBox);
        this.transition.removeButton(this.continueButton);
    }
    
    @Override
    public void dispose() {
        this.nameBox.unload();
        this.errorMessage = null;
        this.transition.removeButton(this.nameBox);
    }
    
    @Override
    public void draw(final SpriteBatch batch) {
        final float cx = this.transition.flightScene.background.x;
        final float cy = this.transition.flightScene.background.y;
        // The batch is ended around the fill and then begun again, so the dimming is drawn outside
        // the sprite batch and the text that follows lands on top of it.
        batch.end();
        FlightTransition.graphics.fillScreenWithAlpha(0.5f);
        batch.begin();
        // While a check is pending, only the waiting text is drawn; the buttons are not drawn but
        // stay registered.
        if (this.pendingCheck != null) {
            this.font.draw(batch, "Checking name availability", cx - 160.0f, 40.0f + cy);
        }
        else {
            this.nameBox.drawAtOrigin(batch);
            this.continueButton.drawAtOrigin(batch);
            this.font.draw(batch, "Create your profile for leaderboard", cx - 210.0f, cy + 150.0f);
            // Alternates between the bare name and the name with an underscore cursor; update()
            // sets the timing.
            if (this.blinkTimer < 0.1f) {
                this.font.draw(batch, this.name, cx - this.nameWidth, cy + 90.0f);
            }
            else {
                this.font.draw(batch, this.cursorText, cx - this.nameWidth, cy + 90.0f);
            }
            if (this.errorMessage != null) {
                // The colour is copied before red is set so it can be restored afterwards; the
                // error text wraps within 350 pixels.
                final Color prev = this.font.getColor().cpy();
                this.font.setColor(1.0f, 0.0f, 0.0f, 1.0f);
                this.font.draw(batch, this.errorMessage, cx - 150.0f, cy + 30.0f, 350.0f, Align.left, true);
                this.font.setColor(prev);
            }
        }
    }
    
    @Override
    public void enter() {
        this.transition.addButton(this.nameBox);
        this.transition.addButton(this.continueButton);
    }
    
    public void setPendingPlayer(final LeaderboardBookmark leaderboardBookmark) {
        this.pendingPlayer = leaderboardBookmark;
    }
    
    @Override
    public void update(final float dt) {
        // The timer rises by half of dt and wraps once past 0.2, so a full blink takes about 0.4
        // seconds. The bare name shows for the first 0.2 seconds and the cursor text for the rest.
        this.blinkTimer += 0.5f * dt;
        if (this.blinkTimer > 0.2f) {
            this.blinkTimer = 0.0f;
        }
        // The buttons are repositioned every frame to follow the moving background.
        this.nameBox.setPosition(this.transition.flightScene.background.x, this.transition.flightScene.background.y + 65.0f);
        this.continueButton.setPosition(this.transition.flightScene.background.x, this.transition.flightScene.background.y - 100.0f);
        // The text is taken only after the keyboard sub-screen has closed.
        if (!this.transition.showingSubScreen && this.awaitingInput) {
            this.awaitingInput = false;
            this.name = KeyboardInput.takeText();
            this.nameWidth = new GlyphLayout(this.transition.popupBoogalooFont, this.name).width / 2.0f;
            this.cursorText = String.valueOf(this.name) + "_";
        }
        if (this.pendingCheck != null && this.pendingCheck.isDone()) {
            try {
                final String res = this.pendingCheck.get();
                // The server answers "ok" when the name was accepted, otherwise with an error text
                if (res.equals("ok")) {
                    LuftWooffen.savegame.playerName = this.name;
                    this.pendingPlayer.active = false;
                    this.transition.flightScene.bookmarks.activate(this.pendingPlayer);
                }
                else {
                    this.errorMessage = res;
                }
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            catch (ExecutionException e) {
                e.printStackTrace();
            }
            // Cleared on every outcome, including exceptions, so the form shows again and the name
            // can be resubmitted.
            this.pendingCheck = null;
        }
    }
}
