/*
 * Entity pool for diamond bodies that also iterates its items through one stored iterator. When a
 * body touches the player, it is marked removed, credited to the player as a pickup and given a
 * glow.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.entity.EntityPool;
import fi.braretec.games.luftwooffen.GameplayState;

import java.util.Iterator;

class ElementPoolIterator extends EntityPool {
    /**
     * Created once from items when the pool is built; hasNext, next and remove all go through this
     * same iterator.
     */
    private final Iterator<DiamondBody> poolIterator = items.iterator();

    @Override
    protected Object newObject() {
        return createElement();
    }


    @Override
    public Object next() {
        return nextItem();
    }


    @Override
    protected void onCollision(Entity item, Entity player) {
        item.setRemoved(true);

        // The cast relies on this pool creating only DiamondBody items through newObject.
        DiamondBody body = (DiamondBody) item;
        GameplayState.player.onPickup(body);

        body.spawnGlow();
    }

    @Override
    public boolean hasNext() {
        return poolIterator.hasNext();
    }

    protected DiamondBody createElement() {
        DiamondBody obj = new DiamondBody();
        return obj;
    }

    public Entity nextItem() {
        Entity obj = poolIterator.next();
        return obj;
    }

    @Override
    public void remove() {
        poolIterator.remove();
    }

    @Override
    protected void restart() {
        items.iterator();
    }

}
