/*
 * Wraps a MysteryBox as a pickup that follows the level object's position. On collision the box is
 * marked dead, the save game's field m is set to 1, a spark rain is spawned and a sound plays.
 * After that, isOutOfRange becomes true and isAlive reports the object finished.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.LuftWooffen;

public class MysteryBoxLevel extends PhysicalLevelObject {
	private final TextureAsset mysteryBoxTexture;

	public MysteryBoxLevel() {
		super(new MysteryBox());
		LevelElement.setParallaxSpeed(this, 1);
		mysteryBoxTexture = loadTexture("mysteryboxGame");
		((MysteryBox) body).setTexture(mysteryBoxTexture);
		((MysteryBox) body).setLevel(1);
	}

	@Override
	public void translate(float x, float y) {
		super.translate(x, y);
		body.translate(posX, posY);
	}

	@Override
	protected void renderSprite(GraphicsContext2 g) {
		body.draw(g);
	}

	@Override
	protected void renderDebug(ShapeRenderer shapes) {

	}

	@Override
	protected void updateState(float delta) {
	}

	@Override
	protected void onCollision() {
		body.setDead(true);
		LuftWooffen.savegame.m = 1;
		GameplayState.specialEffects.spawnSparkRain(body.getX(), body.getY(), 0.61328125f,
			0.4140625f, 0.1953125f);
		GameSounds.pickedUpMysteryBox.play();
	}

	@Override
	public void addPoints(int points) {
		super.addPoints(points);
		// Points are also copied into body.layer, which MysteryBox.draw uses as its frame.
		body.layer = points;
	}

	@Override
	protected boolean isAlive() {
		return !body.isOutOfRange();
	}
}
