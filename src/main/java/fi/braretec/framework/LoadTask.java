/*
 * Callbacks a LoadScreen forwards to its loading work, with isDone polled on each screen update.
 */
package fi.braretec.framework;

import fi.braretec.framework.input.TouchListener;

public interface LoadTask extends TouchListener {
	public void onStart();

	public void onInput(int id, boolean down);

	public void onLoad();

	public void onUpdate();

	public void onFinish();

	public boolean isDone();	

}
