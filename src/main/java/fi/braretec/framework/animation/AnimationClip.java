/*
 * Expands a clip's key frames into a full frame sequence. buildAnimation asks getFrame for every
 * index, and getFrame uses blendFrames to place each part between two neighbouring key frames. The
 * last blended frame is kept in cachedFrame until clearCache runs or another index is requested.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.utils.Array;

/**
 * Represents an animation. Primarily holds all the necessary information to create the animation from the
 * different frames.
 */
public class AnimationClip {

	/**
	 * Scales a difference by currentFrame/(totalFrames+1); a difference of 10 at frame 2 of 4
	 * gives 10*2/5 = 4.
	 */
	private static float interpolate(float startValue, int currentFrame, int totalFrames) {
		return (float) ((startValue * currentFrame) / (totalFrames + 1));
	}

	/**
	 * With a null to, the part keeps from's transform. With retain set, the shared part gets one
	 * more reference, because the new PlacedPart points at it.
	 */
	public static PlacedPart blendFrames(PlacedPart from, PlacedPart to, int currentFrame, int totalFrames, boolean retain) {

		float x = 0;
		float y = 0;
		float scaleY = 0;
		float scaleX = 0;
		float rotation = 0;

		if (to != null) {
			x = interpolate(to.x - from.x, currentFrame, totalFrames);
			y = interpolate(to.y - from.y, currentFrame, totalFrames);

			float scaleToX = to.scaleX;
			float scaleToY = to.scaleY;
			scaleX = interpolate(scaleToX - from.scaleX, currentFrame, totalFrames);
			scaleY = interpolate(scaleToY - from.scaleY, currentFrame, totalFrames);

			rotation = interpolate(to.rotation - from.rotation, currentFrame, totalFrames);

		}

		if (retain) {
			from.part.retain();
		}
		return new PlacedPart(from.x + x, from.y + y, from.rotation + rotation, from.scaleX + scaleX, from.scaleY
				+ scaleY, 0, from.part);
	}
	public final String name;
	public final float frameDuration;
	public final Array<SpriteGroup> frames;

	public final float duration;
	public final int[] frameStarts;

	private final int totalFrames;
	private SpriteGroup cachedFrame;
	private int cachedIndex;

	/**
	 * The duration argument is the time per frame. With frameStarts {0, 4, 9} there are 10 frames,
	 * so duration is ten times it. frameStarts must be non-empty and ascending.
	 */
	public AnimationClip(Array<SpriteGroup> frames, int[] frameStarts, String name, float duration) {

		this.frames = frames;
		this.frameStarts = frameStarts;
		this.name = name;
		this.frameDuration = duration;
		this.totalFrames = frameStarts[frameStarts.length - 1] + 1;
		this.duration = this.totalFrames * this.frameDuration;
		this.cachedIndex = -1;
	}
	
	public TextureAsset buildAnimation() {
		Array<SpriteGroup> newFrames = new Array<SpriteGroup>(false, frameStarts[frameStarts.length - 1],
				SpriteGroup.class);

		final int end = frameStarts[frameStarts.length - 1];

		// Inclusive bound, so end+1 frames are built, one for each index up to the last key frame
		// start.
		for (int i = 0; i <= end; i++) {
			newFrames.add(getFrame(i, true));
		}

		return new TextureAsset(newFrames.toArray(), name, frameDuration);

	}

	private SpriteGroup getFrame(int start, boolean retain) {
		SpriteGroup frame;
		if (cachedIndex != start) {
			clearCache();
			int frameFound = 0;
			// Picks the last key frame starting at or before the requested index; the loop stops
			// at the first larger start.
			for (int i = 0; i < this.frameStarts.length; i++) {
				if (this.frameStarts[i] > start) break;
				frameFound = i;
			}
			
			frame = this.frames.items[frameFound];
			int startAt = this.frameStarts[frameFound];
			
			// The last key frame, and a key frame followed directly by the next one, are returned
			// unblended.
			if (this.frameStarts.length > frameFound + 1) {
				
				int endAt = this.frameStarts[frameFound + 1];
				SpriteGroup endFrame = this.frames.items[frameFound + 1];
				
				int frameCount = start - startAt;
				int framesRequired = endAt - startAt;
				
				// blend the in-between frame from the surrounding key frames
				if (framesRequired > 1) {
					// Only parts present in both key frames are kept. For frameStarts {0, 4} and
					// index 2, each pair is blended with frameCount 2 and framesRequired 4.
					Array<PlacedPart> group = new Array<PlacedPart>(false, 10, PlacedPart.class);
					for (PlacedPart part1 : frame.parts) {
						for (PlacedPart part2 : endFrame.parts) {
							if (part1.part == part2.part) {
								group.add(blendFrames(part1, part2, frameCount, framesRequired, retain));
								break;
							}
						}
					}
					cachedFrame = new SpriteGroup(group.toArray());
					cachedIndex = frameFound;
					frame = cachedFrame;
				}
			}	
		} else {
			frame = cachedFrame;
		}
		return frame;
	}

	/**
	 * Does nothing when no frame is cached.
	 */
	public void clearCache() {
		if (cachedFrame != null) {
			cachedIndex = -1;
			cachedFrame = null;
		}
		
	} 
}
