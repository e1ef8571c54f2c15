/*
 * Marker interface that adds no members to TouchListener.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.input.TouchListener;

public interface Overlay extends TouchListener
{
	
}
