/*
 * Pickup built on a Rectangle2(0, 0, 60, 60) hitbox and the "timeSlowdown" sprite that gives the
 * player the TimeSlowDown powerup when collected.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.powerups.Powerup;

public class TimeSlowdownPickup extends Pickup {

    public TimeSlowdownPickup() {
        super(new Rectangle2(0, 0, 60, 60), "timeSlowdown");
    }

    @Override
    protected void onCollect() {
        GameplayState.player.addPowerup(Powerup.TimeSlowDown);
    }

}
