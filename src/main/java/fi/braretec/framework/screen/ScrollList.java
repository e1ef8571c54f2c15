package fi.braretec.framework.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.Iterator;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.input.TouchListener;
import fi.braretec.framework.physics.Collisions;
import fi.braretec.framework.physics.Rectangle2;

/**
 * A clipped list of widgets scrolled by touch drag with momentum, edge bounce, snapping to a
 * focused item and optional shrinking of items near the viewport edges. Of the layout's shared
 * vectors, this class uses tempA as the drag anchor, tempB as the accumulated scroll, tempC as the
 * velocity and tempD as the last touch.
 */
public class ScrollList implements TouchListener, Iterable<Widget> {

    public enum Mode {
        Vertical,
        Horizontal
    }

    public enum FillStrategy {
        FromTop,
        FromBottom,
        FromLeft,
        FromRight
    }

    // Screen-space area used for touch hit detection
    private final Rectangle2 touchArea;
    // Clipping viewport (in virtual coordinates)
    private final Rectangle2 viewport;
    // Current scroll position
    private final Vector2 position;
    // Current active layout
    private ScrollList2 layout;

    // Current scroll offsets
    private float offsetX, offsetY;
    // State flags
    private boolean touching;
    /**
     * Set by applySnap and the clamp checks. update adds the velocity to the scroll only while
     * this is true, then clears it each frame.
     */
    private boolean moving;
    /**
     * True from touch down until the pointer has moved more than 6 units on either axis. While it
     * holds, touch up counts as a tap for the items.
     */
    private boolean dragged;

    // Scratch rectangle reused for item bounds
    private final Rectangle2 itemBounds;

    // Edge scaling
    private boolean scaleEdges;
    private float edgeThreshold;
    /**
     * Lower bound for the edge scale; layoutItems clamps to it.
     */
    private float minScale;

    // Drag tuning
    private float dragScale;
    /**
     * Extra gap past the first and last item that the clamp checks allow.
     */
    private float spacing;
    private boolean dragEnabled;
    /**
     * The viewport corner is origin plus scroll position; this only takes effect on the next
     * setScrollPosition.
     */
    private float originX, originY;
    /**
     * The touch area corner is these values plus the scroll position, converted to screen space;
     * this only takes effect on the next setScrollPosition.
     */
    private float boundsX, boundsY;

    // Snap target (e.g. a focused button)
    private Widget snapTarget;

    // Animation state
    private float deceleration;
    /**
     * Layout reruns once this passes 0.01 s. With deltaTime capped at 0.016 that is every frame at
     * 60 fps and every second frame at 120 fps.
     */
    private float refreshTimer;

    // Navigation
    private int index;

    /**
     * Creates a new ScrollList with a custom viewport and scroll area.
     *
     * @param viewport   The visible area where scrolling occurs.
     * @param touchArea  The area that responds to touch input.
     * @param mode       Layout direction: vertical or horizontal scrolling.
     * @param fillFrom   Fill strategy: from top, bottom, left, or right.
     */
    public ScrollList(Rectangle2 viewport, Rectangle2 touchArea, Mode mode, FillStrategy fillFrom) {
        // Both rectangles are kept by reference, and setScrollPosition moves the caller's own
        // objects.
        this.touchArea = touchArea;
        this.viewport = viewport;

        this.position = new Vector2();

        this.layout = new ScrollList2(position, this.viewport, mode, fillFrom);

        this.itemBounds = new Rectangle2(0, 0, 0, 0);

        this.dragScale = 1.0f;
        this.dragEnabled = true;
    }

    /**
     * Adds a new item to the scroll list's internal layout.
     *
     * @param item The {@link Widget} to add.
     */
    public void addItem(Widget item) {
        layout.addItem(item);
    }

