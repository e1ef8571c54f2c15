package fi.braretec.games.luftwooffen;

import fi.braretec.framework.animation.ManagedResource;

/*
 * releases the game's sounds once, when the game is disposed
 */
class GameSoundsReleaser extends ManagedResource {

	@Override
	protected boolean needsRelease() {
		// needsRelease returns false; the sounds are released from onInit, and onRelease does
		// nothing.
		return false;
	}

	@Override
	protected void onInit() {
		GameSounds.releaseAll();
	}

	@Override
	protected void onRelease() {
	}
}
