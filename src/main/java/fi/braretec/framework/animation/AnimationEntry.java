package fi.braretec.framework.animation;

/**
 * Helper class, holds reference to both the animation and the original clip from which the animation was created
 */
public class AnimationEntry {
	/**
	 * animation is null until it is built from clip. clip stays null for entries added by
	 * putAnimation.
	 */
	public TextureAsset animation;
	public AnimationClip clip;
}