    /**
     * Renders the scroll list clipped to its configured viewport.
     * Items outside the viewport are not drawn.
     *
     * @param batch The {@link SpriteBatch} to use for rendering.
     */
    public void draw(SpriteBatch batch) {
        // The batch must be begun on entry and is begun again on exit. It is ended around each
        // scissor change so sprites queued under the old clip state are drawn first.
        batch.end();

        // Enable scissor clipping to visible viewport only (3089 = GL_SCISSOR_TEST)
        Gdx.gl.glEnable(3089);

        Gdx.gl.glScissor(
            (int) Settings2.toScreenX(viewport.corner.x - Settings2.frameSkip),
            (int) Settings2.toScreenY(viewport.corner.y - Settings2.maxFps),
            (int) Settings2.toScreenX(viewport.width),
            (int) Settings2.toScreenY(viewport.height));

        batch.begin();

        // Draw only items that are in view
        for (Widget item : layout) {
            // Fills the shared itemBounds; the intersection test reads it on the next line.
            getItemBounds(item);
            if (Collisions.rectIntersectsRect(viewport, itemBounds)) {
                item.render(batch);
            }
        }

        // Must stay before batch.end() and glDisable so it is drawn while clipping is on.
        AnimatedWidget.TEXT_BATCH.flush(batch);
        batch.end();

        Gdx.gl.glDisable(3089);
        batch.begin();
    }

    /**
     * Moves the cursor selection by the given delta index.
     * Updates snap target and focuses the new item.
     *
     * @param direction -1 for previous item, +1 for next item.
     */
    public void moveCursor(int direction) {
        // Clamped to the item range. Example: 5 items, index 4, +1 stays at 4.
        index += direction;

        if (index < 0) {
            index = 0;
        }

        if (index >= layout.items.size) {
            index = layout.items.size - 1;
        }

        focusItem(layout.items.get(index));
    }

    /**
     * Focuses the given item, snapping it into the viewport if needed.
     * If an item before it is still moving, kicks the scroll velocity
     * toward it and resets the item deceleration.
     *
     * @param item The {@link Widget} to focus.
     */
    public void focusItem(Widget item) {
        // Distance is measured between the item centre plus the scroll and the viewport centre
        // with margin and offset. Within 3 units the item counts as centred and snapping is
        // cleared.
        boolean othersActive, encounteredSelf;

        snapTarget = item;

        Vector2 temp = layout.tempB;
        Vector2 velocity = layout.tempC;

        float itemOrigin, viewportOrigin;

        if (layout.mode == Mode.Vertical) {
            itemOrigin = snapTarget.getCenterY() + temp.y;
            viewportOrigin = viewport.corner.y + (viewport.height + layout.marginY) / 2 + offsetY;
        } else {
            itemOrigin = snapTarget.getCenterX() + temp.x;
            viewportOrigin = viewport.corner.x + (viewport.width + layout.marginX) / 2 + offsetX;
        }

        float distance = viewportOrigin - itemOrigin;

        // Already centered — clear snapTarget
        if (Math.abs(distance) < 3) {
            snapTarget = null;
            return;
        }

        othersActive = false;
        encounteredSelf = false;

        // encounteredSelf is set before the moving check, so neither the item itself nor anything
        // after it counts.
        for (Widget other : layout) {
            if (other == item) {
                encounteredSelf = true;
            }

            if (other.isMoving() && other != item && !encounteredSelf) {
                othersActive = true;
            }
        }

        if (othersActive) {
            if (layout.mode == Mode.Vertical) {
                // Example: distance 200 gives -40 + 10 = -30; distance -200 gives -50.
                // Deceleration restarts from 0.
                velocity.y = -40 + (distance / 20);
            } else {
                velocity.x = -40 + (distance / 20);
            }

            deceleration = 0;
        }
    }

    /**
     * Finds the nearest Widget to the current scroll position center
     * and focuses it.
     *
     * @return The nearest item.
     */
    public Widget snapToNearest() {
        // Keeps index in step with the focused item, so moveCursor steps from it.
        Widget nearestItem = getCenterItem();

        index = indexOf(nearestItem);
        focusItem(nearestItem);

        return nearestItem;
    }

