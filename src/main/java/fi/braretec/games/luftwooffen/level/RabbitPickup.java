/*
 * Pickup built on a Rectangle2(0, 0, 60, 60) hitbox and the "rabbitPowerup" sprite that gives the
 * player the rabbitPowerup powerup when collected.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.powerups.Powerup;

public class RabbitPickup extends Pickup {

    public RabbitPickup() {
        super(new Rectangle2(0, 0, 60, 60), "rabbitPowerup");
    }

    @Override
    protected void onCollect() {
        GameplayState.player.addPowerup(Powerup.rabbitPowerup);
    }
}
