/*
 * Deletes the share images prefix0.png through prefix(count-1).png in a directory, skipping
 * missing ones. Because it stops below count, the newest file at index count is kept.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;

import java.io.File;

class ShareFileCleaner implements Runnable {
	
	private final int count;
	private final String dir;
	private final String prefix;

	ShareFileCleaner(int index, String path, String file) {
		this.count = index;
		this.dir = path;
		this.prefix = file;
	}

	@Override
	public void run() {
		for (int i = 0; i < count; i++) {
			File f = new File(dir+"/" + prefix+i+".png");
			if (f.exists()) {
				f.delete();
				if (Game.debug) System.out.println("deleting" + prefix+i+".png");
			}
		}
	}
}
