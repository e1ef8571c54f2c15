// Stand-in for the AdColony video reward, under the obfuscated names the code calls.
package com.jirbo.adcolony;

public class dz {
	private final boolean success;
	private final String name;
	private final int amount;

	dz(boolean success, String name, int amount) {
		this.success = success;
		this.name = name;
		this.amount = amount;
	}

	/** success */
	public boolean a() {
		return success;
	}

	/** reward name */
	public String b() {
		return name;
	}

	/** reward amount */
	public int c() {
		return amount;
	}
}
