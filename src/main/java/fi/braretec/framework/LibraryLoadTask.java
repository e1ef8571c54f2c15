/*
 * Background job submitted by GameLoader that loads the texture set asynchronously and the
 * animation file from paths given by the load callbacks, skipping either when its path is null. It
 * then clears AnimationManager.paused, which GameLoader set before submitting, and returns true.
 */
package fi.braretec.framework;

import fi.braretec.framework.animation.AnimationLoader;
import fi.braretec.framework.animation.AnimationManager;

import java.util.concurrent.Callable;

 class LibraryLoadTask implements Callable {

	 final GameLoader loader;
	
	LibraryLoadTask(GameLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public Object call() {
		return loadLibrary();
	}
	public Boolean loadLibrary() {
		long timeNow = System.currentTimeMillis();
		if (this.loader.callbacks.getTexturesPath() != null) {
			AnimationLoader.loadAsync(this.loader.callbacks.getTexturesPath(), Game.executor);
		}
		if (this.loader.callbacks.getAnimationsPath() != null) {
			AnimationLoader.loadFile(this.loader.callbacks.getAnimationsPath());
		}

		AnimationManager.paused = false;
		if (Game.debug)
			System.out.println("Time to load library:" + (System.currentTimeMillis() - timeNow) + " ms");
		return true;
	}
}
