// Stand-in for Google Play Games' GameRequest (gift or wish), members under the names the code calls.
package com.google.android.gms.games.request;

import com.google.android.gms.games.Player;

/**
 * Serializable here; the real GameRequest is Parcelable.
 */
public class GameRequest implements java.io.Serializable {
	public static final int TYPE_GIFT = 1;
	public static final int TYPE_WISH = 2;

	private final String requestId;
	private final Player sender;
	private final int type;
	private final boolean consumed;

	public GameRequest(String requestId, Player sender, int type, boolean consumed) {
		this.requestId = requestId;
		this.sender = sender;
		this.type = type;
		this.consumed = consumed;
	}

	/** getRequestId() */
	public String a() {
		return requestId;
	}

	/** getSender() */
	public Player c() {
		return sender;
	}

	/** whether the request was already handled */
	public boolean d() {
		return consumed;
	}

	/** getType() */
	public int g() {
		return type;
	}
}
