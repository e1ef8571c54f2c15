package fi.braretec.framework.screen;

public interface Sortable
{
	boolean isBlocking();
	
	int getOrder();
	
	Drawable getDrawable();
}
