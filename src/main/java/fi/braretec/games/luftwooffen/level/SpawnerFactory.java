/*
 * Creates spawners, each of which holds a reference back to this factory.
 */
package fi.braretec.games.luftwooffen.level;

public class SpawnerFactory {

    public Spawner newSpawner() {
        return new Spawner(this);
    }
}
