package fi.braretec.framework.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class TypewriterText {
	private static float offsetX = 0;
	private static float offsetY = 0;
	private static TextLayout state = new TextLayout();
	
	static {
		allocateLines(1);
	}
	
	public static void clear() {
		for (int i = 0; i < state.lines.length; i++) {
			state.lines[i] = "";
		}
		state.stateTime=0;
		state.scrolling=false;
		state.currentLine=0;
	}
	
	/**
	 * Returns the first blank line, or lastLine when every line is filled.
	 */
	private static int findEmptyLine() {
		for (int i = 0;i < state.lines.length ; i++) {
			if (state.lines[i].equals("")) {
				return i;
			}
		}
		
		return state.lastLine;
	}

	
	/**
	 * Sets breakIndex, where the current line ends. If 10 glyphs of "hello big world" fit, the
	 * scan starts at 'w' (index 10), finds the space at 9 and sets breakIndex to 10, so the line
	 * ends after the space. With no space the break falls at charIndex + length; when the rest
	 * fits, or no glyph fits, breakIndex lies past the end.
	 */
	private static void wrapText() {
		boolean found=false;
		if (state.text != null) {
			final String subText = state.text.substring(
				state.charIndex);
			final int start = 0;
			final int end = subText.length();
			final int length = computeVisibleGlyphs(state.font, subText, start, end,
				state.width);
			if (subText.length() <= length || length==0) {
				state.breakIndex = state.text.length() + 1;
			} else {
				// step back from the last fitting glyph to the nearest space
				int i=0;
				while (!found && i <= length) {
					final char c = state.text.charAt(state.charIndex
						+ length - i);
					if (c == ' ') {
						found=true;
						state.breakIndex = state.charIndex
							+ length - i+1;
					}
					i++;
				}
				if (!found) {
					state.breakIndex = state.charIndex + length;
				}
			}
		}
	}
	
	/**
	 * Reaching the end also stops the run, so a later start succeeds without force.
	 */
	public static boolean isFinished() {
		if (state.finished) {
			stop();
		}
		return state.finished;
	}
	private static void allocateLines(final int lines) {
		state.lines = new String[lines];
		for (int i = 0; i < state.lines.length; i++) {
			state.lines[i] = "";
		}
		state.currentLine=0;
	}
	
	public static TextLayout newState() {
		state = new TextLayout();
		allocateLines(1);
		return state;
	}

	
	public static void stop() {
		state.running = false;
	}

	public static void draw(final float x, final float y, final SpriteBatch batch) {
		float x1 = x+offsetX;
		float y1 = offsetY+(state.scroll+y);
		// The font's own color is copied here and restored after the loop, since the tint replaces
		// it while drawing.
		final Color oldC = new Color(state.font.getColor());
		state.font.setColor(state.tint);
		for (int l=0;l < state.lines.length; l++) {
			final String line = state.lines[l];
			// scroll reaches about 30 over the half-second phase, so alpha falls from 1 toward 0:
			// a scroll of 15 gives 0.5.
			if (state.scrolling && l==0) {
				// the top line fades out while scrolling
				float scrParm = 1-state.scroll/30;
				state.font.setColor(state.tint.r, 
				state.tint.g, state.tint.b, scrParm);
			}
			state.font.draw(batch, line, state.x + x1,  state.y + y1);
			if (state.scrolling && l==0) {
				state.font.setColor(state.tint);
			}
			y1-=30;
		}
		state.font.setColor(oldC);
	}

	public static void setColor (final float r, final float g, final float b, final float a) {
		state.tint.r=r;
		state.tint.g=g;
		state.tint.b=b;
		state.tint.a=a;
	}

	public static void setFont(final BitmapFont font) {
		state.font = font;
	}

	public static void setPosition(final float x, final float y) {
		state.x = x;
		state.y = y;
	}
	
	/**
	 * height is the line count, truncated to int; an unchanged count returns at once, while a new
	 * count blanks all lines, resets to the first line and rewraps: setWidth(300, 3) gives three
	 * lines with lastLine 2.
	 */
	public static void setWidth(final float width, final float height) {
		state.width = width;
		if ((int)height == state.lines.length) {
			return;
		}
		
		allocateLines((int)height);
		state.lastLine=(int)(height-1);
		wrapText();
	}

	public static void setState(final TextLayout state) {
		TypewriterText.state = state;
	}
	
	public static boolean start(final String text, final float chardelay) {
		return startForced(text, chardelay, false);
	}

	public static boolean startForced(final String text, final float chardelay, final boolean force) {
		 boolean result = false;
		// A run begins in the scrolling phase, so update first picks the line to type into.
		if (!state.running || force) {
			state.running = true;
			state.scrolling = true;
			state.text = text;
			state.charDelay = chardelay;
			state.finished = false;
			state.charTimer = 0;
			state.charIndex = 0;
			state.builder.delete(0, state.builder.length());
			wrapText();
			result=true;
		}

		return result;
	}

	public static void update(final float delta) {
		if (state.scrolling) {
			state.stateTime += delta;
			// Only the last line scrolls; on any other line stateTime is forced past 0.5, so the
			// phase ends in this same call.
			if (state.currentLine == state.lastLine) {
				state.scroll = state.stateTime * 60f;
			} else {
				state.stateTime=1;
			}
			if (state.stateTime > 0.5f) {
				state.stateTime = 0f;
				state.scrolling = false;
				state.scroll = 0;
				// Every line moves up one and the last is blanked, so typing continues on the last
				// line.
				if (state.currentLine == state.lastLine) {
					for (int i=1; i < state.lines.length;i++) {
						state.lines[i - 1] = state.lines[i];
					}
					state.lines[state.currentLine] = "";
				} else {
					state.currentLine = findEmptyLine();
				}
			}
		} else {
			state.charTimer += delta;
			char ch = ' ';
			// Once finished, no character is added and charIndex stays at the text length.
			if (state.charTimer > state.charDelay) {
				state.charTimer = 0;
				if (!state.finished) {
					state.builder.append(state.text.charAt(state.charIndex));
					ch = state.text.charAt(state.charIndex);
				}
				
				state.charIndex++;
				if (state.charIndex >= state.text.length()) {
					state.finished = true;
					state.charIndex = state.text.length();
				}
			}
			// A newline or reaching breakIndex ends the line: the next break is computed and the
			// builder is emptied, so the newline itself never reaches a line.
			if (state.charIndex < state.breakIndex && ch != '\n') {
				final String str = state.builder.toString();
				state.lines[state.currentLine] = str;
			} else {
				wrapText();
				state.scrolling = true;
				state.builder.delete(0, state.builder.length());
			}
		}
	}

	/** the number of glyphs from start that fit in the width */
	private static int computeVisibleGlyphs(final BitmapFont font, final String text, final int start,
			final int end, final float width) {
		// The glyph whose advance first exceeds the width is not counted, and characters without a
		// glyph add no width.
		float w = 0;
		int i = start;
		for (; i < end; i++) {
			final BitmapFont.Glyph glyph = font.getData().getGlyph(text.charAt(i));
			if (glyph != null) w += glyph.xadvance * font.getData().scaleX;
			if (w > width) break;
		}
		return i - start;
	}
}
