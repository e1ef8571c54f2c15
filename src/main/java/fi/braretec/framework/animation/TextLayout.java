/*
 * State holder with no behaviour of its own: text and its split lines, position, width, scroll and
 * font, plus timers, indices and flags; tint starts opaque white.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class TextLayout {

	boolean scrolling;
	int lastLine;
	float stateTime;
	float charTimer;
	float charDelay;
	float x;
	float y;
	float width;
	float scroll;
	int currentLine;
	String text;
	String lines[];
	final StringBuilder builder = new StringBuilder();

	final Color tint = new Color(1, 1, 1, 1);

	BitmapFont font;

	int charIndex;
	int breakIndex;
	boolean finished;
	boolean running;
}
