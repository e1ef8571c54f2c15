/*
 * Layered, endlessly scrolling cloud backdrop: the constructor places four clouds on each of three
 * layers, reset loads the two textures and drops the clouds below their resting height so they
 * rise into place, update advances every cloud, and draw paints the background followed by all
 * clouds. The loaded flag pairs reset with dispose so texture references are taken and released
 * once per cycle.
 */
package fi.braretec.games.luftwooffen.menus;

import java.util.Iterator;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.Drawable;

public class CloudBackground implements Drawable {
	protected TextureAsset cloudsSprite;
	protected TextureAsset background;
	protected final Array<Cloud> clouds;
	protected boolean loaded;
	private boolean hidden;
	/**
	 * Horizontal gap between neighbouring clouds in one layer; Cloud also uses it for its
	 * wrap-around distance.
	 */
	protected final float cloudSpacing;

	public CloudBackground() {
		// Unordered array with initial capacity 20, enough for the twelve clouds added below.
		clouds = new Array<Cloud>(false, 20);
		cloudSpacing = 797.0f;
		// Each layer starts at x = -797, 0, 797 and 1594 (i * spacing - spacing), with each deeper
		// layer placed 30 units higher.
		for (int i = 0; i < 4; i++) {
			clouds.add(new Cloud(this, 0, i * cloudSpacing - cloudSpacing, 42 + Settings2.maxFps));
		}
		for (int i = 0; i < 4; i++) {
			clouds.add(new Cloud(this, 1, i * cloudSpacing - cloudSpacing, 72 + Settings2.maxFps));
		}
		for (int i = 0; i < 4; i++) {
			clouds.add(new Cloud(this, 2, i * cloudSpacing - cloudSpacing, 102 + Settings2.maxFps));
		}
		// higher layers come first so they are drawn behind the lower ones
		clouds.sort(new CloudDepthComparator(this));
	}

	@Override
	public void dispose() {
		if (loaded) {
			loaded = false;
			background.releaseRef();
			cloudsSprite.releaseRef();
		}
	}

	@Override
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (hidden)
			return;
		this.drawBackground(batch);
		// Batch tint is copied, forced to opaque white for the clouds and restored afterwards, so
		// the caller's tint is left as it was.
		Color oldColor = batch.getColor().cpy();
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		Iterator<Cloud> it$ = this.clouds.iterator();
		while (it$.hasNext()) {
			it$.next().draw(batch);
		}
		batch.setColor(oldColor);
	}

	@Override
	public void drawBackground(SpriteBatch batch) {
		this.background.draw(0.0f, 400.0f, 240.0f, batch);
	}

	@Override
	public void drawLayer(SpriteBatch batch, int layer) {
		Color oldColor = batch.getColor().cpy();
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		Iterator<Cloud> it$ = clouds.iterator();
		while (it$.hasNext()) {
			Cloud curCloud = it$.next();
			// Draws only the clouds of the requested layer, in the back-to-front order set by the
			// constructor's sort.
			if (curCloud.layer == layer)
				curCloud.draw(batch);
		}
		batch.setColor(oldColor);
	}

	@Override
	public void reset() {
		// Textures are acquired only on the first reset after construction or dispose, so repeated
		// resets take no extra references.
		if (!loaded) {
			loaded = true;
			this.cloudsSprite = AnimationManager.getAnimation("dreamlandClouds2", false);
			this.background = AnimationManager.getAnimation("scoresBG", true);
			Iterator<Cloud> it$ = clouds.iterator();
			while (it$.hasNext()) {
				Cloud curCloud = it$.next();
				// Each cloud's target returns to baseY while its position drops 200 units per
				// layer below -200 (layer 0 at -200, layer 2 at -600, plus Settings2.maxFps), so
				// update eases it back up.
				curCloud.targetY = curCloud.baseY;
				curCloud.positionY = -200 - 200 * curCloud.layer + Settings2.maxFps;
			}
		}
	}

	@Override
	public void update(float deltaTime) {
		Iterator<Cloud> it$ = clouds.iterator();
		while (it$.hasNext()) {
			it$.next().update(deltaTime);
		}
	}
}
