// Stand-in for the AdColony ad event (opaque to the code).
package com.jirbo.adcolony;

public class dm {
}
