/*
 * Forwards each Handler message to AndroidAdManager.handleMessage and returns true to mark it
 * handled.
 */
package fi.braretec.framework.android;

import android.os.Handler;
import android.os.Message;

class ManagerCallback implements Handler.Callback
{
	final AndroidAdManager manager;
	
	ManagerCallback(AndroidAdManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public boolean handleMessage(Message msg) 
	{
		manager.handleMessage(msg);
		return true;
	}

}
