/*
 * A vertical slider maps the finger's height inside its bounds to a value in [-1, 1]. While
 * dragging, that value steers Player.previousY and a cursor. The touch handlers keep dragging true
 * only while the finger stays inside the bounds. Each frame, update turns the value into a target
 * height relative to the player and a cursor height relative to the camera. The pad sprite is
 * drawn value times 80 virtual units above the base. load must precede draw and dispose.
 */
package fi.braretec.games.luftwooffen.controls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.characters.Player;

public class Slider implements Control {
    /**
     * Hit area in screen pixels, 80 minus Settings2.frameSkip virtual units wide and 480 tall,
     * centred on the point given to setPosition.
     */
    private final Rectangle2 bounds;
    private TextureAsset baseSprite;
    private TextureAsset padSprite;
    private float x;
    private float y;
    private float cameraOffset;
    private boolean dragging;
    /**
     * The value is 0 until the first drag; dispose sets it to 0.5.
     */
    private float value;
    private final Cursor handle;

    public Slider() {
        this.bounds = new Rectangle2(0.0F, 0.0F, Settings2.toScreenX(80 - Settings2.frameSkip), Settings2.toScreenY(480.0F));
        this.setPosition(50.0F, 250.0F);
        this.handle = new Cursor();
    }

    @Override
    public void dispose() {
        this.baseSprite.releaseRef();
        this.padSprite.releaseRef();
        this.value = 0.5F;
    }

    @Override
    public HelpEvent getHelpEvent() {
        return null;
    }

    @Override
    public void load() {
        this.baseSprite = AnimationManager.getAnimation("SliderBase", false);
        this.padSprite = AnimationManager.getAnimation("SliderPad", false);
    }

    @Override
    public void update(float delta) {
        if (this.dragging) {
            float originCameraY = GameplayState.camera.position.y;
            // A value of 0.4 puts the target 60 above the player.
            float dummyY = GameplayState.player.getY() + this.value * 150.0F;
            // cameraOffset is the target's height relative to the camera centre, plus 240 below;
            // for example, a target 60 above a camera that sits at the player's height gives 300.
            this.cameraOffset = dummyY - originCameraY;
            this.cameraOffset += 240.0F;
            // Beyond half deflection the target uses 250 instead of 150, so value 0.8 gives player
            // y plus 200 rather than plus 120; at exactly 0.5 the 150 form is kept.
            Player.previousY = Math.abs(this.value) > 0.5F ? GameplayState.player.getY() + this.value * 250.0F : dummyY;
            this.handle.setColor(0.0F, 1.0F, 1.0F, 1.0F);
        }

        // This runs even when not dragging, so the cursor stays at x 300 and the last computed
        // offset.
        this.handle.setPosition(300.0F, this.cameraOffset);
        this.handle.update(delta);
    }

    @Override
    public void draw(SpriteBatch batch) {
        // The base is drawn at 65 percent opacity, and the colour is reset to opaque white before
        // the pad and cursor.
        batch.setColor(1.0F, 1.0F, 1.0F, 0.65F);
        this.baseSprite.draw(0.0F, this.x, this.y, batch);
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        this.padSprite.draw(0.0F, this.x, this.y + this.value * 80.0F, batch);
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        this.handle.draw(batch);
    }

    @Override
    public void reset() {
        this.dragging = false;
    }

    /**
     * The stored x and y are virtual, shifted by Settings2.frameSkip and Settings2.maxFps. The
     * bounds centre on the unshifted point in screen units, with maxFps added once more to the
     * bottom edge.
     */
    public void setPosition(float x, float y) {
        this.x = x + Settings2.frameSkip;
        this.y = y + Settings2.maxFps;
        this.bounds.corner.x = Settings2.toScreenX(x) - this.bounds.width / 2.0F;
        this.bounds.corner.y = Settings2.toScreenY(y) - this.bounds.height / 2.0F + Settings2.maxFps;
    }

    @Override
    public void onTouchDown(float x, float y) {
        float screen_y = Gdx.graphics.getHeight() - y;
        // Every touch-down inside the bounds updates the value and then sends key-down 3.
        if (this.bounds.contains(x, screen_y)) {
            this.dragTo(x, screen_y);
            Game.eventQueue.onKeyDown(3);
        } else {
            this.dragging = false;
        }

    }

    @Override
    public void onTouchDragged(float x, float y) {
        float screen_y = Gdx.graphics.getHeight() - y;
        if (this.bounds.contains(x, screen_y)) {
            this.dragTo(x, screen_y);
        } else {
            // Leaving the bounds stops steering, and the value keeps its last reading.
            this.dragging = false;
        }

    }

    @Override
    public void onTouchUp(float x, float y) {
        float screen_y = Gdx.graphics.getHeight() - y;
        if (this.bounds.contains(x, screen_y)) {
            Game.eventQueue.onKeyDown(3);
            this.dragging = false;
        } else {
            this.dragging = false;
        }

    }

    private void dragTo(float x, float y) {
        this.dragging = true;
        // Offset from the slider centre, clamped to [-1, 1]
        this.value = (Settings2.toVirtualY(y) - this.y) / 100.0F;
        if (this.value > 1.0F) {
            this.value = 1.0F;
        } else if (this.value < -1.0F) {
            this.value = -1.0F;
        }

    }
}
