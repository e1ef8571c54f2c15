/*
 * Something that reacts to a press at a point and to a release.
 */
package fi.braretec.framework.screen;

public interface Pointable
{
	void onPress( float x, float y );
	
	void onRelease();
}
