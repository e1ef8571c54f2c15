package fi.braretec.acetales.common;

/** An item icon; dispose() hands out what the item gives. */
public interface DisposableRenderable extends Renderable {
	public void dispose();
}
