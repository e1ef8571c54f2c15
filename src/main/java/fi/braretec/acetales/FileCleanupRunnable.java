package fi.braretec.acetales;

import java.io.File;

/** Deletes the external copy of a shared screenshot once the share is over. */
class FileCleanupRunnable implements Runnable {
	final FileCleanupTask task;
	private final File file;

	FileCleanupRunnable(FileCleanupTask task, File file) {
		this.task = task;
		this.file = file;
	}

	@Override
	public void run() {
		// File.delete returns false without throwing when the file is already gone.
		file.delete();
	}
}
