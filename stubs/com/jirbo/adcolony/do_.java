// Stand-in for the AdColony ad listener (obfuscated name "do", a Java keyword, imported as do_).
package com.jirbo.adcolony;

public interface do_ {
	/** ad started */
	void a(dm ad);

	/** ad finished */
	void b(dm ad);
}
