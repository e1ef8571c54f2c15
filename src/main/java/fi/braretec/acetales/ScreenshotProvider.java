/*
 * Lets another app read files from the game's libGDX local storage through a content URI. Only
 * reading is supported: query, insert, delete and update do nothing and return null or 0.
 */
package fi.braretec.acetales;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.FileNotFoundException;

/** Serves the game's saved screenshots as content://fi.braretec.acetales.provider/<file> to the app a player shares with. */
public class ScreenshotProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The URI's path is joined onto the local storage path, so the path /shot.png opens
		// shot.png inside that folder.
		File file = new File(Gdx.files.getLocalStoragePath(), uri.getPath());
		// The file is always opened read-only, whatever mode the caller asks for; a missing file
		// raises FileNotFoundException.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		// Every file is reported as a PNG without looking at its name.
		return "image/png";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
