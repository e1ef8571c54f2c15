/*
 * Runs a tutorial step for the gas button. After more than one second of gameplay with no overlay,
 * it opens a help bubble pointing at the button. It then draws a pointer arrow until five seconds
 * have accumulated outside the bubble. Time accrues only while the bubble is not visible, and the
 * whole update is skipped while GameplayState.overlayActive is set. On finishing it increments the
 * "buttonHelpEvent" preference, which ButtonControl.getHelpEvent checks before creating another.
 */
package fi.braretec.games.luftwooffen.controls;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.games.luftwooffen.GameScreen;
import fi.braretec.games.luftwooffen.GameplayState;

class GasButtonHelp implements HelpEvent {
    private float elapsed;
    private boolean helpShown;
    private boolean bubbleVisible;
    private final Pointer arrow = new Pointer();
    private boolean active;

    public GasButtonHelp() {
        this.arrow.setPosition(600 - Settings2.frameSkip, Settings2.maxFps + 150);
        this.arrow.setRotation(45.0F);
        this.active = true;
    }

    @Override
    public void dispose() {
        this.arrow.dispose();
    }

    @Override
    public void update(float delta) {
        if (this.active) {
            GameplayState.getInstance();
            if (!GameplayState.overlayActive) {
                HelpBubble bubble;
                // helpShown makes the bubble open at most once per instance.
                if (this.elapsed > 1.0F && !this.helpShown) {
                    this.helpShown = true;
                    this.bubbleVisible = true;
                    bubble = new HelpBubble();
                    bubble.setIcon("gasButton", 700 - Settings2.frameSkip, Settings2.maxFps + 50);
                    bubble.setArrow(600 - Settings2.frameSkip, Settings2.maxFps + 150, 45.0F);
                    bubble.setHighlight(630 - Settings2.frameSkip, Settings2.maxFps + 0, 200.0F, 120.0F);
                    bubble.setText("Push for up, Release for down", 300 - Settings2.frameSkip, Settings2.maxFps + 100, 350.0F);
                    GameScreen.instance.showControlDialog(bubble);
                }

                this.arrow.update(delta);
                // bubbleVisible stays true only while GameplayState.paused is set; once the game
                // is unpaused, the timer resumes.
                if (!GameplayState.paused) {
                    this.bubbleVisible = false;
                }

                if (!this.bubbleVisible) {
                    this.elapsed += delta;
                }

                // elapsed includes the first second before the bubble, so the arrow shows for
                // roughly four more seconds after the bubble closes.
                if (this.elapsed > 5.0F) {
                    this.active = false;
                    Game.incrementPref("buttonHelpEvent");
                }
            }
        }

    }

    @Override
    public void draw(SpriteBatch batch) {
        if (this.active && !this.bubbleVisible) {
            this.arrow.draw(batch);
        }

    }
}
