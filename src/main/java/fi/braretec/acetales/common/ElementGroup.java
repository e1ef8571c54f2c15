/*
 * A container element that builds its children from XML or from add calls and passes update,
 * advance and draw on to each of them. Drawing adds the group's base, origin and offset to every
 * child position, and a background is drawn first at a further fixed offset. After its children
 * update, an optional listener runs.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.acetales.common.DailyBarkChallenge.TextOptions;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.utils.XmlElement;

public class ElementGroup implements Element {
	/**
	 * An unordered array with an initial capacity of 5.
	 */
	private final Array<Element> children = new Array<Element>(false, 5);
	private TextureAsset background;
	
	private UpdateListener updateListener;

	private float offsetX;
	private float offsetY;
	private final float baseX;
	
	public ElementGroup(float baseX) {
		this.baseX = baseX;
	}
	
	/**
	 * Only the entries of the root's first child are read: "a" becomes a TextElement, and "t"
	 * becomes a BarkText unless it has all=true in a non-absolute layout.
	 */
	public ElementGroup(XmlElement root, float baseX, boolean absolute) {
		this.baseX = baseX;
		for (XmlElement d : root.getFirstChild()) {
			if (d.getName().equals("a")) {
				this.children.add(new TextElement(d, absolute));
			} else {
				if (d.getName().equals("t")) {
					if (!d.getBooleanAttribute("all", false) || absolute)
						this.children.add(new BarkText(d, absolute));
				}
			}
		}
	}

	@Override
	public void update() {
		for (Element child : children) {
			child.update();
		}
		if (updateListener != null) {
			updateListener.onUpdate();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float originX, float originY) {
		if (background != null)
			background.draw(0, this.baseX + originX + offsetX + 400, originY + offsetY + 240, batch);
		
		for (Element child : children) {
			// Each child adds its own position to this combined origin.
			child.draw(batch, this.baseX + originX + offsetX, this.offsetY + originY);
		}
	}

	public void setBackground(TextureAsset texture) {
		this.background = texture;
	}

	@Override
	public void advance(float dt) {
		for (Element child : children) {
			child.advance(dt);
		}
	}

	public void addImage(String text, float x, float y) {
		this.children.add(new TextElement(text, x, y, 1, 0));
	}

	public void addBark(String what, String font, Color color, float x, float y, float width, TextOptions... options) {
		children.add(new BarkText(what, font, color, x, y, width, options));
	}
	
	public void setUpdateListener(UpdateListener listener) {
		this.updateListener = listener;
	}
}
