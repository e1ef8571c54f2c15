/*
 * Places the landing airfield in the level as a parallax element. When the player gets near it,
 * rendering is handed to an AirfieldLayer. The element's position is forwarded to that layer on
 * every translate and update.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameSession;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.GameScreen;
import fi.braretec.games.luftwooffen.level.LevelElement;

public class AirfieldBackground extends LevelElement {

    private final AirfieldLayer airfieldLayer;

    private boolean spawned;


    public AirfieldBackground(GameSession effects) {
        airfieldLayer = new AirfieldLayer(effects);

        setParallaxSpeed(this, 1);
    }

    @Override
    public void translate(float dx, float dy) {
        super.translate(dx, dy);

        airfieldLayer.setTargetX(posX, posY);
    }

    @Override
    public void drawSprite(GraphicsContext2 gc) {
        airfieldLayer.renderBack(gc);
    }

    @Override
    public void drawShape(ShapeRenderer shapes) {
    }

    @Override
    protected void updateState(float delta) {
        airfieldLayer.setTargetX(drawX, drawY);

        // Hand over to the landing scene once the airfield is close enough
        if (!spawned && drawX - GameplayState.player.getX() < 2000) {
            // Fires when the element's draw x is less than 2000 ahead of the player, for example
            // drawX 5000 with the player at 3100. It also fires if the element is already behind
            // the player.
            GameplayState.getInstance().setRenderable(airfieldLayer);
            GameScreen.setShown(false);

            if (GameplayState.player.isTransformed())
                GameplayState.player.finishAbility();

            // Stops the handover from repeating on later updates.
            spawned = true;
        }
    }
}
