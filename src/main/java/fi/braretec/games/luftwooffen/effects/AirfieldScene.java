/*
 * Plays the takeoff at the start of a zone. For the first 0.5 s update pins the player on the
 * ground; after that it accelerates the player along the runway until it climbs above 200, with
 * the camera and black bars following. Once the player passes x 600, the bars slide away and
 * finished is set. isFinished then restarts the day music and may submit a sound task. dispose
 * clears the run state so the scene can play again.
 */
package fi.braretec.games.luftwooffen.effects;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.Game;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.games.luftwooffen.GameScreen;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.MissionStatusPopup;
import fi.braretec.games.luftwooffen.RenderableLevel;
import fi.braretec.games.luftwooffen.characters.Player;
import fi.braretec.games.luftwooffen.level.LevelElement;
import fi.braretec.games.luftwooffen.level.LevelObject;

// Opening scene: the player takes off from the airfield. Once the player has
// flown past it, the black bars slide away and the scene finishes.

public class AirfieldScene implements RenderableLevel {

    private float time;

    private float progress;

    private float slide;
    private boolean cruising;

    private boolean finished;
    private boolean passedTarget;
    private boolean updated;

    private final TextureAsset airFieldTexture;
    private final TextureAsset airFieldFrontTexture;


    private final TextureAsset wavingManTexture;

    private final GraphicsContext2 sprite;

    /**
     * Counts finished runs that had sound enabled. dispose does not reset it, so the three-run
     * cycle spans replays.
     */
    private int frameCount;

    public AirfieldScene(GraphicsContext2 sprite) {
        airFieldTexture = AnimationManager.getAnimation("airField", false);
        airFieldFrontTexture = AnimationManager.getAnimation("airFieldFront", false);
        wavingManTexture = AnimationManager.getAnimation("wavingMan", false);

        this.sprite = sprite;

        this.frameCount = 0;
    }

    private void spawnEffect() {
        // isFinished calls this every time while finished is true. The updated flag limits the
        // work to once per run, until dispose clears it.
        if (!updated ) {
            updated = true;
            if (Settings2.soundEnabled) {
                // The counter is incremented before the check, so run 1 submits the task, and so
                // do runs 4 and 7.
                frameCount++;

                // Only every third finished scene submits the task
                if (frameCount % 3 == 1)
                    Game.runOnExecutor(new ParisSoundTask(this));
            }
        }
    }

    @Override
    public void renderBack(GraphicsContext2 gc) {
        gc.draw(airFieldTexture, time, 90, 40, 100);

        gc.draw(airFieldFrontTexture, time, 90, 40, 2);

        // The loop runs once, drawing one black figure at x -100.
        for (int i=0;i<1;i++) {
            gc.draw(wavingManTexture, time, Color.BLACK, -100 + 60 * i, 80, 1, 1f, 1f, 0);
        }

        gc.draw(wavingManTexture, time, Color.WHITE, 250, 140, 90, 0.7f, 0.7f, 0);
    }

    @Override
    public void renderFront(GraphicsContext gc) {

        gc.shapes.setTransform(gc.projection);

        // slide grows until the player passes x 600, so the bars reach 70 after 0.175 s. slide is
        // then set to 0.5 and falls, so the bars stay at 70 until slide drops under 0.175, and
        // they vanish at 0.
        float slideUp = Math.min(slide*400, 70);

        // Bars only cover the left part of the screen while the mission status popup is shown
        BaseScreen screen;
        // mapShowing is false when there is no screen, no sub-screen, or a sub-screen of another
        // class.
        boolean mapShowing = GameplayState.paused && !((screen = Game.getInstance().getScreen())==null || screen.getSubScreen() == null || screen.getSubScreen().getClass() != MissionStatusPopup.class);
        float right = mapShowing ? 415 : 800;
        gc.shapes.addRectTriangles(Settings2.frameSkip+0,480-slideUp - Settings2.maxFps, right-Settings2.frameSkip*2, slideUp - Settings2.maxFps, Color.BLACK);
        gc.shapes.addRectTriangles(Settings2.frameSkip, Settings2.maxFps, right-Settings2.frameSkip*2, slideUp, Color.BLACK);

        gc.shapes.end();
    }

    @Override
    public void update(float delta, LevelObject levelObject) {
        time += delta;

        MusicManager.stopMusic();

        if (passedTarget)
            slide -= delta;
        else
            slide += delta;

        // progress reaches 1 after 2.5 s and scales the delta passed to player.update. At 1 s the
        // player advances at 0.4 of normal rate.
        progress += delta*0.4f;

        if (progress > 1f)
            progress = 1f;

        Player player = GameplayState.player;

        player.update(delta*progress);

        if (time < 0.5f) {
            // Set player to right altitude in the beginning
            player.climbing = true;
            player.setSpeed(0);

            player.setPosition(-200, 125);

        } else {
            float y = player.getY();
            float spd = player.getSpeed();

            if (!cruising) {
                // Speed stays 0 until the player reaches x 100. After that it eases toward 60,
                // closing delta of the gap per update.
                if (player.getX() < 100) {
                    spd = 0;
                } else {
                    spd = spd + (60 - spd)*delta;
                    // Climbing above 200 ends the takeoff phase. climbing is cleared, and from
                    // then on speed eases toward 20 five times faster.
                    if (y > 200) {
                        cruising = true;
                        player.climbing = false;
                    }
                }
            } else {
                spd = spd + (20 - spd)*delta*5;
            }

            player.setSpeed(spd);
        }

        // Camera x aims at 250 during takeoff and at 250 plus the player's x once cruising,
        // closing three times delta of the gap. Camera y follows the player directly.
        float spd = 250;
        if (cruising)
            spd += player.getX();

        float cameraX = sprite.getCameraX();
        float cameraY = player.getY();

        sprite.setPosition(cameraX + (spd - cameraX)*delta*3, cameraY, 1f);

        LevelElement.parallax.setScaleRaw(sprite.getCameraX(), sprite.getCameraY());
        LevelElement.parallax.update(delta);

        levelObject.update(delta, sprite);

        if (player.getX() > 600 && !passedTarget) {
            // When passed the target, start sliding the scene down
            passedTarget = true;
            // slide then falls at 1 per second, so finished is set about 0.5 s later.
            slide = 0.5f;
        }
        if (slide < 0) {
            finished = true;
            // Puts the player back into normal-play state and shows the game screen, which dispose
            // hides.
            Player.previousY = player.getY();
            Player.descending = true;
            player.climbing = true;

            GameScreen.setShown(true);
        }
    }

    @Override
    public boolean isFinished() {
        if (finished) {
            // These run on every isFinished call while finished is true.
            MusicManager.stopMusic();
            MusicManager.playMusic("day", true);

            spawnEffect();
        }

        return finished;
    }

    @Override
    public void dispose() {
        time = 0;
        cruising = false;

        progress = 0;
        finished = false;
        slide = 0;
        passedTarget = false;

        updated = false;

        GameScreen.setShown(false);
    }

}
