/*
 * Holds level elements in a column-and-row grid of pooled sorted lists, and updates, draws and
 * relocates only the column in view plus one column on each side. Before play, groupNeighbours
 * walks adjacent column pairs in the first row and gathers same-lane elements that lie too close
 * together. resolveCollisions then pushes those elements apart or drops them. isInteracting
 * defines closeness for both steps, and xOf and yOf read a physics body's position when an element
 * has one. alignPlayer and partition inspect the columns around the player for gameplay code.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.scroll.MovableItemMap;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.utils.NodePool;
import fi.braretec.utils.PooledSortedList;

public class ElementGrid extends MovableItemMap<LevelElement> implements LevelObject {

    /**
     * Stored as an int but returned as a float by getOffset.
     */
    private int offset;

    /**
     * Static node pool shared by every grid instance for its cell lists.
     */
    private final static NodePool<LevelElement> elementPool = new NodePool<LevelElement>();


    public ElementGrid(int columns, int rows, int scaleX, int scaleY) {
        super(columns, rows, scaleX, scaleY, elementPool);
    }

    /**
     * Two elements are close when their vertical gap is under 130 and their horizontal gap is
     * under s; for example, y values 0 and 120 with x values 0 and 90 are close when s is 100.
     */
    private boolean areClose(LevelElement obj1, LevelElement obj2, float s) {
        final float x1 = xOf(obj1), y1 = yOf(obj1), x2 = xOf(obj2), y2 = yOf(obj2);
        if (Math.abs(y1 - y2) < 130 && Math.abs(x1 - x2) < s)
            return true;
        else
            return false;
    }

    /*
     * Elements are grouped by parallax index and each parallax depth is processed separately:
     * 1. elements that are close to each other are collected to sets, two columns at a time
     * 2. each set is resolved until no element in it overlaps another one
     */
    public void groupNeighbours() {

        // There is one set per parallax lane, indexed by parallaxIndex, so elements on different
        // lanes are never resolved against each other.
        Array<Array<LevelElement>> sets = new Array<Array<LevelElement>>(false, 10);

        for (int i = 0; i < LevelElement.parallax.laneCount(); i++) {
            sets.add(new Array<LevelElement>(false, 30));
        }

        // Only row 0 is walked. Column 0 starts as prev, so the first pass compares columns 1 and
        // 0, and each column is later compared with both of its neighbours.
        PooledSortedList<LevelElement> prev = cellAt(0, 0), curr;
        final Array<LevelElement> closeTo = new Array<LevelElement>(false, 50);
        for (int i = 1; i < grid.cols; i++) {

            curr = cellAt(i, 0);

            // merge prev and curr columns
            for (LevelElement obj1 : curr) closeTo.add(obj1);
            for (LevelElement obj1 : prev) closeTo.add(obj1);


            // find neighbours in the list
            for (LevelElement obj1 : closeTo) {
                // These types never start a pair here, and isInteracting rejects them as obj2, so
                // this pass never moves or removes them.
                if (obj1 instanceof Diamond || obj1 instanceof FanfareIsland || obj1 instanceof ZoneMarker) continue;
                for (LevelElement obj2 : curr) {
                    // Both elements of a close pair end up in the set, because closeness is
                    // symmetric and each element is visited as obj1; the identity contains check
                    // keeps each element once per set.
                    if (obj1 != obj2 && isInteracting(obj1, obj2)) {
                        int pi = obj2.parallaxIndex;
                        if (!sets.get(pi).contains(obj2, true))
                            sets.get(pi).add(obj2);
                    }
                }

                for (LevelElement obj2 : prev) {
                    if (obj1 != obj2 && isInteracting(obj1, obj2)) {
                        int pi = obj2.parallaxIndex;
                        if (!sets.get(pi).contains(obj2, true))
                            sets.get(pi).add(obj2);
                    }
                }
            }


            for (Array<LevelElement> set : sets) {
                resolveCollisions(set, curr, prev);
            }


            // The sets and the merged list are cleared on every pass, so an element in column i is
            // resolved once against column i-1 and once against column i+1.
            closeTo.clear();
            for (Array<LevelElement> set : sets) {
                set.clear();
            }


            prev = curr;
        }
    }


    @Override
    public void release(LevelElement element) {

    }

    @Override
    public void render(GraphicsContext2 gc) {

        final float vx = gc.getViewX();
        // the column in view and one column on each side of it
        for (int i = grid.colOf(vx) - 1, c = i + 3; i < c; i++) {
            for (int j = 0; j < grid.rows; j++) {

                if (!isInside(i, j)) continue;

                for (LevelElement obj : cellAt(i, j)) {
                    // Visibility is tested on the parallax-adjusted draw position, not on posX.
                    if (gc.isVisible(obj.drawX, obj.drawY))
                        obj.drawSprite(gc);
                }
            }
        }
    }

    @Override
    public void renderShapes(ShapeRenderer shapes, GraphicsContext2 gc) {


        final float vx = gc.getViewX();

        // the column in view and one column on each side of it
        shapes.resetTransform();
        for (int i = grid.colOf(vx) - 1, c = i + 3; i < c; i++) {
            for (int j = 0; j < grid.rows; j++) {

                if (!isInside(i, j)) continue;

                for (LevelElement obj : cellAt(i, j)) {
                    if (gc.isVisible(obj.drawX, obj.drawY))
                        obj.drawShape(shapes);
                }

            }
        }

        shapes.end();
    }

    @Override
    public ElementGrid getGrid() {
        return this;
    }

    @Override
    public float getLength() {
        // Gives the total level length in pixels, taken from the grid width.
        return grid.widthPx;
    }

    @Override
    public void dispose() {
        // Clears the grid cells, then releases the textures that all elements share through
        // LevelElement's cache.
        clear();
        LevelElement.disposeAssets();
    }

    @Override
    public void setSeed(int levelSeed) {
    }

    public float getOffset() {
        return offset;
    }

    /**
     * Package-private so ElementXComparator sorts by the same x; a physics body's x replaces drawX
     * when one is present.
     */
    float xOf(LevelElement o) {
        float x = o.drawX;
        if (o instanceof PhysicalLevelObject) {
            x = ((PhysicalLevelObject) o).getBody().getX();
        }
        return x;
    }

    private float yOf(LevelElement o) {
        float y = o.drawY;
        if (o instanceof PhysicalLevelObject) {
            y = ((PhysicalLevelObject) o).getBody().getY();
        }
        return y;
    }

    public void alignPlayer(final int layer) {
        // The column index is ceil(playerX / tileWidth + 1); for example, x 250 with tile width
        // 100 gives ceil(3.5) = 4.
        int i = (int) Math.ceil((GameplayState.player.getX() / grid.tileWidth) + 1);

        if (isInside(i, 0)) {
            // Only the first BirdEnemy in that column's first row is retargeted, and the cast
            // requires a BirdEnemy to be a PhysicalLevelObject.
            for (LevelElement obj : cellAt(i, 0)) {
                if (obj instanceof BirdEnemy) {
                    PhysicalLevelObject ph = (PhysicalLevelObject) obj;
                    // Keeps the bird's current x and gives it the layer as its target y.
                    ph.getBody().getMover().setTarget(ph.getBody().getPosition().x, layer);
                    break;
                }
            }
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @SuppressWarnings("unchecked")
    private void sortByX(Array<LevelElement> set) {
        // Each sort gets a new comparator bound to this grid, so physics positions are used for
        // ordering.
        set.sort(new ElementXComparator(this));
    }

    private boolean isInteracting(LevelElement obj1, LevelElement obj2) {

        // Diamond, FanfareIsland and ZoneMarker never interact as obj2; any other pair must share
        // a parallax lane before distance is checked.
        boolean doThis =
                obj2 instanceof Diamond ||
                        obj2 instanceof FanfareIsland ||
                        obj2 instanceof ZoneMarker ? false :
                obj1.parallaxIndex == obj2.parallaxIndex;

        if (doThis) {
            // The allowed x gap is 400 when both elements are MountainBackground and at least one
            // is layered, and 100 otherwise; for example, mountains 250 apart interact only in the
            // layered case.
            final float s =
                    obj1 instanceof MountainBackground && obj2 instanceof MountainBackground ?
                            (((MountainBackground) obj1).isLayered() ? 400 :
                                    (((MountainBackground) obj2).isLayered() ? 400 : 100)) :
                            100;

            doThis = areClose(obj1, obj2, s);

        }

        return doThis;
    }

    private void resolveCollisions(Array<LevelElement> set, PooledSortedList<LevelElement> currRow, PooledSortedList<LevelElement> prevRow) {

        // Sorting by x means each element is compared only with those after it, and the later one
        // (obj2) is the one pushed.
        sortByX(set);

        boolean remove;
        boolean next = false;
        LevelElement obj1, obj2;
        for (int i = 0; i < set.size; ) {
            int j = i + 1;
            remove = false;
            obj1 = set.get(i);
            for (; j < set.size; j++) {

                obj2 = set.get(j);

                if (obj1 == obj2) continue;
                // push the other object further until it no longer overlaps, or give up and remove it
                int r = 0;
                // Each push grows by 20: obj2 is moved by 20, 40, 60 and 80 (200 in total before
                // parallax scaling), and the fifth try reaches 100 and marks obj2 for removal
                // instead.
                while (isInteracting(obj1, obj2)) {
                    r += 20;
                    if (r >= 100) {
                        remove = true;
                        break;
                    }
                    LevelElement.moveWithParallax(obj2, r);
                }

                // A removed element is taken out of both columns and the set; the set is then
                // re-sorted and scanning restarts from its first element, because the indices have
                // shifted.
                if (remove) {
                    currRow.removeValue(obj2, true);
                    prevRow.removeValue(obj2, true);
                    set.removeValue(obj2, true);
                    if (Game.debug) System.out.println("Level [checkLevel]:removed: " + obj2.getClass().getSimpleName());
                    sortByX(set);
                    i = 0;
                    // next suppresses the i++ below, so the restart really begins at index 0.
                    next = true;
                    break;
                }
            }
            if (!next) {
                i++;
            } else next = false;
        }
    }

    @Override
    public void update(final float delta, final GraphicsContext2 gc) {

        // the column in view and one column on each side of it
        final int i = grid.colOf(gc.getViewX()) - 1, c = i + 3;
        PooledSortedList<LevelElement> cell;
        // clearBuffer before the loops and flushBuffer after them bracket this frame's buffered
        // moveItem calls.
        clearBuffer();
        for (int sx, x = i; x < c; x++) {
            for (int y = 0; y < grid.rows; y++) {

                if (!isInside(x, y)) continue;

                cell = cellAt(x, y);


                // Every element in the cell updates first, so all draw positions are current
                // before any element changes column.
                for (LevelElement obj : cell) {
                    obj.updateElement(delta);
                }

                for (LevelElement obj : cell) {
                    // The target column comes from drawX, which includes the parallax offset; the
                    // row is kept, so elements only move sideways.
                    sx = grid.colOf(obj.drawX);
                    moveItem(x, y, sx, y, obj.points, obj, true);
                }

            }
        }

        flushBuffer();
    }


    // splits the elements of the two columns around the player into bonuses and other elements
    public void partition(Array<LevelElement> other, Array<LevelElement> bonuses) {

        // Starts at column ceil(playerX / tileWidth - 1); for example, x 250 with tile width 100
        // gives 2, so columns 2 and 3 are split.
        int i = (int) Math.ceil((GameplayState.player.getX() / grid.tileWidth) - 1);

        for (int x = 0; x < 2; x++) {
            if (isInside(i + x, 0)) {
                for (LevelElement obj : cellAt(i + x, 0)) {
                    // Each row-0 element in those columns lands in exactly one list; a RandomBomb
                    // without a body is taken as a bonus at once.
                    if (!(obj instanceof PhysicalLevelObject)) {
                        if (obj instanceof RandomBomb) {
                            bonuses.add(obj);
                            continue;
                        }
                    }

                    // Diamond, Biscuit and RandomBomb count as bonuses, and everything else,
                    // physical elements included, goes to other.
                    if (obj instanceof Diamond || obj instanceof Biscuit || obj instanceof RandomBomb)
                        bonuses.add(obj);
                    else
                        other.add(obj);
                }
            }
        }
    }
}
