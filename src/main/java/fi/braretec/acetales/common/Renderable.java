package fi.braretec.acetales.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Renderable {
	public void draw(SpriteBatch batch, float x, float y);
}
