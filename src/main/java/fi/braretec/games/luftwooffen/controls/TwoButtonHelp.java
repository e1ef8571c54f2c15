/*
 * Shows the pedal-control help: two arrows pointing down at the up and down buttons, plus one
 * control dialog whose bubble points at the up button. The dialog opens once, after the first
 * second of counted time. Time is counted only while no bubble is up, and the bubble flag drops on
 * the first update where the game is not paused. After 5 counted seconds the help turns off and
 * bumps the "TwoButtonHelpEvent" preference. While any overlay is active, nothing advances.
 */
package fi.braretec.games.luftwooffen.controls;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.games.luftwooffen.GameScreen;
import fi.braretec.games.luftwooffen.GameplayState;

/** First-flight help of the pedal controls: which button takes the plane up and which down. */
class TwoButtonHelp implements HelpEvent {
    /**
     * Counted seconds; they drive both the 1 s and the 5 s thresholds.
     */
    private float elapsed;
    /**
     * Makes sure the dialog is opened at most once per instance.
     */
    private boolean helpShown;
    private boolean bubbleVisible;
    private final Pointer upArrow = new Pointer();
    private final Pointer downArrow = new Pointer();
    /**
     * True puts the up button at the right edge and the down button at the left.
     */
    private final boolean upOnRight;
    /**
     * Once false, update and draw both do nothing.
     */
    private boolean active;

    TwoButtonHelp(boolean upOnRight) {
        this.upOnRight = upOnRight;
        // Both arrows share the height Settings2.maxFps + 180 and are rotated -90 degrees to point
        // down.
        this.upArrow.setPosition(upX(), Settings2.maxFps + 180);
        this.upArrow.setRotation(-90.0F);
        this.downArrow.setPosition(downX(), Settings2.maxFps + 180);
        this.downArrow.setRotation(-90.0F);
        this.active = true;
    }

    private int upX() {
        // Example: upOnRight with Settings2.frameSkip 20 gives 730, and otherwise 70; downX takes
        // the opposite edge.
        return upOnRight ? 750 - Settings2.frameSkip : 50 + Settings2.frameSkip;
    }

    private int downX() {
        return upOnRight ? 50 + Settings2.frameSkip : 750 - Settings2.frameSkip;
    }

    @Override
    public void dispose() {
        this.upArrow.dispose();
        this.downArrow.dispose();
    }

    @Override
    public void update(float delta) {
        if (this.active && !GameplayState.overlayActive) {
            if (this.elapsed > 1.0F && !this.helpShown) {
                this.helpShown = true;
                this.bubbleVisible = true;
                HelpBubble bubble = new HelpBubble();
                bubble.setArrow(upX(), Settings2.maxFps + 180, -90.0F);
                // A 120-wide square whose left edge is upX - 60, so it is centred on the up
                // arrow's x.
                bubble.setHighlight(upX() - 60, Settings2.maxFps + 20, 120.0F, 120.0F);
                bubble.setText("Push this for up, the other one for down", 250 - Settings2.frameSkip, Settings2.maxFps + 300, 350.0F);
                GameScreen.instance.showControlDialog(bubble);
            }

            this.upArrow.update(delta);
            this.downArrow.update(delta);
            // The bubble counts as visible only while the game stays paused; the first unpaused
            // update clears it, and elapsed runs again.
            if (!GameplayState.paused) {
                this.bubbleVisible = false;
            }

            if (!this.bubbleVisible) {
                this.elapsed += delta;
            }

            // The 5 s include the second before the dialog, so the arrows stay up alone for about
            // 4 more seconds after it closes.
            if (this.elapsed > 5.0F) {
                this.active = false;
                Game.incrementPref("TwoButtonHelpEvent");
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch) {
        // The arrows are hidden while the bubble is up, since the bubble carries its own arrow.
        if (this.active && !this.bubbleVisible) {
            this.upArrow.draw(batch);
            this.downArrow.draw(batch);
        }
    }
}
