/*
 * Pooled HUD raindrop with a fixed lifetime; the overlay spawns, ticks and draws it.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;

class Raindrop {

    float posX;
    float posY;
    float rotation;
    private float age;
    float alpha;
    boolean active;
    final GameScreen owner;
    final float scale;

    public Raindrop(GameScreen owner) {
        this.owner = owner;
        this.scale = 1;
    }

    /**
     * Places the drop at a random x in [0, 800) and y in [100, 480) at full alpha.
     */
    public void spawn() {
        this.active = true;
        rotation = 0;
        age = 0;
        alpha = 1;
        posX = Game.random.nextFloat() * 800;
        posY = Game.random.nextFloat() * 380 + 100;
    }

    /**
     * Holds full alpha for one second, then fades by deltaTime per second, and turns inactive
     * after two seconds.
     */
    public void update(float deltaTime) {
        age += deltaTime;
        if (age > 1.0f) {
            alpha -= deltaTime;
        }
        if (alpha < 0) {
            alpha = 0;
        }
        if (age > 2.0f) {
            active = false;
        }
    }

}
