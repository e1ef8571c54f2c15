/*
 * Lays out widgets in a rectangular area as a single column or row. addItem places each new widget
 * beyond the previous one's bounds using the margins, item size and scroll offset, and gives it
 * the current item size. Positions are set only when an item is added, so setScroll and setMargin
 * affect later additions, and removing an item leaves the rest where they are.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

import fi.braretec.framework.physics.Rectangle2;

public class ScrollList2 implements Iterable<Widget>
{
   private final Vector2 origin;
   final Vector2 tempA;
   final Vector2 tempB;
   final Vector2 tempC;
   final Vector2 tempD;
   private final Rectangle2 area;
   private final ScrollList.FillStrategy fillStrategy;
   final ScrollList.Mode mode;
   /**
    * Ordered array, so insertion order decides layout and iteration.
    */
   final Array<Widget> items;
   float marginX;
   float marginY;
   float itemWidth;
   float itemHeight;
   private final Vector2 cursor;
   private float scrollX;
   private float scrollY;
   
   public ScrollList2(final Vector2 pos, final Rectangle2 area, final ScrollList.Mode mode, final ScrollList.FillStrategy fillStrategy) {
      this.items = new Array<>(true, 10, Widget.class);
      this.fillStrategy = fillStrategy;
      this.mode = mode;
      this.origin = pos;
      this.marginX = 10.0f;
      this.marginY = 10.0f;
      this.itemWidth = 50.0f;
      this.itemHeight = 50.0f;
      this.area = area;
      this.cursor = new Vector2();
      this.tempA = new Vector2();
      this.tempB = new Vector2();
      this.tempC = new Vector2();
      this.tempD = new Vector2();
   }
   
   public void setScroll(final float x, final float y) {
      scrollX = x;
      scrollY = y;
   }
   
   public void addItem(final Widget w) {
      final Vector2 newPos = computePosition(items.size);
      w.setPosition(newPos.x, newPos.y);
      w.setSize(this.itemWidth, this.itemHeight);
      items.add(w);
   }
   
   public void clear() {
      items.clear();
   }
   
   // Places the item after the previous one; the returned vector is reused between calls.
   Vector2 computePosition(final int newIndex) {
      Widget above = null;
      // The previous item is used only when 0 < newIndex <= size; index 0 starts from the origin.
      if (items.size > 0 && items.size >= newIndex && newIndex > 0) {
         above = items.get(newIndex - 1);
      }
      Rectangle2 aboveArea = null;
      if (above != null) {
         aboveArea = above.getBounds();
      }
      if (mode == ScrollList.Mode.Vertical) {
         switch (fillStrategy) {
            // Fills upwards: each item sits a margin plus one item height above the previous one's
            // corner.
            case FromBottom: {
               cursor.x = origin.x + marginX;
               if (aboveArea == null) {
                  cursor.y = origin.y + marginY + scrollY;
               }
               else {
                  cursor.y = aboveArea.corner.y + marginY + itemHeight + scrollY;
               }
               break;
            }
            // The default vertical fill runs top-down. Example: origin y 0, area height 300,
            // margin 10, item height 50 and no scroll put the first item at 240; if its bounds
            // corner y is 240, the next goes at 180.
            default: {
               cursor.x = origin.x + marginX;
               if (aboveArea == null) {
                  cursor.y = origin.y + area.height - marginY - itemHeight + scrollY;
               }
               else {
                  cursor.y = aboveArea.corner.y - marginY - itemHeight + scrollY;
               }
               break;
            }
         }
      }
      else {
         switch (fillStrategy) {
            // Rows step right from the left edge by margin plus item width.
            case FromLeft: {
               cursor.y = origin.y + marginY;
               if (aboveArea == null) {
                  cursor.x = origin.x + marginX;
                  break;
               }
               cursor.x = aboveArea.corner.x + marginX + itemWidth;
               break;
            }
            default:
               break;
         }
      }
      return cursor;
   }
   
   @Override
   public Iterator<Widget> iterator() {
      // A new iterator per call, so nested loops do not share iterator state.
      return new Array.ArrayIterator<>(this.items);
   }
   
   /**
    * Compares by identity; the remaining items are not moved.
    */
   public void removeItem(final Widget item) {
      items.removeValue(item, true);
   }
   
   /**
    * Resizes existing items without moving them.
    */
   public void setItemSize(final float w, final float h) {
      itemWidth = w;
      itemHeight = h;
      for (final Widget item : items) {
         item.setSize(w, h);
      }
   }
   
   public void setMargin(final float x, final float y) {
      this.marginX = x;
      this.marginY = y;
   }
   
   /**
    * Identity match; -1 when absent.
    */
   public int indexOf(final Widget item) {
      return this.items.indexOf(item, true);
   }
}