    /**
     * @return The Widget nearest to the current scroll position center.
     */
    public Widget getCenterItem() {
        // Uses the plain viewport centre, without the margin and offset used by focusItem and
        // applySnap. On ties the earlier item wins; an empty list gives null.
        Widget nearestItem = null;

        float scrollCenter, itemCenter;
        float minDistance = Float.MAX_VALUE;

        if (layout.mode == Mode.Vertical) {
            scrollCenter = viewport.corner.y + viewport.height / 2f;
        } else {
            scrollCenter = viewport.corner.x + viewport.width / 2f;
        }

        for (Widget item : layout) {
            getItemBounds(item);

            if (layout.mode == Mode.Vertical) {
                itemCenter = itemBounds.corner.y + itemBounds.height / 2f;
            } else {
                itemCenter = itemBounds.corner.x + itemBounds.width / 2f;
            }

            float dist = Math.abs(itemCenter - scrollCenter);
            if (dist < minDistance) {
                minDistance = dist;
                nearestItem = item;
            }
        }

        return nearestItem;
    }

    /**
     * Applies a smooth transition toward the snap target item's scroll position.
     * Uses simple interpolation based on deltaTime.
     *
     * @param deltaTime Frame time in seconds.
     */
    private void applySnap(float deltaTime) {
        // Velocity eases toward distance × 3 × deltaTime at a rate of 10 × deltaTime. Example:
        // deltaTime 0.016 and distance 100 give a target of 4.8, and each frame closes 16% of the
        // gap.
        Vector2 temp = layout.tempB;
        Vector2 velocity = layout.tempC;

        float itemCenter;
        float viewportCenter;

        if (layout.mode == Mode.Vertical) {
            itemCenter = snapTarget.getCenterY() + temp.y;
            viewportCenter = viewport.corner.y + (viewport.height + layout.marginY) / 2 + offsetY;
        } else {
            itemCenter = snapTarget.getCenterX() + temp.x;
            viewportCenter = viewport.corner.x + (viewport.width + layout.marginX) / 2 + offsetX;
        }

        float distance = viewportCenter - itemCenter;

        // Close enough to the centre — nothing to apply
        if (Math.abs(distance) < 0.1f) {
            // Within 0.1 units the movement stops, but snapTarget stays set and keeps being
            // applied.
            moving = false;
            return;
        }

        float snapScaling = 3f * deltaTime;
        moving = true;

        float speed = 10f;
        if (layout.mode == Mode.Vertical) {
            velocity.y += (distance * snapScaling - velocity.y) * deltaTime * speed;
        } else {
            velocity.x += (distance * snapScaling - velocity.x) * deltaTime * speed;
        }
    }

    /**
     * @return The layout associated with this scroll list.
     */
    public ScrollList2 getLayout() {
        return layout;
    }

    /**
     * Returns the currently focused item, if any.
     */
    public Widget getFocusedItem() {
        return snapTarget;
    }

    /**
     * Fills a reused {@link Rectangle2} instance with the current hit area
     * of a given item including its layout offsets.
     *
     * @param item The item to resolve bounds for.
     * @return A shared internal {@link Rectangle2} instance (not thread-safe).
     */
    private Rectangle2 getItemBounds(Widget item) {
        // Returns the one shared rectangle, so each call overwrites the previous result. Read it
        // before calling again.
        Rectangle2 area = item.getBounds();

        itemBounds.corner.x = area.corner.x + item.getOffsetX();
        itemBounds.corner.y = area.corner.y + item.getOffsetY();
        itemBounds.width = area.width;
        itemBounds.height = area.height;

        return itemBounds;
    }

    /**
     * @return The center X position of the viewport.
     */
    public float getCenterX() {
        return viewport.corner.x + viewport.width / 2f;
    }

    /**
     * @return The current horizontal scroll position.
     */
    public float getScrollX() {
        return position.x;
    }

    /**
     * Checks the last item, whose top edge minus margin and spacing is compared with the viewport.
     * Past the edge, a positive y velocity is reversed at 5%, so 10 becomes -0.5, and true keeps
     * movement applied. Otherwise movement continues only while that point is still outside the
     * viewport.
     */
    private boolean clampTop() {
        boolean retValue;

        final Vector2 velocity = layout.tempC;
        float itemLeft, itemTop;

        if (layout.items.size == 0) {
            retValue = false;
        } else {
            getItemBounds(layout.items.get(layout.items.size - 1));
            itemTop = (itemBounds.corner.y - layout.marginY - spacing);
            itemLeft = (itemBounds.corner.x);

            if (itemTop - viewport.corner.y > 0) {
                if (velocity.y > 0) {
                    velocity.y = -velocity.y * 0.05f;
                }

                retValue = true;
            } else {
                retValue = !Collisions.rectContainsPoint(viewport, itemLeft, itemTop);
            }
        }

        return retValue;
    }

