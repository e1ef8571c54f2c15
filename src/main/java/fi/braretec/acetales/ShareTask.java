/*
 * Runnable that carries a file name, chooser title and caption onto the game executor, then passes
 * them unchanged to the activity's image share method.
 */
package fi.braretec.acetales;

class ShareTask implements Runnable {
	private final String caption;
	final MainActivity activity;

	private final String fullName;
	private final String chooserTitle;

	ShareTask(MainActivity mainActivity, final String fullName, final String chooserTitle, final String caption) {
		this.activity = mainActivity;

		this.fullName = fullName;
		this.chooserTitle = chooserTitle;
		this.caption = caption;
	}

	@Override
	public void run() {
		activity.shareImageNow(fullName, chooserTitle, caption);
	}
}
