/*
 * Places, draws and measures a group of texture parts, each at its own offset, scale and rotation
 * relative to a shared anchor point. The drawing methods turn each part's offset and scale into a
 * SpriteBatch draw call, or a pooled SpriteCommand in enqueueParts, and load a part's region on
 * first use when it is null. drawVisibleParts skips parts outside clipRect, which updateClipRect
 * must set first. activate and deactivate change each part's reference count, and the initialized
 * flag makes a repeated call do nothing. The static scratch objects are shared by all groups, and
 * each call overwrites them.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.PooledList;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.graphics.SpriteCommand;
import fi.braretec.framework.physics.Collisions;
import fi.braretec.framework.physics.Rectangle2;

public class SpriteGroup {
	public final PlacedPart[] parts;
	/**
	 * Starts true in the constructor, so activate does nothing until deactivate has cleared it.
	 */
	private boolean initialized;
	/**
	 * Scratch vector that holds each part's scaled (and possibly rotated) offset; every draw call
	 * overwrites it.
	 */
	private static Vector2 tmpVector = new Vector2();
	/**
	 * Stays null until updateClipRect runs, so that call must come before drawVisibleParts.
	 */
	private static Rectangle2 clipRect;
	/**
	 * Reused as scratch bounds in drawVisibleParts, so its starting size of 1x1 is overwritten on
	 * each use.
	 */
	private static final Rectangle2 unitRect = new Rectangle2(0f, 0f, 1f, 1f);
	
	public static void drawParts(final SpriteGroup group, final float x,
			final float y, final float scaleX, final float scaleY,
			final float rotation, final float originX, final float originY,
			final SpriteBatch batch) {
		// The part offsets are scaled but not rotated here, and the draw origin comes from the
		// caller instead of each part's center.
		final int num = group.parts.length;
		for (int i = 0; i < num; i++) {
			final PlacedPart part = group.parts[i];
			float scX = part.scaleX * scaleX;
			float scY = part.scaleY * scaleY;
			// Pinned parts are drawn at twice their scale in low power mode, and the size and
			// drawing methods all apply the same doubling.
			if (part.part.pinned && Settings2.lowPowerMode) {
				scX *= 2;
				scY *= 2;
			}

			tmpVector.x = part.x * scaleX;
			tmpVector.y = part.y * scaleY;
			final float resX = tmpVector.x + x - part.part.halfWidth;
			final float resY = tmpVector.y + y - part.part.halfHeight;

			float rot = part.rotation + rotation;
			// A negative horizontal scale mirrors the group, so the part's own rotation is negated
			// to match the flip.
			if (scaleX < 0) {
				rot = -part.rotation + rotation;
			}

			// The region is loaded lazily on first draw, so the first frame that shows a part may
			// cost a load.
			if (part.part.region == null) {
				part.part.doLoad();
				part.part.createRegion();
			}
			batch.draw(part.part.region, resX, resY, originX, originY,
					part.part.regionWidth, part.part.regionHeight, scX, scY, rot);
		}
	}

	public static float computeWidth(final SpriteGroup group) {
		// The sentinels limit the result to parts inside ±1000, and an empty group returns -2000.
		float minx = 1000;
		float maxx = -1000;
		for (final PlacedPart part : group.parts) {
			// Measures the span along y from each part's y offset and its scaled region height.
			// For example, parts at y=0 and y=10, each with height 4 and scale 1, give 12 - (-2) =
			// 14.
			float w = part.part.regionHeight * part.scaleY;
			if (Settings2.lowPowerMode && part.part.pinned) {
				w *= 2;
			}
			if (minx > part.y - w / 2) {
				minx = part.y - w / 2;
			}

			if (maxx < part.y + w / 2) {
				maxx = part.y + w / 2;
			}
		}
		return maxx - minx;
	}

	public static float computeHeight(final SpriteGroup group) {
		float minx = 1000;
		float maxx = -1000;
		for (final PlacedPart part : group.parts) {
			// Works like computeWidth but along x, using each part's x offset and its scaled
			// region width.
			float w = part.part.regionWidth * part.scaleX;
			if (Settings2.lowPowerMode && part.part.pinned) {
				w *= 2;
			}
			if (minx > part.x - w / 2) {
				minx = part.x - w / 2;
			}

			if (maxx < part.x + w / 2) {
				maxx = part.x + w / 2;
			}
		}

		return maxx - minx;
	}

	public static void updateClipRect() {
		// Insets the screen by frameSkip on the left and right and by maxFps on the top and
		// bottom.
		clipRect = new Rectangle2(Settings2.frameSkip,
				Settings2.maxFps,
				Settings2.screenWidth - Settings2.frameSkip * 2,
				Settings2.screenHeight - Settings2.maxFps * 2);
	}

	public static void drawPartsCentered(final SpriteGroup group,
			final float x, final float y,
			final float scaleX, final float scaleY, final float rotation,
			final SpriteBatch batch) {
		for (final PlacedPart part : group.parts) {
			final float w = part.part.regionWidth;
			final float h = part.part.regionHeight;
			final float cx = w / 2;
			final float cy = h / 2;
			float scX = part.scaleX * scaleX;
			float scY = part.scaleY * scaleY;
			if (part.part.pinned && Settings2.lowPowerMode) {
				scX *= 2;
				scY *= 2;
			}
			// Example: offset (10,5) at scale 2 rotated by 90 degrees gives (-10,20). With a 32x16
			// region drawn at anchor (100,50), the part lands at (74,62), since 100-10-16=74 and
			// 50+20-8=62.
			tmpVector.x = part.x * scaleX;
			tmpVector.y = part.y * scaleY;
			if (rotation != 0) {
				tmpVector.rotateDeg(rotation);
			}
			final float resX = tmpVector.x + x - cx;
			final float resY = tmpVector.y + y - cy;

			float rot = part.rotation + rotation;
			if (scaleX < 0) {
				rot = -part.rotation + rotation;
			}
			if (part.part.region == null) {
				part.part.doLoad();
				part.part.createRegion();
			}
			batch.draw(part.part.region, resX, resY, cx, cy, w, h,
					scX, scY, rot);
		}
	}

	public void enqueueParts(
			final PooledList<SpriteCommand> queue, final Color tint,
			final float x, final float y, final float scaleX,
			final float scaleY, final float rotation) {
		for (final PlacedPart part : parts) {
			final float w = part.part.regionWidth;
			final float h = part.part.regionHeight;
			final float cx = w / 2;
			final float cy = h / 2;
			float scX = part.scaleX * scaleX;
			float scY = part.scaleY * scaleY;
			if (part.part.pinned && Settings2.lowPowerMode) {
				scX *= 2;
				scY *= 2;
			}
			tmpVector.x = part.x * scaleX;
			tmpVector.y = part.y * scaleY;

			if (rotation != 0) {
				tmpVector.rotateDeg(rotation);
			}

			final float resX = tmpVector.x + x - cx;
			final float resY = tmpVector.y + y - cy;

			float rot = part.rotation + rotation;
			if (scaleX < 0) {
				rot = -part.rotation + rotation;
			}

			if (part.part.region == null) {
				part.part.doLoad();
				part.part.createRegion();
			}
			final SpriteCommand entry = queue.obtain();
			// When tint is null, only the tinted flag is cleared and the tint field is left as it
			// was.
			if (tint != null) {
				entry.tint = tint;
				entry.tinted = true;
			} else {
				entry.tinted = false;
			}
			entry.zIndex = part.part.zIndex;
			entry.region = part.part.region;
			entry.x = resX;
			entry.y = resY;
			entry.originX = cx;
			entry.originY = cy;
			entry.width = w;
			entry.height = h;
			entry.scaleX = scX;
			entry.scaleY = scY;
			entry.rotation = rot;
		}
	}

	public static void drawVisibleParts(final SpriteGroup group,
			final float x, final float y,
			final float scaleX, final float scaleY, final float rotation,
			final SpriteBatch batch) {
		for (int i = 0; i < group.parts.length; i++) {
			final PlacedPart part = group.parts[i];
			final float w = part.part.regionWidth;
			final float h = part.part.regionHeight;
			final float cx = w / 2;
			final float cy = h / 2;
			float scX = part.scaleX * scaleX;
			float scY = part.scaleY * scaleY;
			if (part.part.pinned && Settings2.lowPowerMode) {
				scX *= 2;
				scY *= 2;
			}
			tmpVector.x = part.x * scaleX;
			tmpVector.y = part.y * scaleY;
			if (rotation != 0) {
				tmpVector.rotateDeg(rotation);
			}
			final float resX = tmpVector.x + x - cx;
			final float resY = tmpVector.y + y - cy;

			float rot = part.rotation + rotation;
			if (scaleX < 0) {
				rot = -part.rotation + rotation;
			}

			// bounds of the scaled part, tested against the screen clip area
			unitRect.corner.x = tmpVector.x + x - Math.abs(cx * scX);
			unitRect.corner.y = tmpVector.y + y - Math.abs(cy * scY);
			unitRect.width = Math.abs(w * scX);
			unitRect.height = Math.abs(h * scY);
			if (Collisions.rectIntersectsRect(unitRect, clipRect)) {
				if (part.part.region == null) {
					part.part.doLoad();
					part.part.createRegion();
					// A region that was just created is flushed right away, so it can be drawn in
					// the same pass.
					AnimationManager.flushRegions();
				}
				// Loading may still leave the region null, so a part with no region is skipped
				// instead of drawn.
				if (part.part.region != null) {
					batch.draw(part.part.region, resX, resY, cx, cy, w, h,
							scX, scY, rot);
				}
			}

		}
	}

	public SpriteGroup(final PlacedPart[] parts) {
		this.parts = parts;
		// A new group counts as active, so its first deactivate is the one that retains its parts.
		initialized = true;
	}

	public void loadMissing() {
		for (int i = 0; i < parts.length; i++) {
			final PlacedPart part = parts[i];
			// Loads only parts whose region is still null and which are not marked as loaded
			// elsewhere, and it does not create regions.
			if (part.part.region == null && part.part.externallyLoaded == false) {
				part.part.doLoad();
			}
		}
	}

	/**
	 * Returns true as soon as any part has a null region, despite the local variable's name.
	 */
	public boolean hasUnloaded() {
		boolean loaded = false;
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].part.region == null) {
				loaded = true;
				break;
			}
		}

		return loaded;
	}

	public void collectTextures(final Array<fi.braretec.framework.animation.AtlasRegion> list) {
		for (final PlacedPart pp : parts) {
			final fi.braretec.framework.animation.AtlasRegion reg = pp.part;
			// Compares by identity, so the same region shared by several parts is added only once.
			final boolean contains = list.contains(reg, true);
			if (!contains) {
				list.add(reg);
			}
		}
	}

	public void activate() {
		if (initialized) {
			return;
		}

		initialized = true;

		for (int i = 0; i < parts.length; i++) {
			parts[i].part.releaseRef();
		}
	}

	public void disposeTextures() {
		for (int i = 0; i < parts.length; i++) {
			final PlacedPart pp = parts[i];
			pp.part.getPage().disposePixmap();
		}
	}

	public void deactivate() {
		if (!initialized) {
			return;
		}

		initialized=false;

		for (int i = 0; i < parts.length; i++) {
			final PlacedPart pp = parts[i];
			// Retains every part, and finishes loading only the parts that are already ready.
			pp.part.retain();
			if (pp.part.isReady()) {
				pp.part.finishLoading();
			}

		}
	}
}
