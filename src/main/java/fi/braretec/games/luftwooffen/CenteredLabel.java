package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.screen.AnimatedWidget;

class CenteredLabel extends AnimatedWidget {

	final Shop shop;
	private float labelX;
	private float labelY;
	

	private final String text;
	private final float halfWidth;
	private final float halfHeight;
	
	public CenteredLabel(Shop shop, String text) {
		super(1.0f, 1.0f);
		this.shop = shop;
		this.text = text;
		TextBounds suitableBounds = shop.adventureFont.getBounds(text);
		halfWidth = suitableBounds.width / 2;
		halfHeight = suitableBounds.height / 2;
	}

	@Override
	public void touchDown(float x, float y) {
	}

	@Override
	protected void drawBackground(SpriteBatch batch) {
	}

	@Override
	protected void drawForeground(SpriteBatch batch) {
		drawText(text, labelX - halfWidth, labelY - halfHeight + 20, shop.adventureFont, null);
	}

	@Override
	protected void updatePosition() {
		labelX = target.position.x + target.width * 0.5f;
		labelY = target.position.y + target.height; 
	}

	@Override
	public void touchUp(float x, float y) {
	}

	@Override
	public void translate(float x, float y) {
	}
}
