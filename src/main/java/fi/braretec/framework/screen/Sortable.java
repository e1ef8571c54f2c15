/*
 * Something with a priority, a finished flag and a background drawable; ItemComparator orders by
 * the priority.
 */
package fi.braretec.framework.screen;

public interface Sortable
{
	boolean isFinished();
	
	int getPriority();
	
	Drawable getBackground();
}
