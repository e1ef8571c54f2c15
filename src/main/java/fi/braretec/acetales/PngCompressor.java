/*
 * Re-encodes a saved image as PNG in place. The file is decoded, written as a copy with a "2"
 * prefix on its name, and on success the original is deleted and the copy renamed over it.
 * Undecodable files are left untouched.
 */
package fi.braretec.acetales;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import fi.braretec.games.luftwooffen.ImageSaver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PngCompressor implements ImageSaver {

	@Override
	public void save(String fullName, String localName)
			throws FileNotFoundException {
		
		Bitmap bitmap = BitmapFactory.decodeFile(fullName+"/"+localName);
		if(bitmap !=null)
		{
			File in = new File(fullName+"/"+localName);
			File out = new File(fullName+"/2"+localName);
			FileOutputStream stream =new FileOutputStream(out);
			boolean success = false;
			try {
				success = bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			} finally {
				try {
					stream.close();
				} catch (IOException e) {
					// A failed close counts as failure, so the copy does not replace the original.
					success = false;
				}
			}
			bitmap.recycle();
			if(success)
			{
				in.delete();
				out.renameTo(in);
			}

		}
	}

}