    /**
     * Same check against the left side, using the first item's left edge minus spacing.
     */
    private boolean clampLeft() {
        boolean retValue;

        final Vector2 velocity = layout.tempC;
        float itemLeft, itemTop;

        if (layout.items.size == 0) {
            retValue = false;
        } else {

            getItemBounds(layout.items.get(0));
            itemTop = (itemBounds.corner.y);
            itemLeft = (itemBounds.corner.x - spacing);

            if (itemLeft - viewport.corner.x < 0) {
                if (velocity.x < 0) {
                    velocity.x = -velocity.x * 0.05f;
                }

                retValue = true;
            } else {
                retValue = !Collisions.rectContainsPoint(viewport, itemLeft, itemTop);
            }
        }

        return retValue;
    }

    /**
     * Same check against the right side, using the last item's right edge plus margin and spacing.
     */
    private boolean clampRight() {
        boolean retValue;

        final Vector2 velocity = layout.tempC;
        float itemLeft, itemTop;

        if (layout.items.size == 0) {
            retValue = false;
        } else {

            getItemBounds(layout.items.get(layout.items.size - 1));
            itemTop = itemBounds.corner.y;
            itemLeft = itemBounds.corner.x + itemBounds.width + layout.marginX + spacing;

            if (itemLeft - (viewport.corner.x + viewport.width) > 0) {
                if (velocity.x > 0) {
                    velocity.x = -velocity.x * 0.05f;
                }

                retValue = true;
            } else {
                retValue = !Collisions.rectContainsPoint(viewport, itemLeft, itemTop);
            }
        }

        return retValue;
    }

    /**
     * Same check against the top of the viewport, using the first item's top edge plus margin and
     * spacing.
     */
    private boolean clampBottom() {
        Vector2 velocity = layout.tempC;

        float itemLeft, itemTop;
        boolean retValue;

        if (layout.items.size == 0) {
            retValue = false;
        } else {
            getItemBounds(layout.items.get(0));
            itemTop = itemBounds.corner.y + itemBounds.height + layout.marginY + spacing;
            itemLeft = itemBounds.corner.x;

            if ((itemTop - ((viewport.corner.y + viewport.height))) < 0) {
                if (velocity.y < 0) {
                    velocity.y = -velocity.y * 0.05f;
                }

                retValue = true;
            } else {
                retValue = !Collisions.rectContainsPoint(viewport, itemLeft, itemTop);
            }
        }

        return retValue;
    }

    /**
     * @return Whether the given item is currently visible within the viewport.
     */
    public boolean isVisible(Widget item) {
        // Partial overlap counts as visible.
        getItemBounds(item);
        return Collisions.rectIntersectsRect(viewport, itemBounds);
    }

    /**
     * Iterates over all items in the current layout.
     *
     * @return Iterator for items.
     */
    @Override
    public Iterator<Widget> iterator() {
        return layout.iterator();
    }

    /**
     * Creates a new layout instance for this scroll list.
     *
     * @param mode     Layout direction: vertical or horizontal.
     * @param fillFrom Item fill strategy (top/bottom/left/right).
     * @return A new {@link ScrollList2} instance.
     */
    public ScrollList2 createLayout(Mode mode, FillStrategy fillFrom) {
        // Not installed here. It shares this list's position and viewport and starts with its
        // offsets; pass it to setLayout to use it.
        ScrollList2 layout = new ScrollList2(position, viewport, mode, fillFrom);
        layout.setScroll(offsetX, offsetY);

        return layout;
    }

    /**
     * Sets the scroll position manually.
     *
     * @param x New scroll position on the x-axis.
     * @param y New scroll position on the y-axis.
     */
    public void setScrollPosition(float x, float y) {
        // The touch area is converted to screen space because hit tests use raw screen
        // coordinates.
        position.x = x;
        position.y = y;

        viewport.corner.x = originX + position.x;
        viewport.corner.y = originY + position.y;

        // Keep the touch area in screen space
        touchArea.corner.x = Settings2.toScreenX(boundsX + position.x);
        touchArea.corner.y = Settings2.toScreenY(boundsY + position.y);

        this.updateItemPositions();
    }

