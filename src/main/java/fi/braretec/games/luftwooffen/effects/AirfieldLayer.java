/*
 * Drives the landing at the end of a zone. Once installed as the gameplay renderable, it steers
 * the shared camera and the player toward the x given to setTargetX. It also draws the airfield
 * behind the level and slides black bars over the view. Until the player is 160 units past the
 * target, the player, parallax and level objects keep updating. After that they stop, and a timer
 * runs until the zone is finished. isFinished never returns true, so the scene ends only through
 * finishZone.
 */
package fi.braretec.games.luftwooffen.effects;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.games.luftwooffen.GameSession;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.RenderableLevel;
import fi.braretec.games.luftwooffen.characters.Player;
import fi.braretec.games.luftwooffen.level.LevelElement;
import fi.braretec.games.luftwooffen.level.LevelObject;
import fi.braretec.games.luftwooffen.missions.MissionData;

class AirfieldLayer implements RenderableLevel {

    private float climb;
    private float time;

    private float targetX;

    private final GraphicsContext2 sprite;

    private final TextureAsset airFieldTexture;
    private final TextureAsset airFieldFrontTexture;
    private final TextureAsset wavingManTexture;

    private final GameSession effects;

    private float bonusTimer;

    public AirfieldLayer(GameSession effects) {
        // This is the same graphics context that update moves as the camera.
        this.sprite = GameplayState.getInstance().getGraphics();

        airFieldTexture = AnimationManager.getAnimation("airField", false);
        airFieldFrontTexture = AnimationManager.getAnimation("airFieldFront", false);
        wavingManTexture = AnimationManager.getAnimation("wavingMan", false);

        this.effects = effects;
    }

    @Override
    public void renderBack(GraphicsContext2 gc) {
        gc.draw(airFieldTexture, time, targetX, 40, 100, -1f, 1, 0);

        gc.draw(airFieldFrontTexture, time, targetX, 40, 2, -1f, 1, 0);

        // The loop body runs once, with i at 0, drawing one black figure 100 to the right of the
        // target.
        for (int i=0;i<1;i++) {
            gc.draw(wavingManTexture, time, Color.BLACK, targetX + 100 + 60 * i, 80, 1, 1f, 1f, 0);
        }

        gc.draw(wavingManTexture, time, Color.WHITE, targetX - (160), 140, 90, 0.7f, 0.7f, 0);
    }

    @Override
    public void renderFront(GraphicsContext gc) {
        gc.shapes.setTransform(gc.projection);

        // The bars grow at 400 units per second of climb and stop at 70, which is reached after
        // 0.175 s.
        float slideUp = Math.min(climb*400, 70);

        gc.shapes.addRectTriangles(Settings2.frameSkip+0,480-slideUp - Settings2.maxFps, 800-Settings2.frameSkip*2, slideUp, Color.BLACK);
        gc.shapes.addRectTriangles(Settings2.frameSkip+0,Settings2.maxFps, 800-Settings2.frameSkip*2, slideUp, Color.BLACK);

        gc.shapes.end();
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void dispose() {
        climb = 0;
        time = 0;
    }

    public void setTargetX(float x, float y) {
        this.targetX = x;
    }

    @Override
    public void update(float delta, LevelObject levelObject) {
        time += delta;

        climb += delta;

        float cameraX = sprite.getCameraX();

        // The camera eases toward the player's x plus 400, capped at targetX minus 160 plus
        // Settings2.frameSkip. Each update closes twice delta of the remaining gap.
        cameraX = cameraX + (Math.min(GameplayState.player.getX()+400, targetX-160 + Settings2.frameSkip) - cameraX)*delta*2;

        float cameraY = sprite.getCameraY() + (250 - sprite.getCameraY())*delta;

        sprite.setPosition(cameraX, cameraY, 1f);


        GameplayState.player.climbing = true;
        Player.descending = true;

        float y = GameplayState.player.getY();

        // previousY is pulled toward 140 by 50 times delta of the gap, which is about 0.83 of it
        // at 60 updates per second.
        Player.previousY = y + (140 - y)*delta*50;

        float speed = GameplayState.player.mode.getPivot();

        GameplayState.player.mode.setPivot(speed + (50 - speed)*delta*0.2f);

        // Holds the player at a height of 125 or above.
        if (GameplayState.player.getY() < 125) {
            GameplayState.player.setPosition(GameplayState.player.getX(), 125);
        }

        // Past the airfield: finish the zone after a short delay
        if (GameplayState.player.getX() - targetX > 160) {
            // The timer accumulates only while the player is past the threshold. Once it is above
            // 2 s, finishZone is called and zoneFinished is set to 10.
            bonusTimer += delta;

            if (bonusTimer > 2f) {
                effects.finishZone();
                MissionData.zoneFinished.setValue(10);
            }
        } else {
            GameplayState.player.update(delta);

            LevelElement.parallax.setScaleRaw(sprite.getCameraX(), sprite.getCameraY());
            LevelElement.parallax.update(delta);

            levelObject.update(delta, sprite);

            // A forward velocity of at least 20 keeps the player moving toward the threshold.
            if (GameplayState.player.getVelocity().x < 20) {
                GameplayState.player.getVelocity().set(20, GameplayState.player.getVelocity().y);
            }
        }

    }

}
