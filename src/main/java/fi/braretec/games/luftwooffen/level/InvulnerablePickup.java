/*
 * Pickup built on a Rectangle2(0, 0, 60, 60) hitbox and the "invulnerablePowerup" sprite that
 * gives the player the InvulnerableSphere powerup when collected.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.powerups.Powerup;

public class InvulnerablePickup extends Pickup {

    public InvulnerablePickup() {
        super(new Rectangle2(0, 0, 60, 60), "invulnerablePowerup");
    }

    @Override
    protected void onCollect() {
        GameplayState.player.addPowerup(Powerup.InvulnerableSphere);
    }
}
