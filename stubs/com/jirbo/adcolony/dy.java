// Stand-in for the AdColony reward listener, under the obfuscated name the code implements.
package com.jirbo.adcolony;

public interface dy {
	/** reward */
	void a(dz reward);
}
