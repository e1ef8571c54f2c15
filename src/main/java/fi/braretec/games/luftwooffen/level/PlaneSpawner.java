/*
 * Spawners live in a static registry keyed by Class.toString, so every group naming the same class
 * shares one record until LevelGenerator.clearFlightPaths empties it. placeAll spawns each entry
 * whose spawned flag is still false, after all groups have been placed.
 */
package fi.braretec.games.luftwooffen.level;

import java.util.HashMap;

/**
 * One spawner per element class.
 * <p/>
 * Remembers the offered point with the smallest x coordinate
 * and places a single instance of the class relative to it.
 */
class PlaneSpawner {
    static final HashMap<String, PlaneSpawner> registry = new HashMap<String, PlaneSpawner>();

    public static PlaneSpawner forClass(Class<? extends LevelElement> type) {
        PlaneSpawner spawn = registry.get(type.toString());
        if (spawn == null) {
            spawn = new PlaneSpawner(type);
            registry.put(type.toString(), spawn);
        }
        return spawn;
    }

    public static void placeAll(ElementGrid grid) {
        for (PlaneSpawner spawn : registry.values()) {
            if (!spawn.spawned)
                spawn.spawn(grid);
        }
    }

    public boolean spawned;
    private final Class<? extends LevelElement> type;
    private float bestX, bestY;
    private int bestLane;

    public PlaneSpawner(Class<? extends LevelElement> type) {
        this.type = type;
        // Start far to the right so any first offer replaces them; lane 1 applies until then.
        bestX = 10000000;
        bestY = 10000000;
        bestLane = 1;
    }

    /** Places one instance of the element relative to the best offered spawn point. */
    public void spawn(ElementGrid grid) {

        if (type != null) {
            try {
                LevelElement origin = type.newInstance();
                // Lane 5 shifts 300 left unless the type is PiratesInfoLayer; then x moves back by
                // (x3 - x2 + 1500) times the element's parallax factor, is clamped to at least 10
                // and gets 500 added, so a result of -200 ends at 510.
                if (bestLane == 5 && type != PiratesInfoLayer.class) {
                    bestX -= 300;
                }
                float x2 = LevelElement.parallax.depthScale(bestLane, bestX);
                float x3 = LevelElement.parallax.depthScale(origin.parallaxIndex, bestX);
                bestX += -(x3 - x2 + 1500) * LevelElement.parallax.getParallaxX(origin.parallaxIndex);

                int weight = LevelElement.getParallax(origin) * 1000;

                origin.addPoints(weight);
                if (bestX < 10) {
                    bestX = 10;
                }
                bestX += 500;

                origin.translate(bestX, -200);
                grid.addAtPosition(bestX, bestY, weight, origin);
                // Set only on success; an instantiation failure leaves spawned false, so the next
                // placeAll tries again.
                spawned = true;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void offer(float x, float y, int parallaxLayer) {
        // Only a strictly smaller x wins, so on ties the earlier offer is kept.
        if (x < bestX) {
            bestX = x;
            bestY = y;
            bestLane = parallaxLayer;
        }
    }
}
