package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.Renderable;

class CountLabelRenderer implements Renderable {
	private final float width;
	private final float offset;
	private final String text;
	
	final GetDiamondsPopup popup;
	
	public CountLabelRenderer(GetDiamondsPopup c, int diamonds, int biscuits) {
		this.popup = c;
		text = String.format("%,d", diamonds);
		offset = popup.boogalooFont.a(text).a - 5;
		width = popup.boogalooFont.a(text).a;
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y) {
		popup.boogalooFont.a(batch, text, x, y);
		popup.diamondIcon.draw(0, x+25+offset, y-25, 0.8f, 0.8f, 0, batch);
	}
}
