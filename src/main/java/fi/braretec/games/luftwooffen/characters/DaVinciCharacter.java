/*
 * Drives a vehicle whose item never changes; it is steered by changing the shared player's
 * vertical velocity, not its own position. rotate reads the static GameplayState.player and the
 * Player flags, burns or refunds fuel, and ramps the player's verticalSpeed toward plus or minus
 * tiltLimit. It then hands the new vertical velocity to the engine sound and writes it back to the
 * player. loadSounds must run before onStart or playSound, because both use the sound loop that
 * PlaneEngineSound.load creates.
 */
package fi.braretec.games.luftwooffen.characters;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.physics.motion.Tail;
import fi.braretec.framework.scroll.Geometry;
import fi.braretec.framework.scroll.MapPoint;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.Shop.ShopItem;

public class DaVinciCharacter extends Tail implements Vehicle {

    /**
     * Seconds of animation time; addTime advances it, and rotate advances it only while climbing
     * with fuel and the vertical velocity is above -5.
     */
    private float elapsed;

    /**
     * Fuel burned per second while climbing; a dive gives back half of it, so diving costs 35 per
     * second.
     */
    private final float fuelUse = 70f;
    /**
     * Climbing raises verticalSpeed at tiltRate (600 per second) until it reaches 120; coasting
     * lowers it at half that rate until -120. One step can overshoot the limit by a frame's
     * change.
     */
    private final float tiltLimit = 120f;
    private final float tiltRate = 600f;

    public DaVinciCharacter() {
        super();

        texture = AnimationManager.getAnimation("davinciNew", false);

        setScale(1f);

        sound = PlaneEngineSound.forItem(ShopItem.DAVINCI);
    }

    private final PlaneEngineSound sound;

    private final TextureAsset texture;

    @Override
    public void dispose() {
        sound.release();
    }

    @Override
    public float getElapsed() {
        return elapsed;
    }

    @Override
    public float getX() {
        return locator.getX();
    }

    @Override
    public float getY() {
        return locator.getY();
    }

    @Override
    public Rectangle2 getBounds() {
        // A new 65 by 50 box at the origin is built on each call.
        return new Rectangle2(0f, 0f, 65f, 50f);
    }


    @Override
    public TextureAsset getTexture() {
        return texture;
    }

    @Override
    public ShopItem getShopItem() {
        // The item is fixed; setShopItem leaves it unchanged.
        return ShopItem.DAVINCI;
    }

    @Override
    public void visit(float delta, MapPoint mapPoint) {
        // Position moves by the map point's scale per second: scaleX 200 and delta 0.5 move x by
        // 100.
        locator.getPosition().x += mapPoint.scaleX * delta;
        locator.getPosition().y += mapPoint.scaleY * delta;
    }

    @Override
    public void loadSounds() {
        sound.load();
    }

    @Override
    public void onStart() {
        sound.resetVolume();
    }

    @Override
    public void onStop() {
        sound.stop();
    }

    @Override
    public void playSound() {
        sound.play();
    }

    @Override
    public int getPlaneIndex() {
        return LuftWooffen.savegame.planeId;
    }

    @Override
    public void updateTail() {
        // The tail tuning is assigned after resetTail, and the tip is placed at (length, 0).
        resetTail();

        stiffness = 0.85f;
        pivot = 2300;
        spring.setMass(1f);
        spring.setSpeed(5f);
        spring.setDamping(0.005f);
        spring.setFriction(0.008f);
        length = 800f;
        tip.x = length;
        tip.y = 0f;

    }

    @Override
    public void setShopItem(ShopItem item) {
    }

    @Override
    public void addTime(float delta) {
        this.elapsed += delta;
    }

    @Override
    public void rotate(float delta, Vector2 normalVector) {
        Player player = GameplayState.player;

        float nextSpeedY = GameplayState.player.getVelocity().y;
        float usedDiveSpeed;

        // A dive counts only when Player.descending is set and the player is not turning; entering
        // one also marks the player as climbing, so the fuel branch below runs.
        if (Player.descending && !player.turning) {
            player.climbing = true;
            // The dive speed pushes the velocity toward three times the drop per 15 units of
            // height. previousY 100, y 70 and velocity -10 give diff 2 and (6 + 10) * 10 = 160; if
            // the player rose instead, the term is -3 * diff.
            float diff = (Player.previousY - GameplayState.player.getY()) / 15f;
            float diffSpeed = GameplayState.player.getVelocity().y;

            diff = Math.abs(diff);
            if ((Player.previousY - GameplayState.player.getY()) > 0f) {
                usedDiveSpeed = (diff * 3f - diffSpeed) * 10f;
            }
            else {
                usedDiveSpeed = (diff * -3f - diffSpeed) * 10f;
            }
        }
        else {
            usedDiveSpeed = player.verticalSpeed;
        }

        // Climbing with fuel: burnTicks is stepped toward 100, fuel drains, and tiltOffset maps
        // the fuel ratio linearly from -55 when full to 55 when empty.
        if (player.fuel > 0f && player.climbing) {
            if (nextSpeedY > -5f) {
                this.elapsed += delta;
            }

            player.burnTicks += Geometry.speedStep(delta, player.burnTicks, 100f);
            player.fuel -= (fuelUse * delta);
            player.tiltOffset = (-110f * player.fuel / player.maxFuel + 55f);

            if (Player.descending && !player.turning) {
                nextSpeedY += (delta * usedDiveSpeed);

                // Gives back half of this frame's burn.
                GameplayState.player.fuel += (fuelUse * delta * 0.5f);
            }
            else {
                // Here usedDiveSpeed equals verticalSpeed, because this branch is the negation of
                // the dive test; the velocity gains only while it is below 50.
                if (nextSpeedY < 50) {
                    nextSpeedY += (delta * usedDiveSpeed);
                }
                if (player.verticalSpeed < tiltLimit) {
                    player.verticalSpeed += (delta * tiltRate);
                }
            }
        }
        else {
            // Without fuel or climbing, the tilt sinks, the velocity falls by verticalSpeed per
            // second until it reaches -50, and burnTicks is stepped toward 0 and clamped so it
            // stays at or above 0.
            if (player.verticalSpeed > -tiltLimit) {
                player.verticalSpeed -= (delta * tiltRate * 0.5f);
            }
            if (nextSpeedY > -50f) {
                nextSpeedY += (delta * player.verticalSpeed);
            }

            player.burnTicks += Geometry.speedStep(delta, player.burnTicks, 0f);
            if (player.burnTicks < 0) {
                player.burnTicks = 0;
            }
        }

        // The sound receives the new velocity before it is written back, so its pitch and dive
        // checks use this frame's value.
        sound.update(delta, nextSpeedY, player.getY());

        player.getVelocity().y = nextSpeedY;
    }

}