    /**
     * Updates the rendering positions of all items within the layout,
     * based on their calculated offsets and current scroll offset.
     */
    private void updateItemPositions() {
        // Call after any change to the items, item size or margin; positions come from the layout
        // per index.
        Widget item;
        Vector2 pos;

        for (int i = 0; i < layout.items.size; i++) {
            item = layout.items.get(i);
            pos = layout.computePosition(i);
            item.setPosition(pos.x, pos.y);
        }
    }

    /**
     * Removes the specified item from the scroll list and re-updates layout.
     *
     * @param item The item to remove.
     * @return The given item.
     */
    public Widget removeItem(Widget item) {
        // Returns the argument whether or not it was in the list.
        layout.removeItem(item);
        updateItemPositions();

        return item;
    }

    /**
     * Arranges items in the layout and applies edge scaling if enabled.
     *
     * <p>Handles vertical and horizontal layout computation separately.
     * Items near the edge of the scroll viewport can be scaled down smoothly.
     *
     * @param deltaTime Time since last frame (not used).
     */
    private void layoutItems(float deltaTime) {
        boolean itemScale;
        float localX, localY, width, height;
        float left, right, top, bottom;

        localX = (layout.tempB.x + offsetX);
        localY = (layout.tempB.y + offsetY);

        // Used for edge scaling
        top = viewport.corner.y + viewport.height;
        bottom = viewport.corner.y;
        right = viewport.corner.x + viewport.width;
        left = viewport.corner.x;

        width = layout.itemWidth;
        height = layout.itemHeight;

        for (Widget item : layout) {
            getItemBounds(item);

            if (layout.mode == Mode.Vertical) {
                itemScale = false;
                float t = itemBounds.corner.y + itemBounds.height;
                float b = itemBounds.corner.y;

                float d = (t - top);
                float dd = edgeThreshold + d;

                // Example: height 100, threshold 20, top 40 past the viewport gives dd 60 (more
                // than 50), (100 − 60) / 60 ≈ 0.667, and with minScale 0.5, s = 1 − 0.333 × 0.5 ≈
                // 0.833.
                float s = 1.0f - ((1.0f - ((itemBounds.height - dd) / dd)) * (1.0f - minScale));

                // The far edge is tested first; the near edge is tried only when the item is not
                // past the far edge by more than half its size.
                if (dd > itemBounds.height / 2f) {
                    if (s < 1.0f) {
                        itemScale = true;
                    }
                } else {
                    d = bottom - b;
                    dd = d + edgeThreshold;
                    if (dd > itemBounds.height / 2f) {
                        s = 1.0f - ((1.0f - ((itemBounds.height - dd) / dd)) * (1.0f - minScale));

                        if (s < 1.0f) {
                            itemScale = true;
                        }
                    }
                }

                // The shrunken item is offset by half the lost size, so it stays centred in its
                // slot.
                if (itemScale && scaleEdges) {

                    if (s < minScale) {
                        s = minScale;
                    }

                    float sx = width * s;
                    float sy = height * s;
                    float wx = (width - sx) / 2f;
                    float wy = (height - sy) / 2f;

                    item.setSize(sx, sy);
                    item.setScale(s);
                    item.setOffset(wx, localY + wy);
                } else {
                    item.setSize(width, height);
                    item.setScale(1.0f);
                    item.setOffset(0, localY);
                }

            } else {

                itemScale = false;
                float r = itemBounds.corner.x + itemBounds.width;
                float l = itemBounds.corner.x;

                float d = (r - right);
                float dd = edgeThreshold + d;
                float s = 1.0f - ((1.0f - ((itemBounds.width - dd) / dd)) * (1.0f - minScale));

                if (dd > itemBounds.width / 2f) {
                    if (s < 1.0f) {
                        itemScale = true;
                    }
                } else {
                    d = left - l;
                    dd = d + edgeThreshold;
                    if (dd > itemBounds.width / 2f) {
                        s = 1.0f - ((1.0f - ((itemBounds.width - dd) / dd)) * (1.0f - minScale));

                        if (s < 1.0f) {
                            itemScale = true;
                        }
                    }
                }

                if (itemScale && scaleEdges) {

                    if (s < minScale) {
                        s = minScale;
                    }

                    float sx = width * s;
                    float sy = height * s;
                    float wx = (width - sx) / 2f;
                    float wy = (height - sy) / 2f;

                    item.setSize(sx, sy);
                    item.setScale(s);
                    item.setOffset(localX + wx, wy);
                } else {
                    item.setScale(1.0f);
                    item.setSize(width, height);
                    item.setOffset(localX, 0);
                }
            }
        }
    }

