package fi.braretec.acetales;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * The repeating alarm set by MainActivity: fetches the current charity challenge from the
 * game server and keeps what it got, with the time, in the "alarm" preferences.
 */
public class AlarmReceiver extends BroadcastReceiver {

	/** the app was opened: remember when */
	public static void onAppOpened(Context context) {
		context.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit().putLong("opened", System.currentTimeMillis()).apply();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final SharedPreferences prefs = context.getSharedPreferences("alarm", Context.MODE_PRIVATE);
		final ConfigFetchTask task = new ConfigFetchTask(this);
		// The fetch runs on its own thread, because onReceive runs on the main thread, where
		// network calls are not allowed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String content = task.fetchConfig();
				// Content and fetch time go in one edit so they are saved together; apply() writes
				// in the background.
				prefs.edit().putString("content", content).putLong("fetched", System.currentTimeMillis()).apply();
			}
		}).start();
	}
}
