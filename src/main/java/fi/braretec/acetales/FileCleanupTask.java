/*
 * Deferred cleanup that hands its file to a FileCleanupRunnable on the game's background executor,
 * so the work leaves the calling thread.
 */
package fi.braretec.acetales;

import fi.braretec.framework.Game;

import java.io.File;

class FileCleanupTask implements CleanupAction {
	final MainActivity activity;

	private final File file;
	FileCleanupTask(MainActivity mainActivity,File file) {
		this.activity = mainActivity;

		this.file = file;
	}
	

	@Override
	public void cleanup() {
			Game.runOnExecutor(new FileCleanupRunnable(this, file));
		}
	}
