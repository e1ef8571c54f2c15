/*
 * Gathers a level's parameters before generation: its size in world units, a grid of fixed
 * 1024-unit cells covering that size, and an ordered list of element groups that LevelGenerator
 * places in list order.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains info about the level
 */
public class LevelDescription {
    public int width;
    public int height;
    public int gridWidth;
    public int gridHeight;
    public int cellSize;
    List<ElementGroup> elements;
    final LevelGenerator owner;

    public LevelDescription(LevelGenerator owner) {
        this.owner = owner;
        elements = new ArrayList<ElementGroup>();
    }

    /**
     * Creates a group with no PlaneSpawner record, since spawnedClass is null.
     */
    public ElementGroup addElement(Class<? extends LevelElement> eClass, Spawner placement, int count) {
        return addElement(eClass, placement, count, null);
    }

    public ElementGroup addElement(Class<? extends LevelElement> eClass, Spawner placement, int count,
            Class<? extends LevelElement> spawnedClass) {
        ElementGroup e = new ElementGroup(owner, eClass, placement, count, spawnedClass);
        elements.add(e);
        return e;
    }

    public void setSize(int w, int h) {
        cellSize = 1024;
        // Cell counts round up, so a width of 5000 gives 5000 / 1024 = 4.88, hence 5 cells.
        gridWidth = MathUtils.ceil(w / (float) cellSize);
        gridHeight = MathUtils.ceil(h / (float) cellSize);
        width = w;
        height = h;
    }
}
