/*
 * Downloads the resource at a URL into a file in the app's local storage on a worker thread. It
 * returns false when the platform reports no network and true once the whole stream has been
 * copied. IO errors propagate out of call and surface through the Future.
 */
package fi.braretec.acetales.api;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.Game;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

class FileDownloader implements Callable<Boolean> {
	final ApiClient client;
	private final String purchaseToken;
	private final String name;

	FileDownloader(ApiClient client, String purchaseToken, String name) {
		this.client = client;
		this.purchaseToken = purchaseToken;
		this.name = name;
	}

	@Override
	public Boolean call() throws IOException {
		return download();
	}

	public Boolean download() throws IOException {
		if(Game.getInstance().platform.getNetwork().isConnected()){
			URL url = new URL(purchaseToken);
			InputStream input = new BufferedInputStream(url.openStream());
			
			// When libGDX reports an empty local storage path, the working directory is used
			// instead, and the name is appended after a slash.
			String filePath = Gdx.files.getLocalStoragePath();
			if(filePath.equals(""))
				filePath = System.getProperty("user.dir");
			filePath = filePath+"/"+name;
			File localFile = new File(filePath);
			
			FileOutputStream output = new FileOutputStream(localFile);
			
			byte data[] = new byte[1024];
		    int count;
		    while ((count = input.read(data)) != -1) {
		        output.write(data, 0, count);
		    }
		    input.close();
		    output.flush();
		    output.close();
		}else{
			return false;
		}
		
		return true;
	}

}
