// Stand-in for the AdColony video zone, under the obfuscated names the code calls. Always ready;
// showing plays nothing but reports the video started and finished and its reward given.
package com.jirbo.adcolony;

public class dv {
	private final String zoneId;
	private do_ listener;

	public dv(String zoneId) {
		this.zoneId = zoneId;
	}

	/** set the ad listener */
	public void a(do_ listener) {
		this.listener = listener;
	}

	/** is ready */
	public boolean a() {
		return true;
	}

	/** show */
	public void i() {
		final dm ad = new dm();
		if (listener != null) {
			listener.a(ad);
			listener.b(ad);
		}
		for (dy l : dk.rewardListeners)
			l.a(new dz(true, "credits", 1));
	}
}
