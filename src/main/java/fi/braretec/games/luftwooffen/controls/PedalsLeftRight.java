/*
 * Two-pedal control that splits the screen at virtual x 400. The right half sends key-down 6 and
 * the left half key-down 5, and each touch-down first sends key-up 3. The was flags remember a
 * pedal held while the other was pressed, so lifting one finger re-presses the remaining pedal and
 * re-sends its key. When neither pedal stays held after a lift, key-down 3 is sent and
 * Player.previousY gets the player's height projected ahead by 1.5 times the vertical speed,
 * clamped as below. The sprite named newButtonUp is drawn on the right.
 */
package fi.braretec.games.luftwooffen.controls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.characters.Player;

public class PedalsLeftRight implements Control {
    private TextureAsset rightSprite;
    private TextureAsset leftSprite;
    private boolean rightPressed;
    private boolean leftPressed;
    private boolean wasRightPressed;
    private boolean wasLeftPressed;
    private final float threshold = 400.0F;

    @Override
    public void dispose() {
        this.rightSprite.releaseRef();
    }

    @Override
    public HelpEvent getHelpEvent() {
        // Passes true to TwoButtonHelp; the mirrored PedalsRightLeft passes false.
        return Game.isBelowCount("TwoButtonHelpEvent", 1) ? new TwoButtonHelp(true) : null;
    }

    @Override
    public void load() {
        this.rightSprite = AnimationManager.getAnimation("newButtonUp", false);
        this.leftSprite = AnimationManager.getAnimation("newButtonDown", false);
    }

    @Override
    public void update(float delta) {
    }

    @Override
    public void draw(SpriteBatch batch) {
        // The right pedal is tinted yellow while held. The left pedal's colour is set explicitly
        // below, and white is restored at the end.
        if (this.rightPressed) {
            batch.setColor(1.0F, 1.0F, 0.0F, 1.0F);
        }

        this.rightSprite.draw(0.0F, 750 - Settings2.frameSkip, Settings2.maxFps + 80, batch);
        if (this.leftPressed) {
            batch.setColor(1.0F, 1.0F, 0.0F, 1.0F);
        } else {
            batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

        this.leftSprite.draw(0.0F, 50 + Settings2.frameSkip, Settings2.maxFps + 80, batch);
        if (this.leftPressed || this.rightPressed) {
            batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

    }

    @Override
    public void reset() {
        this.rightPressed = false;
        this.leftPressed = false;
    }

    @Override
    public void onTouchDown(float x, float y) {
        Settings2.toVirtualY(Gdx.graphics.getHeight() - y);
        x = Settings2.toVirtualX(x);
        Game.eventQueue.onKeyUp(3);
        // An x of exactly 400 counts as left.
        if (x > 400.0F) {
            Game.eventQueue.onKeyDown(6);
            this.rightPressed = true;
            this.wasRightPressed = true;
            // Records whether the left pedal was already held. For example, with left held and
            // then right touched, wasLeftPressed stays true, so lifting the right finger restores
            // left.
            this.wasLeftPressed = this.leftPressed;
            this.leftPressed = false;
        } else {
            Game.eventQueue.onKeyDown(5);
            this.wasRightPressed = this.rightPressed;
            this.rightPressed = false;
            this.leftPressed = true;
            this.wasLeftPressed = true;
        }

    }

    @Override
    public void onTouchDragged(float x, float y) {
        x = Settings2.toVirtualX(x);
        // Dragging swaps pedals without updating the was flags. A drag exactly at 400 changes
        // nothing, because both comparisons are strict.
        if (x > 400.0F && this.leftPressed) {
            Game.eventQueue.onKeyUp(3);
            Game.eventQueue.onKeyDown(6);
            this.rightPressed = true;
            this.leftPressed = false;
        } else if (this.rightPressed && x < 400.0F) {
            Game.eventQueue.onKeyUp(3);
            Game.eventQueue.onKeyDown(5);
            this.rightPressed = false;
            this.leftPressed = true;
        }

    }

    @Override
    public void onTouchUp(float x, float y) {
        float previousTarget = 550.0F;
        x = Settings2.toVirtualX(x);
        // The lift position decides which pedal was released. If the other pedal's was flag is
        // set, its key-down is sent again and it becomes pressed.
        if (x < 400.0F) {
            this.leftPressed = false;
            if (this.wasRightPressed) {
                Game.eventQueue.onKeyDown(6);
                this.rightPressed = true;
            } else {
                this.rightPressed = false;
            }

            // Clears the released side's memory so that a later lift cannot restore it.
            this.wasLeftPressed = false;
        } else {
            this.rightPressed = false;
            if (this.wasLeftPressed) {
                Game.eventQueue.onKeyDown(5);
                this.leftPressed = true;
            } else {
                this.leftPressed = false;
            }

            this.wasRightPressed = false;
        }

        if (!this.leftPressed && !this.rightPressed) {
            Game.eventQueue.onKeyDown(3);
            // Example: y 500 with vertical speed 60 projects to 590, which clamps to 550; a
            // projection of -20 becomes 50.
            float newTarget = GameplayState.player.verticalSpeed * 1.5F + GameplayState.player.getY();
            if (newTarget > 550.0F) {
                previousTarget = 550.0F;
            } else if (newTarget < 0.0F) {
                previousTarget = 50.0F;
            } else {
                previousTarget = newTarget;
            }

            Player.previousY = previousTarget;
        }

    }
}
