/*
 * Builds an ElementGrid from a LevelDescription in three passes: a density curve for every group,
 * then each group's ElementOperations applied to the curves of the groups they name, then random
 * density-weighted placement of each group's elements. A placed element can trigger its Spawner
 * and offer its position to a PlaneSpawner, which adds one more element per class at the end. The
 * counters and scratch position are static, so only one generation may run at a time.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.utils.PooledSortedList;

import java.util.Objects;

public class LevelGenerator {
    public static LevelGenerator instance = new LevelGenerator();
    private static int tryCount = 0;
    private static int placedCount = 0;
    /**
     * Written by tryPlace with the last placed position and read by placeGroup right after a
     * successful placement.
     */
    private static final Vector2 tmpPosition = new Vector2();

    /**
     * Consumes the group's count. The count also drops at the start of every sixth consecutive
     * failed try, so a count of 3 with no room gives up after 18 tries.
     */
    private static void placeGroup(ElementGrid grid, ElementGroup places, LevelDescription description) {
        if (places.elementClass == null) {
            return;
        }
        int retryCount = 0;

        while (places.count > 0) {
            retryCount++;
            if (retryCount > 5) {//prevent freezes by reducing placement density.
                places.count--;
                retryCount = 0;
            }
            LevelElement element = null;
            int parallax = -1;
            try {
                element = (LevelElement) places.elementClass.newInstance();
                parallax = LevelElement.getParallax(element);
            } catch (InstantiationException e) {
                if (Game.debug)
                    e.printStackTrace();
            } catch (IllegalAccessException e1) {
                if (Game.debug)
                    e1.printStackTrace();
            }

            // A failed instantiation leaves parallax at -1; the try is skipped but still counts
            // toward the retry limit.
            if (parallax < 0)
                continue;

            // The number of cells tried shrinks as the layer's parallax factor grows: gridWidth 5
            // with a factor of 0.4 gives ceil(5 * 0.6) = 3.
            int compensatedRowCount = MathUtils.ceil(description.gridWidth * (1 - LevelElement.parallax.getParallaxX(parallax)));

            boolean wasPlaced = tryPlace(element, grid, places, compensatedRowCount, 1, description.cellSize);

            if (wasPlaced && places.placement.hasSource()) {//element was placed, let the placement spawn at its position.
                places.placement.spawnElements(tmpPosition.x, tmpPosition.y, places.elementClass, grid);
            }

            if (wasPlaced && places.spawnRecord != null) {
                places.spawnRecord.offer(tmpPosition.x, tmpPosition.y, element.parallaxIndex);
            }
            if (wasPlaced) {
                places.count--;
                retryCount = 0;
            }
        }
    }

    /**
     * Matches a group by fully qualified or simple class name and returns the first match's curve,
     * or null when none matches.
     */
    private static LevelElementDensityCurve findCurve(LevelDescription desc, String pattern) {
        for (ElementGroup group : desc.elements) {
            if (group.elementClass.getName().equals(pattern) || group.elementClass.getSimpleName().equals(pattern))
                return group.densityCurve;
        }
        return null;
    }

    public static ElementGrid generate(LevelDescription desc) {
        tryCount = 0;
        placedCount = 0;
        //create grid.
        ElementGrid grid = new ElementGrid(desc.width, desc.height, desc.cellSize, desc.cellSize);
        int requestedCount = 0;
        Array<ElementGroup> ops = new Array<ElementGroup>(false, 10);

        // Curves for all groups exist before any operation runs, so an operation can target a
        // group listed after its own.
        for (ElementGroup places : desc.elements) {
            places.densityCurve = LevelElementDensityCurve.fromCurve(desc.gridWidth, places.placement, places.count);
            if (places.hasOperations()) {
                ops.add(places);
            }
            // Summed before placement because placeGroup consumes each group's count.
            requestedCount += places.count;
        }
        //perform operations on curves.
        for (ElementGroup places : ops) {
            LevelElementDensityCurve curve = places.densityCurve;
            for (ElementOperation ope : places) {
                LevelElementDensityCurve recipient = findCurve(desc, ope.targetName);
                if (recipient != null) {
                    ope.operator.apply(recipient, curve, ope.value);
                } else if (Game.debug) {
                    System.out.println("LevelGenerator: Error with ElementOperation, recipient not found:");
                    System.out.println(places.elementClass + " performing operation on " + ope.targetName);
                }
            }
        }

        //place elements using curves.
        for (ElementGroup places : desc.elements) {
            placeGroup(grid, places, desc);
        }
        // Runs after every group is placed, so each PlaneSpawner has seen every offered position.
        PlaneSpawner.placeAll(grid);

        if (requestedCount != placedCount && Game.debug) {
            System.out.println("ERROR! Could not place all elements. Requested elements:" + requestedCount + "  placed: "
                    + placedCount + " total element placing tries:" + tryCount);
        }
        return grid;
    }

    public static LevelDescription newLevel() {
        return new LevelDescription(Objects.requireNonNull(instance));
    }

    /**
     * Visits each cell index once, starting at a random one and wrapping, e.g. rows 4 starting at
     * 2 tries 2, 3, 0, 1, with a density test at d = row / rows for each. Returns true on the
     * first pass, leaving the position in tmpPosition.
     */
    private static boolean tryPlace(LevelElement element, ElementGrid grid, ElementGroup group, int rows, int columns, int cellSize) {
        int column = Game.random.nextInt(rows);

        for (int offset = 0; offset < rows; offset++) {
            tryCount++;
            int row = column + offset;
            if (row >= rows)
                row -= rows;

            for (int col = 0; col < columns; col++) {

                //if we get a positive result on density curve, place element.
                float d = (float) row / rows;
                if (Game.random.nextFloat() < group.densityCurve.getDensity(d, rows)) {
                    placedCount++;

                    // y starts at 80 + interval and spreads over delay; x falls anywhere within
                    // the chosen cell.
                    float y = 80 + group.placement.interval + Game.random.nextFloat() * group.placement.delay;
                    tmpPosition.x = row * cellSize + Game.random.nextInt(cellSize);
                    tmpPosition.y = y + col * cellSize;

                    PooledSortedList<LevelElement> cell = grid.cellAt(row, col);

                    int[] x = new int[cell.getSize()];
                    int count = 0;
                    // Same-layer neighbours within 50 vertically and 100 horizontally push the
                    // element 20 away from their mean x: at 1050 with neighbours at 1000 and 1040,
                    // mean 1020, it moves to 1070.
                    for (LevelElement e : cell) {
                        if (e.parallaxIndex == element.parallaxIndex) {
                            if (Math.abs(e.posY - tmpPosition.y) < 50 && Math.abs(e.posX - tmpPosition.x) < 100) {
                                x[count] = (int) e.posX;
                                count++;
                            }
                        }
                    }
                    int xMean = 0;
                    for (int i = 0; i < count; i++)
                        xMean += x[i];

                    if (count > 0) {
                        if (tmpPosition.x > (float) xMean / count)
                            tmpPosition.x += 20;
                        else
                            tmpPosition.x -= 20;
                    }
                    element.translate(tmpPosition.x, tmpPosition.y);

                    // Layer times 1000 outweighs the random 0 to 499, so weights sort by layer
                    // first and randomly within a layer.
                    int weight = (int) (LevelElement.getParallax(element) * 1000 + Game.random.nextInt(500));
                    element.addPoints(weight);

                    grid.addAtCell(row, col, element.points, element);
                    group.densityCurve.reduceDensity(d, rows);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Empties the static PlaneSpawner registry; otherwise spawners from an earlier generation keep
     * their best point and spawned flag, and placeAll skips them.
     */
    public static void clearFlightPaths() {
        PlaneSpawner.registry.clear();
    }
}
