/*
 * Places a stationary mermaid obstacle whose MermaidSprite follows the level object's coordinates.
 * The sprite is drawn with a happy texture until the player collides; the collision switches it to
 * an angry texture and kills the player. isAlive always returns true, so this object never reports
 * itself finished.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;

public class MermaidLevel extends PhysicalLevelObject {
	private final TextureAsset happyTexture;
	private final TextureAsset angryTexture;
	private TextureAsset currentTexture;
	private final MermaidSprite mermaid;

	public MermaidLevel() {
		super(new MermaidSprite());
		happyTexture = loadTexture("mermaidHappy");
		angryTexture = loadTexture("mermaidAngry");
		currentTexture = happyTexture;
		mermaid = (MermaidSprite) body;
		mermaid.setLevel(1);
		LevelElement.setParallaxSpeed(this, 1);
	}

	@Override
	public void translate(float x, float y) {
		super.translate(x, y);
		mermaid.translate(posX, posY);
	}

	@Override
	protected void renderSprite(GraphicsContext2 g) {
		// The points value is passed as the animation frame.
		mermaid.drawFrame(g, currentTexture, points);
	}

	@Override
	protected void renderDebug(ShapeRenderer shapes) {

	}

	@Override
	protected void onCollision() {
		currentTexture = angryTexture;
		GameplayState.player.kill();
	}

	@Override
	protected boolean isAlive() {
		return true;
	}

	@Override
	protected void updateState(float delta) {

	}

}
