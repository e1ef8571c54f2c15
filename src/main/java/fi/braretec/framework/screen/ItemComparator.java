/*
 * Orders screens by ascending priority when both implement Sortable. Any pair in which either
 * screen lacks it compares equal.
 */
package fi.braretec.framework.screen;

import java.util.Comparator;

class ItemComparator implements Comparator
{
	final ScreenStack stack;
	
	ItemComparator( ScreenStack stack )
	{
		this.stack = stack;
	}
	
	@Override
	public int compare( Object obj1, Object obj2 )
	{
		return compareScreens( (BaseScreen) obj1, (BaseScreen) obj2 );
	}
	
	public int compareScreens( BaseScreen first, BaseScreen second )
	{
		int result = 0;
		
		if ( first instanceof Sortable && second instanceof Sortable )
		{
			Sortable firstSortable = (Sortable) first;
			Sortable secondSortable = (Sortable) second;
			// Priorities 2 and 5 give -1, so the first screen sorts earlier.
			if ( firstSortable.getPriority() > secondSortable.getPriority() )
			{
				result = 1;
			}
			else if ( firstSortable.getPriority() < secondSortable.getPriority() )
			{
				result = -1;
			}
		}
		
		return result;
	}
}
