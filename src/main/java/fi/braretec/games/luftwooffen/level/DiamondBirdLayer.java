/*
 * Entity layer that spawns pooled collectible diamonds and starts a single chasing enemy. load
 * fetches the textures and builds the chaser, and startBirds needs that to have happened first.
 * dispose and unload each release the texture references and drop the chaser, after which load can
 * run again. Diamonds come from one static pool shared by every instance, and ElementPoolIterator
 * handles a diamond touching the player.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entity.EntityLayer;
import fi.braretec.framework.entity.EntityPool;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.games.luftwooffen.GameplayState;

public class DiamondBirdLayer extends EntityLayer {
    /**
     * Static, so once startBirds sets it, further starts are blocked from every instance of this
     * layer.
     */
    public static boolean active;
    /**
     * Static and created once, so all instances register the same pool and spawn into it.
     */
    private final static EntityPool<DiamondBody> pool =
            new ElementPoolIterator();
    public TextureAsset blueDiamondImage,
            redDiamondImage,
            brownDiamondImage,
            uniDiamondImage,
            birdFlyingImage,
            birdExplosionImage;

    /**
     * Created in load and set to null by dispose or unload, so startBirds depends on load having
     * run.
     */
    private PirateChaser chaser;

    public DiamondBirdLayer() {
        addPool(pool);
    }

    public void spawnDiamond(final float x, final float y) {

        // Pooled bodies carry state from their last use, so each spawn sets these fields again,
        // including clearing the removed flag.
        DiamondBody body = pool.obtain();

        assignImage(body);
        body.collected = true;
        body.setRemoved(false);
        body.setScale(.2f, .2f);
        // Horizontal speed falls in [250, 400), because nextFloat returns a value in [0, 1); for
        // example, 0.5 gives 325.
        body.velocityX = 250 + (150 * Game.random.nextFloat());
        body.velocityY = 300;
        body.setLooping(false);
        body.setLife(100);
        body.setPosition(x, y);
        body.depth = 2;

    }

    public void startBirds(final float x, final float y) {
        // Returns at once while a chase is running; because the flag is static, this holds across
        // layer instances.
        if (active) return;

        active = true;

        // The chaser object is reused, so it is reset before it is placed and added again.
        chaser.reset();
        chaser.setPosition(x, y);

        addEntity(chaser);


    }


    @Override
    protected void dispose() {
        // Each asset is released once and then nulled, so a second dispose or unload skips it and
        // a later load fetches it again.
        if (blueDiamondImage != null) {
            blueDiamondImage.releaseRef();
            blueDiamondImage = null;
        }
        if (brownDiamondImage != null) {
            brownDiamondImage.releaseRef();
            brownDiamondImage = null;
        }
        if (redDiamondImage != null) {
            redDiamondImage.releaseRef();
            redDiamondImage = null;
        }
        if (uniDiamondImage != null) {
            uniDiamondImage.releaseRef();
            uniDiamondImage = null;
        }
        if (chaser != null) {
            chaser.stopSounds();
            chaser = null;
        }
        if (birdFlyingImage != null) {
            birdFlyingImage.releaseRef();
            birdFlyingImage = null;
        }
        if (birdExplosionImage != null) {
            birdExplosionImage.releaseRef();
            birdExplosionImage = null;
        }
    }

    @Override
    protected void unload() {
        // Performs the same release steps as dispose; nulling the fields lets a later load take
        // fresh references.
        if (blueDiamondImage != null) {
            blueDiamondImage.releaseRef();
            blueDiamondImage = null;
        }
        if (brownDiamondImage != null) {
            brownDiamondImage.releaseRef();
            brownDiamondImage = null;
        }
        if (redDiamondImage != null) {
            redDiamondImage.releaseRef();
            redDiamondImage = null;
        }
        if (uniDiamondImage != null) {
            uniDiamondImage.releaseRef();
            uniDiamondImage = null;
        }
        if (chaser != null) {
            chaser.stopSounds();
            chaser = null;
        }
        if (birdFlyingImage != null) {
            birdFlyingImage.releaseRef();
            birdFlyingImage = null;
        }
        if (birdExplosionImage != null) {
            birdExplosionImage.releaseRef();
            birdExplosionImage = null;
        }
    }

    @Override
    public void load() {
        // Only missing textures are fetched, so repeated load calls take no extra references.
        if (blueDiamondImage == null) {
            blueDiamondImage = AnimationManager.getAnimation("blueDiamond", false);
        }
        if (redDiamondImage == null) {
            redDiamondImage = AnimationManager.getAnimation("redDiamond", false);
        }
        if (brownDiamondImage == null) {
            brownDiamondImage = AnimationManager.getAnimation("brownDiamond", false);
        }
        if (uniDiamondImage == null) {
            uniDiamondImage = AnimationManager.getAnimation("uniDiamond", false);
        }
        if (birdFlyingImage == null) {
            birdFlyingImage = AnimationManager.getAnimation("birdFlying", false);
        }
        if (birdExplosionImage == null) {
            birdExplosionImage =
                    AnimationManager.getAnimation("birdExplosion", false);
        }
        // The static pool outlives any one level, so it is pointed at the current player on each
        // load.
        pool.setPlayer(GameplayState.player);
        chaser = new PirateChaser();
    }

    @Override
    protected boolean isDone() {
        // Always returns false, so this layer never reports itself finished.
        return false;
    }

    @Override
    protected void drawLayer(final GraphicsContext2 gc) {

    }

    @Override
    protected void update() {
    }

    private void assignImage(final DiamondBody body) {
        // nextInt(3) gives 0, 1 or 2 with equal chance, and kind records the chosen colour index
        // next to the image.
        final int c = Game.random.nextInt(3);
        if (c == 0) {
            body.image = blueDiamondImage;
            body.kind = 0;
        } else if (c == 1) {
            body.image = redDiamondImage;
            body.kind = 1;
        }
        else {
            body.image = brownDiamondImage;
            body.kind = 2;
        }
    }
}