    /**
     * Sets the vertical scroll velocity. Only takes effect when not touching.
     *
     * @param newVelocityY Desired new velocity.
     */
    public void setVelocityY(float newVelocityY) {
        // While touching, updateVelocity drives the velocity from the drag.
        if (!touching) {
            layout.tempC.y = newVelocityY;
        }
    }

    /**
     * Sets the scroll offset manually.
     *
     * @param x Horizontal scroll offset.
     * @param y Vertical scroll offset.
     */
    public void setOffset(float x, float y) {
        // layoutItems, focusItem and applySnap also use these offsets.
        offsetX = x;
        offsetY = y;
        layout.setScroll(x, y);
    }

    /**
     * Replaces the layout manager.
     *
     * @param layout The new {@link ScrollList2} to apply.
     */
    public void setLayout(ScrollList2 layout) {
        // The new layout takes the current offsets; item positions follow on the next layout
        // refresh.
        this.layout = layout;
        this.layout.setScroll(offsetX, offsetY);
    }

    /**
     * Sets the viewport's offset from the scroll position.
     *
     * @param x Origin x.
     * @param y Origin y.
     */
    public void setOrigin(float x, float y) {
        originX = x;
        originY = y;
    }

    /**
     * Sets spacing applied around the scrolling bounds.
     *
     * @param spacing In virtual pixels.
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    /**
     * Sets edge scaling behavior.
     *
     * @param scaleEdges If true, items near edge scale down.
     * @param minScale   Minimum allowed scale factor (e.g. 0.5f).
     */
    public void setEdgeScale(boolean scaleEdges, float minScale) {
        this.scaleEdges = scaleEdges;
        this.minScale = minScale;
    }

    /**
     * Sets default item size used for layout calculation.
     *
     * @param width  Width in virtual pixels.
     * @param height Height in virtual pixels.
     */
    public void setItemSize(float width, float height) {
        // layoutItems uses this size as the unscaled base for every item.
        layout.setItemSize(width, height);
        updateItemPositions();
    }

    /**
     * Sets the spacing (margin) between items.
     *
     * @param x Horizontal margin.
     * @param y Vertical margin.
     */
    public void setMargin(float x, float y) {
        layout.setMargin(x, y);
        updateItemPositions();
    }

    /**
     * Sets the scaling multiplier to apply to drag delta motion.
     * Useful to speed up scrolling.
     *
     * @param val Scale factor (default: 1.0f).
     */
    public void setDragScale(float val) {
        this.dragScale = val;
    }

    /**
     * Sets the threshold distance for scaling items near edges.
     *
     * @param val Edge detection distance in virtual pixels.
     */
    public void setEdgeThreshold(float val) {
        this.edgeThreshold = val;
    }

    /**
     * Sets the touch area's offset from the scroll position.
     *
     * @param x Horizontal bounds offset.
     * @param y Vertical bounds offset.
     */
    public void setBounds(float x, float y) {
        boundsX = x;
        boundsY = y;
    }

