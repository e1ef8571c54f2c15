/*
 * Turns the accept-gift dialog's answer into a handler message. For dialog -123 it stores the
 * request id on the manager, then posts message 0 for true and 1 for false.
 */
package fi.braretec.acetales;

import com.google.android.gms.games.request.GameRequest;

import fi.braretec.framework.screen.ScreenListener;

class AcceptRequestListener implements ScreenListener {

	final PlayServicesManager manager;
	private final GameRequest request;
	
	AcceptRequestListener(PlayServicesManager playGamesHandler,
			GameRequest request) {
		this.manager = playGamesHandler;
		this.request = request;
	}

	@Override
	public void onResult(boolean result, int dialogId) {
		if(dialogId == -123) {
			// The id must be stored before posting, because handleMessage reads pendingRequestId
			// and then clears it.
			manager.pendingRequestId = request.a();
			synchronized(manager.handler) {
				if(result == true) {
					manager.handler.sendEmptyMessage(0);
				} else {
					manager.handler.sendEmptyMessage(1);
				}
			}
		}
	}


}
