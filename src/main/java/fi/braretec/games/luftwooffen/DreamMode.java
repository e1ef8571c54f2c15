/*
 * Runs a 22-second dream run in which the player flies through a generated level while the camera
 * chases it, then shows a time-up panel. getLevel places the player, camera and parallax and
 * builds a LevelGenerator2 level, and onShow loads the shared control and textures.
 * setSoundVolume(delta) advances the player, camera and level until elapsedTime passes 22, and
 * after that it updates only the TimeUpPanel. draw reads the same elapsedTime and alarmY, and the
 * panel moves alarmY. Continue on the panel calls startGame, which switches to the gameplay state
 * and updates the dream statistics.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.games.luftwooffen.characters.Player;
import fi.braretec.games.luftwooffen.controls.Control;
import fi.braretec.games.luftwooffen.effects.DreamState;
import fi.braretec.games.luftwooffen.level.Cloud;
import fi.braretec.games.luftwooffen.level.LevelElement;
import fi.braretec.games.luftwooffen.level.LevelGenerator2;
import fi.braretec.games.luftwooffen.level.LevelObject;
import fi.braretec.games.luftwooffen.missions.MissionData;

public class DreamMode extends BaseScreen implements GameContext {

	private TextureAsset overlayTexture, alarmClockTexture;
	private float elapsedTime;
	private Control control;
	private final Player player;
	private final GraphicsContext2 context;
	private LevelObject level;
	private TimeUpPanel timeUp;
	private float overlayScaleX, overlayScaleY;

	private final InputHandler inputHandler;
	private final RenderableLevel renderable;

	public DreamMode(Player player, GraphicsContext2 context) {
		this.player = player;
		this.context = context;
		this.inputHandler = new DreamlandBackground(context);
		this.renderable = new DreamState();
		alarmY = 70f;
		shadeColor = new Color(0, 0, 0, 0.5f);
	}

	@Override
	public void dispose() {
		Game.getInstance().changeState("menu");
	}

	@Override
	protected void onHide() {
		control.dispose();
		((DreamlandBackground) inputHandler).disposeTextures();
		if (timeUp != null) {
			timeUp.dispose();
		}
	}

	/**
	 * Vertical position of the alarm clock; it starts at 70, and once the time-up panel exists,
	 * each panel update overwrites it with the panel's tween value.
	 */
	float alarmY;

	private final Color shadeColor;

	@Override
	protected void draw() {
		SpriteBatch spriteBatch = graphics.beginBatch();
		control.draw(spriteBatch);
		overlayTexture.draw(0, 400, 240, overlayScaleX, overlayScaleY, 0,
				spriteBatch);
		float alarmY = this.alarmY;
		// After time is up, the clock is drawn with the panel's bob, and the buttons are rendered
		// inside the same batch; before that, the batch is ended so the shade arc can be filled as
		// a shape with blending on, and blending is switched off again afterwards.
		if (timeUp != null) {
			timeUp.draw(spriteBatch);
			alarmClockTexture.draw(elapsedTime, 400f, alarmY, 1, timeUp.bob,
					spriteBatch);
			renderButtons();
			graphics.endBatch();
		} else {
			alarmClockTexture.draw(elapsedTime, 400f, alarmY, spriteBatch);
			graphics.endBatch();
			Gdx.gl.glEnable(GL20.GL_BLEND);
			// Shade alpha falls linearly from 1 at 0 seconds to 0 at 22 seconds, for example 0.5
			// at 11 seconds, which matches the time limit checked in setSoundVolume.
			float alpha = 1f - elapsedTime / 22f;
			graphics.shapes.fillArc(393f, alarmY - 11, 45, alpha, shadeColor);
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}

	}

	@Override
	public InputHandler getInputHandler() {
		return inputHandler;
	}

	@Override
	public BaseScreen getMenu() {
		return this;
	}

	@Override
	public RenderableLevel getRenderable() {
		return renderable;
	}

	/**
	 * Prepares a fresh dream run and returns its level; missions are reset and the parallax and
	 * element cache are cleared before the player and camera are placed.
	 */
	@Override
	public LevelObject getLevel() {
		MissionData[] all = MissionData.values();
		for(MissionData data : all) {
			data.resetIfResettable(0);
		}
		LevelElement.parallax.setScaleRaw(0, 0);
		LevelElement.clearCache();
		// Places the player at (-250, 220) with velocity (400, 50) and the camera at (250, 50);
		// the parallax scale is then taken from that camera position.
		player.respawnAt(-250, 220, 10, true);
		player.getVelocity().set(400, 50);
		context.setPosition(250, 50, 1);
		LevelElement.parallax.setScale(context.getX(), context.getY());
		GameplayState.paused = false;
		// Cloud frames and regions are loaded here only when the gameplay state has not already
		// loaded them.
		if (!GameplayState.loaded) {
			Cloud.loadFrames();
			AnimationManager.finishFrame();
			AnimationManager.reloadRegions();
		}
		// The generator receives from stats the number of dreams played so far.
		level = new LevelGenerator2(
				Game.getInstance().getStats().getInt("games", "dreams"));
		return level;
	}

	/**
	 * Reuses the gameplay state's control, setting control type 1 first if none exists yet; the
	 * control is loaded here and disposed in onHide.
	 */
	@Override
	protected void onShow() {
		control = GameplayState.getInstance().control;
		if (control == null) {
			GameplayState.getInstance().setControlType(1);
			control = GameplayState.getInstance().control;
		}
		control.load();
		overlayTexture = AnimationManager.getAnimation("dreamOverlay", true);
		overlayScaleX = Settings2.screenWidth / overlayTexture.getHeight(0);
		overlayScaleY = Settings2.screenHeight / overlayTexture.getWidth(0);
		alarmClockTexture = AnimationManager.getAnimation("alarmClock", false);
	}

	@Override
	protected void onSubScreenClosed(boolean autoNavigate, int handling) {

	}

	/**
	 * Runs from the continue button: it switches to gameplay, then counts this dream in stats.
	 * Only on the first dream (a count of 0 before the increment) are this run's diamonds stored
	 * as the best dream score.
	 */
	final void startGame() {
		Game g = Game.getInstance();
		g.changeState("gameplay");
		int dreamsPlayed = g.getStats().getInt("games", "dreams");
		boolean firstTime = dreamsPlayed == 0;
		g.getStats().incrementValue("games", "dreams");
		if (firstTime) {
			int highscore = MissionData.diamondsInOneGame.getValue();
			Game.getInstance()
					.getStats()
					.putString("best", "dream",
							Integer.toString(highscore));
		}
		LuftWooffen.savegame.dr = 0;
	}

	@Override
	public void pause() {
	}

	@Override
	public void setMusicVolume(float musicVolume) {
	}

	@Override
	protected void onTouchDown2(float x, float y) {
		control.onTouchDown(x, y);
	}

	@Override
	public void onTouchDragged2(float x, float y) {
		control.onTouchDragged(x, y);
	}

	@Override
	protected void onTouchUp2(float x, float y) {
		control.onTouchUp(x, y);
	}

	@Override
	protected void onUpdate(float delta) {
		control.update(delta);
		elapsedTime += delta;
	}

	/**
	 * Per-frame step driven by delta. Nothing moves while GameplayState is paused; after 22
	 * seconds the TimeUpPanel is created once and updated in place of the player and level.
	 */
	@Override
	public void setSoundVolume(float delta) {
		if (!GameplayState.paused) {
			if (elapsedTime > 22f) {
				if (timeUp == null) {
					timeUp = new TimeUpPanel(this);
				}
				timeUp.update(delta);
			} else {
				player.update(delta);
				final float x = player.getX(), y = player.getY();
				// The camera eases toward a point 440 units right of the player: with delta 1/60,
				// vChase is 0.05, so a 190-unit gap in x closes by 9.5 this frame, while y closes
				// at 0.3 of that rate, or 1.5% of its gap.
				float vChase = delta * 3;
				float camX = context.getX(), camY = context.getY();
				context.setPosition(
						camX
								+ (x + 440f - context
										.getX()) * vChase, camY
								+ (y - context.getY()) * vChase * 0.3f, 1);
				// Parallax and level follow the camera's new position, so they are updated after
				// the camera moves.
				LevelElement.parallax.setScaleRaw(context.getX(), context.getY());
				LevelElement.parallax.update((delta));
				level.update(delta, context);

			}
		}
	}
}
