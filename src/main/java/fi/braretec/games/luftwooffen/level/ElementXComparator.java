/*
 * Orders level elements by x as ElementGrid reads it, using a physics body's x when one is
 * present.
 */
package fi.braretec.games.luftwooffen.level;

import java.util.Comparator;

class ElementXComparator implements Comparator {
    final ElementGrid e;

    ElementXComparator(ElementGrid e) {
        this.e = e;
    }

    @Override
    public int compare(Object o, Object o2) {
        return compareX((LevelElement) o, (LevelElement) o2);
    }

    public int compareX(LevelElement o1, LevelElement o2) {

        float x1 = e.xOf(o1);
        float x2 = e.xOf(o2);

        // Explicit comparisons keep gaps smaller than 1 from collapsing to 0, as an int cast of
        // the difference would.
        if (x1 > x2) return 1;
        else if (x1 < x2) return -1;
        else return 0;
    }
}
