/*
 * Turns touches into up and down key events by splitting the screen at virtual y 160. Touches
 * above it press key code 2 and touches below press key code 4, and each touch-down first sends
 * key-up 3. Dragging across the split swaps which key is held, and draw tints the held arrow
 * yellow. When no arrow is held after a lift, key-down 3 is sent and Player.previousY gets a
 * clamped projection of the player's height. load must run before draw or dispose, since both use
 * the sprite it fetches.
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

public class ArrowsControl implements Control {
    private TextureAsset upSprite;
    private boolean upPressed;
    private boolean downPressed;
    private final float threshold = 160.0F;

    @Override
    public void dispose() {
        this.upSprite.releaseRef();
    }

    @Override
    public HelpEvent getHelpEvent() {
        return null;
    }

    @Override
    public void load() {
        this.upSprite = AnimationManager.getAnimation("buttonUp", false);
    }

    @Override
    public void update(float delta) {
    }

    @Override
    public void draw(SpriteBatch batch) {
        // Only the up arrow is tinted here; the else branch below sets the colour explicitly
        // before the down arrow is drawn.
        if (this.upPressed) {
            batch.setColor(1.0F, 1.0F, 0.0F, 1.0F);
        }

        this.upSprite.draw(0.0F, 750.0F, 240.0F, batch);
        if (this.downPressed) {
            batch.setColor(1.0F, 1.0F, 0.0F, 1.0F);
        } else {
            batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

        // The down arrow is the up sprite mirrored vertically
        this.upSprite.draw(0.0F, 750.0F, 80.0F, 1.0F, -1.0F, 0.0F, batch);
        // Restores white so that drawing after this control is not tinted yellow.
        if (this.downPressed || this.upPressed) {
            batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

    }

    @Override
    public void reset() {
        this.upPressed = false;
        this.downPressed = false;
    }

    @Override
    public void onTouchDown(float x, float y) {
        // Touch y is flipped against the window height before conversion, so a larger virtualY
        // means higher on the screen.
        float virtualY = Settings2.toVirtualY(Gdx.graphics.getHeight() - y);
        Game.eventQueue.onKeyUp(3);
        // A touch exactly at 160 counts as down.
        if (virtualY > 160.0F) {
            Game.eventQueue.onKeyDown(2);
            this.upPressed = true;
            this.downPressed = false;
        } else {
            Game.eventQueue.onKeyDown(4);
            this.upPressed = false;
            this.downPressed = true;
        }

    }

    @Override
    public void onTouchDragged(float x, float y) {
        float virtualY = Settings2.toVirtualY(Gdx.graphics.getHeight() - y);
        // State changes only when the finger crosses the split, and dragging within one half sends
        // nothing. A drag landing exactly on 160 changes nothing, because both comparisons are
        // strict.
        if (virtualY > 160.0F && this.downPressed) {
            Game.eventQueue.onKeyUp(3);
            Game.eventQueue.onKeyDown(2);
            this.upPressed = true;
            this.downPressed = false;
        } else if (this.upPressed && virtualY < 160.0F) {
            Game.eventQueue.onKeyUp(3);
            Game.eventQueue.onKeyDown(4);
            this.upPressed = false;
            this.downPressed = true;
        }

    }

    @Override
    public void onTouchUp(float x, float y) {
        float previousTarget = 550.0F;
        float newY = Settings2.toVirtualY(Gdx.graphics.getHeight() - y);
        // Clears only the flag for the half where the finger lifted, so a flag still set for the
        // other half suppresses the release below.
        if (newY < 160.0F) {
            this.downPressed = false;
        } else {
            this.upPressed = false;
        }

        if (!this.downPressed && !this.upPressed) {
            Game.eventQueue.onKeyDown(3);
            // Projects 1.5 times the vertical speed ahead; for example, y 300 with speed 100 gives
            // 450. Targets above 550 clamp to 550, and targets below 0 become 50.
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