    /**
     * Enables or disables drag-based scrolling.
     *
     * @param dragEnabled true to allow manual scrolling via touch drag.
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    /**
     * Called when the user first touches down.
     * Starts drag tracking and starts touching state if drag is enabled.
     *
     * @param screenX X position of the down event.
     * @param screenY Y position of the down event.
     */
    @Override
    public void onTouchDown(float screenX, float screenY) {
        Vector2 temp, velocity, touch;
        float vx, vy;

        if (this.hitTouchArea(screenX, screenY)) {
            for (Widget item : layout) {
                item.onTouchDown(screenX, screenY);
            }

            // Set even with dragging disabled, so taps still reach the items.
            dragged = true;

            if (!dragEnabled) {
                return;
            }

            vx = Settings2.toVirtualX(screenX);
            vy = Settings2.toVirtualY(screenY);

            temp = layout.tempA;
            velocity = layout.tempC;
            touch = layout.tempD;

            // Anchor and touch start together, and zero velocity makes a touch stop a fling.
            // dragScale multiplies movement: with 2, a 10-unit finger move drags 20.
            temp.x = vx * dragScale;
            temp.y = vy * dragScale;
            touch.x = vx * dragScale;
            touch.y = vy * dragScale;
            velocity.x = 0;
            velocity.y = 0;

            touching = true;
        }
    }

    /**
     * Tracks the pointer inside the touch area: forwards the event to the
     * items, updates the current touch position and clears the tap flag once
     * the pointer has moved more than 6 units. Outside the area the touch ends.
     *
     * @param screenX X position of the event.
     * @param screenY Y position of the event.
     */
    @Override
    public void onTouchDragged(float screenX, float screenY) {
        Vector2 temp, velocity, touch;
        float vx, vy;

        // With dragging disabled, items get no drag events either.
        if (!dragEnabled) {
            return;
        }

        if (this.hitTouchArea(screenX, screenY)) {
            for (Widget item : layout) {
                item.onTouchDragged(screenX, screenY);
            }

            // Dragging cancels any snap in progress.
            snapTarget = null;

            vx = Settings2.toVirtualX(screenX);
            vy = Settings2.toVirtualY(screenY);

            temp = layout.tempA;
            velocity = layout.tempC;
            touch = layout.tempD;

            // A touch that started outside the area begins tracking when it enters.
            if (!touching) {
                temp.x = vx * dragScale;
                temp.y = vy * dragScale;
                velocity.x = 0;
                velocity.y = 0;

                // No touch was being tracked; start tracking from here
                touching = true;
            }

            // Moving more than 6 units clears the flag
            if (dragged) {
                // Compares the previous touch with the anchor, before the touch is updated, so
                // this event's movement is counted on the next event.
                float dy = touch.y - temp.y;
                float dx = touch.x - temp.x;

                if (Math.abs(dy) > 6) {
                    dragged = false;
                }

                if (Math.abs(dx) > 6) {
                    dragged = false;
                }
            }

            touch.x = vx * dragScale;
            touch.y = vy * dragScale;
        } else {
            // Leaving the area ends the touch; the current velocity then decays.
            touching = false;
        }
    }

    private boolean hitTouchArea(float screenX, float screenY) {
        return Collisions.rectContainsPoint(touchArea, screenX, screenY);
    }

    public boolean isInTouchArea(float screenX, float screenY) {
        return hitTouchArea(screenX, screenY);
    }

    /**
     * Forwards the event to the items while the touch still counts as a tap
     * and, if dragging is enabled, ends the touch and re-lays out the items.
     *
     * @param screenX X position of the event.
     * @param screenY Y position of the event.
     */
    @Override
    public void onTouchUp(float screenX, float screenY) {
        if (this.hitTouchArea(screenX, screenY)) {
            if (dragEnabled) {
                snapTarget = null;
            }

            // Items get touch up only while the gesture still counts as a tap.
            if (dragged) {
                for (Widget item : layout) {
                    item.onTouchUp(screenX, screenY);
                }
            }

            // layoutItems reads the bounds from the first positioning pass; the second pass places
            // items after their sizes and offsets changed.
            if (dragEnabled) {
                touching = false;
                this.updateItemPositions();
                this.layoutItems(0.016f);
                this.updateItemPositions();
            }
        }
    }

