/*
 * Besides the placement parameters, a group carries a singly linked list of ElementOperation
 * entries hanging off a sentinel head, and the group is its own iterator over them. iterator()
 * returns this object and rewinds its one shared cursor, so only one walk over a group's
 * operations can run at a time.
 */
package fi.braretec.games.luftwooffen.level;

import java.util.Iterator;

/**
 * Holds info about a group of spawned elements: type, density spawning parameters.
 */
public class ElementGroup implements Iterable<ElementOperation>, Iterator {
    final Spawner placement;
    final Class<? extends LevelElement> elementClass;
    int count;
    final LevelGenerator owner;
    public LevelElementDensityCurve densityCurve;
    /**
     * Sentinel node that is never an operation itself; real entries start at head.next, which is
     * why hasOperations tests head.next.
     */
    private final ElementOperation head;
    private ElementOperation cursor;
    final PlaneSpawner spawnRecord;

    @Override
    public Object next() {
        return step();
    }

    public ElementGroup(LevelGenerator owner, Class<? extends LevelElement> eClass, Spawner placeParams, int elementCount,
            Class<? extends LevelElement> spawnedClass) {
        this.owner = owner;
        this.placement = placeParams;
        this.elementClass = eClass;
        count = elementCount;
        head = new ElementOperation(owner);
        cursor = head;
        if (spawnedClass != null)
            spawnRecord = PlaneSpawner.forClass(spawnedClass);
        else
            spawnRecord = null;
    }

    @Override
    public boolean hasNext() {
        return cursor.next != null;
    }

    public boolean hasOperations() {
        return head.next != null;
    }

    @Override
    public Iterator<ElementOperation> iterator() {
        cursor = head;
        return this;
    }

    /**
     * Advances the shared cursor and returns the new node; call it only after hasNext() returned
     * true, or the cursor becomes null.
     */
    public ElementOperation step() {
        cursor = cursor.next;
        return cursor;
    }

    @Override
    public void remove() {

    }

}
