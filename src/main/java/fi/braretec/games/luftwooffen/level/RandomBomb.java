/*
 * Level element on parallax layer 1 that wraps one randomly chosen pickup, keeps it at its own
 * draw position, draws and updates it until collected, and passes each addPoints value to the
 * pickup as its frame.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Game;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.LuftWooffen;

public class RandomBomb extends LevelElement {
    private final Pickup bomb;

    @Override
    public void drawSprite(GraphicsContext2 dc) {
        if (!bomb.collected)
            bomb.draw(dc);
    }

    @Override
    public void drawShape(ShapeRenderer r) {

    }

    @Override
    protected void updateState(float dt) {
        // The pickup is tested for collision before it is moved, so the overlap check uses the
        // previous frame's hitbox position.
        if (!bomb.collected) {
            bomb.update(dt);
            bomb.setPosition(drawX, drawY);
        }
    }

    @Override
    public void addPoints(int n) {
        super.addPoints(n);
        bomb.frame = n;
    }

    public RandomBomb() {
        // The choice widens with the savegame level: level 3 gives nextInt(2) + 1, so 1 or 2
        // (shotgun or bad-guy bomb); from level 6 on, all cases 1 to 5 can occur.
        int n = Game.random.nextInt(Math.min(5, LuftWooffen.savegame.level - 1)) + 1;

        switch (n) {
        case 1:
            bomb = new ShotgunPickup();
            break;
        case 2:
            bomb = new BadGuyBombPickup();
            break;
        case 3:
            bomb = new TimeSlowdownPickup();
            break;
        case 4:
            bomb = new RabbitPickup();
            break;
        case 5:
            bomb = new InvulnerablePickup();
            break;
        case 0:
            bomb = new BadGuyBombPickup();
            break;
        default:
            bomb = new BadGuyBombPickup();
            System.out.println("adding default bomb: " + n);
        }
        setParallaxSpeed(this, 1);
    }

}
