/*
 * Supplies the framework's animation optimizer with a fixed list of 36 animation names to
 * register, each paired with an integer group and the flag false. Registration happens in
 * onOptimize in the listed order. The atlas hooks do no work, and tryLoadAtlas answers true for
 * every atlas.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.animation.AnimationOptimizer;
import fi.braretec.framework.animation.PageEntry;
import fi.braretec.framework.animation.TextureRegionHolder;

public class GameAnimationOptimizer extends AnimationOptimizer {

	public GameAnimationOptimizer() {
		super(1024, 2);
	}

	/**
	 * Group 1 holds the most names, 18 in all: the islands, the sun, the volcano, bird and diamond
	 * animations. Group 4 holds the plane, smoke, rabbit and transform; group 2 the five clouds;
	 * group 3 the HUD and control graphics; group 5 the pirate ship; group 6 the three skies.
	 */
	@Override
	protected void onOptimize() {
		register(new TextureRegionHolder("charlesPlane", 4, false));
		register(new TextureRegionHolder("smokeLines", 4, false));
		register(new TextureRegionHolder("rabbit", 4, false));
		register(new TextureRegionHolder("transformAnimation", 4, false));
		register(new TextureRegionHolder("pirateShipSide", 5, false));
		register(new TextureRegionHolder("island1", 1, false));
		register(new TextureRegionHolder("island2", 1, false));
		register(new TextureRegionHolder("island3", 1, false));
		register(new TextureRegionHolder("island4", 1, false));
		register(new TextureRegionHolder("island5", 1, false));
		register(new TextureRegionHolder("monoIsland1", 1, false));
		register(new TextureRegionHolder("monoIsland2", 1, false));
		register(new TextureRegionHolder("monoIsland3", 1, false));
		register(new TextureRegionHolder("monoIsland4", 1, false));
		register(new TextureRegionHolder("monoIsland5", 1, false));
		register(new TextureRegionHolder("theSun", 1, false));
		register(new TextureRegionHolder("volcanoIslandErupt", 1, false));
		register(new TextureRegionHolder("volcanoIsland", 1, false));
		register(new TextureRegionHolder("birdExplosion", 1, false));
		register(new TextureRegionHolder("birdFlying", 1, false));
		register(new TextureRegionHolder("redDiamond", 1, false));
		register(new TextureRegionHolder("blueDiamond", 1, false));
		register(new TextureRegionHolder("brownDiamond", 1, false));
		register(new TextureRegionHolder("cloud1", 2, false));
		register(new TextureRegionHolder("cloud2", 2, false));
		register(new TextureRegionHolder("cloud3", 2, false));
		register(new TextureRegionHolder("cloud4", 2, false));
		register(new TextureRegionHolder("cloud5", 2, false));
		register(new TextureRegionHolder("shootButton", 3, false));
		register(new TextureRegionHolder("throttle", 3, false));
		register(new TextureRegionHolder("fuelMeterBG", 3, false));
		register(new TextureRegionHolder("fuelMeterIndicator", 3, false));
		register(new TextureRegionHolder("hud", 3, false));
		register(new TextureRegionHolder("backgroundSky", 6, false));
		register(new TextureRegionHolder("backgroundSky2", 6, false));
		register(new TextureRegionHolder("backgroundSky3", 6, false));
	}

	/**
	 * Left empty, so loading an atlas has no game-specific side effect here.
	 */
	@Override
	protected void onLoadAtlas(String atlas, PageEntry content) {
	}

	/**
	 * Returns true for any atlas name and content without examining either.
	 */
	@Override
	protected boolean tryLoadAtlas(String atlas, PageEntry content) {
		return true;
	}

}
