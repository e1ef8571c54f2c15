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
		if (this.loader.callbacks.getLibraryPath() != null) {
			AnimationLoader.loadAsync(this.loader.callbacks.getLibraryPath(), Game.executor);
		}
		if (this.loader.callbacks.getAssetPath() != null) {
			AnimationLoader.loadFile(this.loader.callbacks.getAssetPath());
		}

		AnimationManager.paused = false;
		if (Game.debug)
			System.out.println("Time to load library:" + (System.currentTimeMillis() - timeNow) + " ms");
		return true;
	}
}
