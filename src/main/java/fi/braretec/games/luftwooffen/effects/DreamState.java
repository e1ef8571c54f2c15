/*
 * A level with no drawing, updating or disposal of its own that reports itself finished on the
 * first isFinished check, after storing the player's current Y as Player.previousY, setting
 * Player.descending and asking MusicManager for the "dream" music.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.MusicManager;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.RenderableLevel;
import fi.braretec.games.luftwooffen.characters.Player;
import fi.braretec.games.luftwooffen.level.LevelObject;

public class DreamState implements RenderableLevel {

	@Override
	public void renderBack(GraphicsContext2 g2) {
	}

	@Override
	public void renderFront(GraphicsContext g2) {
	}

	@Override
	public boolean isFinished() {
		// These three steps sit in isFinished, not in a one-time setup, so every call repeats all
		// of them.
		Player.previousY = GameplayState.player.getY();
		Player.descending = true;
		MusicManager.playMusic("dream", true);
		return true;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void update(float delta, LevelObject level) {
	}

}
