/*
 * Holder for the settings button that also owns two button lists: left buttons in a column
 * stepping up in y and right buttons in a row stepping down in x. toggle only sets target values;
 * update eases the current angle and offset towards them, rotates the held button and repositions
 * every listed button, and draw paints the buttons after the holder. Buttons are registered with
 * the owner's screen and loaded when added, and unloaded and unregistered on dispose.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.ItemHolder;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;

/**
 * Panel that can be opened or closed by sliding its buttons and rotating its own button
 * 
 * 
 */
class SlidingButtonPanel extends ItemHolder {

    private final Array<Button> leftButtons = new Array<Button>(10);
    private final Array<Button> rightButtons = new Array<Button>(10);
    private float currentAngle;
    private float targetAngle;
    /**
     * An offset of 250 and an angle of 0 match expanded = true, so the panel starts open without
     * animating.
     */
    private float currentOffset = 250;
    private float targetOffset = 250;

    boolean expanded = true;

    final MainMenuScreen owner;

    public SlidingButtonPanel(MainMenuScreen owner, TweenPair pair, Tween blendAmount, Tween glow, Button panel, TextureAsset image,
            BaseScreen myScreen) {
        super(pair, blendAmount, glow, panel, image, myScreen);
        this.owner = owner;

    }

    public void addLeftButton(Button button) {
        leftButtons.add(button);
        owner.screen.addButton(button);
        button.load();
    }

    public void addRightButton(Button button) {
        rightButtons.add(button);
        owner.screen.addButton(button);
        button.load();
    }

    @Override
    public void dispose() {
        super.dispose();
        for (Button button : leftButtons) {
            button.unload();
            owner.screen.removeButton(button);
        }
        for (Button button : rightButtons) {
            button.unload();
            owner.screen.removeButton(button);
        }
    }

    @Override
    public void draw(SpriteBatch batch, float delta) {
        super.draw(batch, delta);

        for (Button button : leftButtons) {
            button.drawAtOrigin(batch);
        }

        for (Button button : rightButtons) {
            button.drawAtOrigin(batch);
        }

    }

    public void toggle() {
        expanded = !expanded;

        if (expanded) {
            targetOffset = 250;
            targetAngle = 0;
        } else {
            targetOffset = 0;
            targetAngle = 180;
        }
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        float diff = (targetAngle - currentAngle);
        // Each update covers delta * 3 of the remaining angle gap. For example, going from 0 to
        // 180 with a delta of 0.016 moves 8.64 degrees on the first frame, then less each frame
        // after.
        currentAngle += diff * delta * 3;
        item.setRotation(currentAngle);

        float diff2 = (targetOffset - currentOffset);
        // The offset eases at delta * 5, so collapsing from 250 moves 20 on the first 0.016 s
        // frame.
        currentOffset += diff2 * delta * 5;

        // The column starts 10 past the held image's height, and each further button sits 75
        // higher.
        float maxY = item.getImage().getHeight(0.0f) + 10;
        for (Button button : leftButtons) {
            button.setPosition(x + currentOffset, y + maxY);
            maxY += 75;
        }

        // The row starts 110 left of the holder with an 80 spacing, and currentOffset shifts it
        // down in y.
        maxY = 110;
        for (Button button : rightButtons) {
            button.setPosition(x - maxY, y - currentOffset);
            maxY += 80;
        }
    }
}
