package fi.braretec.framework.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class TextLayout {

	boolean wrapped;
	int lineCount;
	float elapsed;
	float charTime;
	float speed;
	float x;
	float y;
	float width;
	float lineHeight;
	int currentLine;
	String text;
	String lines[];
	final StringBuilder builder = new StringBuilder();

	final Color color = new Color(1, 1, 1, 1);

	BitmapFont font;

	int charIndex;
	int lineIndex;
	boolean finished;
	boolean forced;
}
