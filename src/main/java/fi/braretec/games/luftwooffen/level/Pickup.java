/*
 * Base for collectible powerups: holds a hitbox and a sprite, follows the position given by
 * setPosition, and on update calls onCollect and sets collected when the living player's bounds
 * overlap the hitbox.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.physics.Shape;
import fi.braretec.framework.scroll.Geometry;
import fi.braretec.games.luftwooffen.GameplayState;

public abstract class Pickup {
    private final Shape hitbox;
    private final TextureAsset sprite;
    protected float x;
    protected float y;
    protected float age;
    public int frame;
    public boolean collected;

    public Pickup(Shape boundingBox, String spritePath) {
        hitbox = boundingBox;
        sprite = RandomBomb.loadTexture(spritePath);
        collected = false;
    }

    public void draw(GraphicsContext2 dc) {

        if (!collected) {
            dc.draw(sprite, age, x, y, frame);
        }
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        Geometry.scratch.x = x;
        Geometry.scratch.y = y;
        // The hitbox is moved through the shared Geometry.scratch point rather than a point of its
        // own.
        hitbox.moveTo(Geometry.scratch);
    }

    /**
     * update does not check collected, so onCollect runs on every call while the player overlaps;
     * RandomBomb stops calling it once collected is set.
     */
    public void update(float dt) {
        age += dt;

        if (!GameplayState.player.isDead() && GameplayState.player.getBounds().overlaps(hitbox)) {
            onCollect();
            collected = true;
        }
    }

    protected abstract void onCollect();

}
