/*
 * A fixed piece of slide text that is drawn relative to its slide's origin. It has no animation,
 * so update and advance do nothing and all the work happens in draw.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import fi.braretec.acetales.common.DailyBarkChallenge.TextOptions;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.utils.XmlElement;

/** A text of a slide: the XML <t> element's text, or a text given by code. */
class BarkText implements Element {
	private final String text;
	private final String font;
	private final Color color;
	private final float x;
	private final float y;
	private final float width;
	private final int align;

	/**
	 * Reads the "f" font attribute (default "adventure") and the "w" width. The position comes
	 * from "x"/"y" when absolute and from "sx"/"sy" otherwise, and both default to 0. The colour
	 * is always black, and because no options are passed the text is left-aligned.
	 */
	public BarkText(XmlElement d, boolean absolute) {
		this(d.getText(), d.getStringAttribute("f", "adventure"), Color.BLACK,
				d.getFloatAttribute(absolute ? "x" : "sx", 0), d.getFloatAttribute(absolute ? "y" : "sy", 0),
				d.getFloatAttribute("w", 0));
	}

	public BarkText(String what, String font, Color color, float x, float y, float width, TextOptions... options) {
		this.text = what;
		this.font = font;
		this.color = color;
		this.x = x;
		this.y = y;
		this.width = width;
		// Text starts left-aligned and becomes centred if any option is Centered.
		int align = Align.left;
		for (TextOptions option : options) {
			if (option == TextOptions.Centered)
				align = Align.center;
		}
		this.align = align;
	}

	@Override
	public void update() {
	}

	@Override
	public void advance(float dt) {
	}

	@Override
	public void draw(SpriteBatch batch, float originX, float originY) {
		BitmapFont f = FontManager.getFont(font);
		// The font comes from the shared FontManager, so its colour is set again on every draw.
		f.setColor(color);
		// Wrapping is on only when width is above 0. For example, x 400 with originX -800 draws
		// the text at -400.
		f.draw(batch, text, x + originX, y + originY, width, align, width > 0);
	}
}