    /**
     * Called every frame. Updates scroll position, velocity, snap logic,
     * and per-item animations.
     *
     * @param deltaTime Frame time in seconds.
     */
    public void update(float deltaTime) {
        // Clamp delta
        if (deltaTime > 0.016f) {
            // Capped so easing factors stay below 1: 0.016 × 30 = 0.48, while 0.04 × 30 would
            // overshoot.
            deltaTime = 0.016f;
        }

        // Update velocity or snapping
        if (snapTarget == null) {
            this.updateVelocity(deltaTime);
        } else {
            this.applySnap(deltaTime);
        }

        // Apply position
        if (moving) {
            // Velocity is added once per frame and not scaled by deltaTime, so it is in units per
            // frame.
            layout.tempB.add(layout.tempC);
            moving = false;
        }

        // Refresh layout on timer
        refreshTimer += deltaTime;
        if (refreshTimer > 0.01f) {
            refreshTimer = 0.0f;
            this.layoutItems(deltaTime);
            this.updateItemPositions();
        }

        // Determine deceleration based on movement
        boolean anyMoving = false;

        for (Widget item : layout) {
            if (item.isMoving()) {
                anyMoving = true;
                break;
            }
        }

        if (anyMoving) {
            // Eases toward 0.003 while any item is moving, otherwise toward 0.008, closing 32% of
            // the gap per 0.016 s step.
            deceleration += (0.003f - deceleration) * deltaTime * 20;
        } else {
            deceleration += (0.008f - deceleration) * deltaTime * 20;
        }

        // Update individual items
        for (Widget item : layout) {
            item.animate(deceleration);
        }
    }

    /**
     * Applies velocity smoothing and clamps scroll movement to within bounds.
     * Also triggers the edge clamp logic.
     *
     * @param deltaTime Frame time in seconds.
     */
    private void updateVelocity(float deltaTime) {

        // Limit of 20 units per frame on each axis.
        float velocityLimit = 20;
        float dragDecelerationScaling = 1.5f;
        float dragWeight = 0.3f;

        Vector2 velocity, temp, touch;
        float t1, t2, vx, vy, dt, ddt;

        // Local names are swapped: temp is the velocity (tempC) and velocity is the drag anchor
        // (tempA).
        temp = layout.tempC;
        velocity = layout.tempA;
        touch = layout.tempD;

        // Update scroll velocity
        if (touching) {
            // Velocity eases toward 0.3 × (touch − anchor). Example: a touch 50 units ahead gives
            // a target of 15.
            t1 = touch.x - velocity.x;
            t2 = touch.y - velocity.y;
            temp.x += (t1 * dragWeight - temp.x) * deltaTime * 30;
            temp.y += (t2 * dragWeight - temp.y) * deltaTime * 30;
        } else {
            // Decay factor is 1 − 1.5 × deltaTime, limited to 0.7–0.99; at 0.016 that is 0.976 per
            // frame. It exceeds 1 only for a negative deltaTime.
            dt = dragDecelerationScaling * deltaTime;

            ddt = 1.0f - dt;
            if (ddt > 1.0f) {
                ddt = 0.99f;
            } else if (ddt < 0.7f) {
                ddt = 0.7f;
            }

            temp.x *= ddt;
            temp.y *= ddt;
        }

        if (temp.x > velocityLimit) {
            temp.x = velocityLimit;
        }

        if (temp.x < -velocityLimit) {
            temp.x = -velocityLimit;
        }

        if (temp.y > velocityLimit) {
            temp.y = velocityLimit;
        }

        if (temp.y < -velocityLimit) {
            temp.y = -velocityLimit;
        }

        // Ease the drag anchor toward the current touch
        vx = (touch.x - velocity.x) * deltaTime * 30;
        vy = (touch.y - velocity.y) * deltaTime * 30;
        velocity.x += vx;
        velocity.y += vy;

        // Speeds within ±0.1 leave moving false, so the list stops. Positive speed checks top or
        // left, negative checks bottom or right.
        if (layout.mode == Mode.Vertical) {
            if (temp.y > 0.1f) {
                moving = clampTop();
            } else if (temp.y < -0.1f) {
                moving = clampBottom();
            }
        } else {
            if (temp.x > 0.1f) {
                moving = clampLeft();
            } else if (temp.x < -0.1f) {
                moving = clampRight();
            }
        }
    }

    /**
     * Returns the index of the given item in the layout.
     */
    public int indexOf(Widget item) {
        return layout.indexOf(item);
    }
}
