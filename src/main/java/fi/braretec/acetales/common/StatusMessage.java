package fi.braretec.acetales.common;

/**
 * A simple class to encapsulate a message together with a success flag.
 */
public class StatusMessage {

	/**
	 * Both fields are final; a message may accompany either success or failure.
	 */
	public final boolean success;
	public final String message;
	
	public StatusMessage(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

}
