/*
 * Runs the tap control's first-flight help. After a second of play it shows a HelpBubble once. It
 * then draws a bouncing arrow and the control's cursor until more than five seconds of counted
 * time pass, and at that point it stops and increments the tapHelpEvent pref. Nothing advances
 * while GameplayState.overlayActive is set.
 */
package fi.braretec.games.luftwooffen.controls;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.games.luftwooffen.GameScreen;
import fi.braretec.games.luftwooffen.GameplayState;

/** First-flight help of the tap control: shows where to tap to steer. */
class TapHelp implements HelpEvent {
    private final TapControl control;
    private float elapsed;
    private boolean helpShown;
    private boolean bubbleVisible;
    private final Pointer arrow = new Pointer();
    private boolean active;

    TapHelp(TapControl control) {
        this.control = control;
        // Same spot and angle as the bubble's arrow, so both point at one place.
        this.arrow.setPosition(400 - Settings2.frameSkip, Settings2.maxFps + 320);
        this.arrow.setRotation(-90.0F);
        this.active = true;
    }

    @Override
    public void dispose() {
        this.arrow.dispose();
    }

    @Override
    public void update(float delta) {
        if (this.active && !GameplayState.overlayActive) {
            if (this.elapsed > 1.0F && !this.helpShown) {
                this.helpShown = true;
                this.bubbleVisible = true;
                HelpBubble bubble = new HelpBubble();
                bubble.setArrow(400 - Settings2.frameSkip, Settings2.maxFps + 320, -90.0F);
                // Covers an 800 by 480 area, inset by frameSkip on the left and right and by
                // maxFps at the top and bottom.
                bubble.setHighlight(Settings2.frameSkip, Settings2.maxFps, 800 - Settings2.frameSkip * 2, 480 - Settings2.maxFps * 2);
                bubble.setText("Tap where you want to fly", 250 - Settings2.frameSkip, Settings2.maxFps + 400, 350.0F);
                GameScreen.instance.showControlDialog(bubble);
            }

            this.arrow.update(delta);
            // bubbleVisible stays set only while GameplayState.paused holds, so elapsed counts
            // only unpaused time.
            if (!GameplayState.paused) {
                this.bubbleVisible = false;
            }

            if (!this.bubbleVisible) {
                this.elapsed += delta;
            }

            // Ends once elapsed passes 5 s. The pref is incremented only once, because active is
            // false afterwards.
            if (this.elapsed > 5.0F) {
                this.active = false;
                Game.incrementPref("tapHelpEvent");
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch) {
        if (this.active && !this.bubbleVisible) {
            this.arrow.draw(batch);
            this.control.cursor.draw(batch);
        }
    }
}
