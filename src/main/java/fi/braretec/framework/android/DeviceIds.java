/*
 * Supplies device identifiers. One is the raw secure-settings id. The other is a 32-character hex
 * id that is derived once, stored under "deviceId" in the libGDX preferences "prefs", and read
 * back from there on every later call.
 */
package fi.braretec.framework.android;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import fi.braretec.framework.Game;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceIds {

	public static String getAndroidId(Activity activity) {
		String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id;
	}

	public static String getDeviceId2(Activity activity) {
		Preferences prefs = Gdx.app.getPreferences("prefs");
		String result = prefs.getString("deviceId", null);
		// Derivation runs only when nothing is stored yet, so the telephony and UUID steps below
		// run at most once per install.
		if (result == null) {
			String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			// A null settings id is treated like the fixed value, so it also takes the telephony
			// branch below.
			if (id == null) {
				id = "9774d56d682e549c";
			}
			UUID uuid = null;
			if (!("9774d56d682e549c".equals(id))) {
				try {
					uuid = UUID.nameUUIDFromBytes(id.getBytes("utf8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				// Known shared emulator id: fall back to the telephony device id
				TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
				String deviceId = telephonyManager.getDeviceId();
				try {
					if (deviceId != null) {
						uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
					} else {
						// With neither id available the result is random, so it stays the same
						// only because it is stored below.
						uuid = UUID.randomUUID();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// Dropping the hyphens turns the 36-character UUID text, in 8-4-4-4-12 groups, into 32
			// hex characters.
			result = uuid.toString().replace("-", "");
			prefs.putString("deviceId", result);
			// Flushing writes the value out, so later calls and later runs read it back instead of
			// deriving a new one.
			prefs.flush();
			if (Game.debug) {
				System.out.println("Device ID:" + result);
			}
		}
		return result;
	}
}
