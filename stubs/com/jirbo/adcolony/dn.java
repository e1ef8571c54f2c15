// Stand-in for the AdColony availability listener, under the obfuscated name the code implements.
package com.jirbo.adcolony;

public interface dn {
	/** availability changed */
	void a(boolean available, String zoneId);
}
