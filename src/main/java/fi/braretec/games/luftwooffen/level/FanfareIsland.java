/*
 * An island marker that shows a firework and fixes a target value as the player nears it. Between
 * 300 and 900 units ahead of the player, it places the firework 20 units below its draw point. On
 * the first such update it takes the target from mission data or the player's score, depending on
 * its type. Within 300 units it becomes triggered, and the firework is then updated and follows
 * the island.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.effects.Firework;
import fi.braretec.games.luftwooffen.missions.MissionData;

public class FanfareIsland extends LevelElement {

	private Firework sprite;
	private FanfareType type;
	private boolean shown, triggered;
	
	private TextureAsset texture;

	private int targetValue;

	@Override
	public void drawSprite(GraphicsContext2 graphics) {
		graphics.draw(texture, 0, drawX, drawY, points + 2);
		if (shown) {
			sprite.render(graphics, points + 1);
		}
	}

	@Override
	public void drawShape(ShapeRenderer graphics) {
	}

	@Override
	protected void updateState(float deltaT) {
		if (triggered ) {
			sprite.update(deltaT);
			sprite.setOrigin(drawX, drawY);
			return;
		} 
		if (drawX < GameplayState.player.getX() + 300){
			triggered = true;
		}
		else if (drawX < GameplayState.player.getX() + 900) {
			sprite.setOrigin(drawX, drawY-20);
			if (!shown){
				// This runs only before shown is set, so the target reflects the state at that
				// first moment.
				switch (type) {
				case ZONE:
					targetValue = MissionData.zoneFinished.getValue()+1;
					break;
				case DIAMOND:
					targetValue = MissionData.diamondsInOneGame.getValue();
					break;
				case SCORE:
					// The player's x divided by 3 is added to the score and truncated; for
					// example, score 1000 at x 3000 gives 2000.
					targetValue = (int) (GameplayState.player.getScore() +GameplayState.player.getX()/3f);
					break;
				default:
				}
			}
			shown = true;
		}
	}

	public enum FanfareType {
		ZONE, DIAMOND, SCORE;
	}

}
