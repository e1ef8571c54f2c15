/*
 * Runs the gameplay screen. It builds the player, session, director and effect components once,
 * starts a level when the state is prepared and tears the level down when it is hidden. Each
 * frame, update picks a delta, smoothed or split, hands it to updateStep, and then draws.
 * updateStep alternates odd and even halves of its work at a doubled step. Static fields share the
 * player, camera, effects and the flags pauseRequested, levelActive and zoneCompleted with the
 * rest of the game, and setMode picks the context that supplies input, renderable and menu screen.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.WindowedMean;

import fi.braretec.framework.Game;
import fi.braretec.framework.ComponentScreen;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.scroll.ScrollMap;
import fi.braretec.games.luftwooffen.characters.Player;
import fi.braretec.games.luftwooffen.controls.ArrowsControl;
import fi.braretec.games.luftwooffen.controls.ButtonControl;
import fi.braretec.games.luftwooffen.controls.Control;
import fi.braretec.games.luftwooffen.controls.PedalsLeftRight;
import fi.braretec.games.luftwooffen.controls.PedalsRightLeft;
import fi.braretec.games.luftwooffen.controls.TapControl;
import fi.braretec.games.luftwooffen.controls.TapNButton;
import fi.braretec.games.luftwooffen.controls.TapNSlideNButton;
import fi.braretec.games.luftwooffen.controls.TapNSlider;
import fi.braretec.games.luftwooffen.effects.EffectManager;
import fi.braretec.games.luftwooffen.effects.EffectSystem;
import fi.braretec.games.luftwooffen.effects.ExplosionEffects;
import fi.braretec.games.luftwooffen.effects.ShockWaveSpawner;
import fi.braretec.games.luftwooffen.effects.SpecialEffects;
import fi.braretec.games.luftwooffen.level.DiamondBirdLayer;
import fi.braretec.games.luftwooffen.level.LevelElement;
import fi.braretec.games.luftwooffen.level.LevelObject;
import fi.braretec.games.luftwooffen.missions.MissionManager;
import fi.braretec.games.luftwooffen.powerups.ActivePowerup;

/**
 * GamePlayState contains the main game loop.
 *
 */
public class GameplayState extends ComponentScreen
{
	/**
	 * Set by the constructor, so getInstance and requestPause see the instance built most
	 * recently.
	 */
	private static GameplayState instance;
	public static Player player;
	public static SpecialEffects specialEffects;
	public static ExplosionEffects explosionEffects;
	public static EffectSystem effectSystem;
	public static ShockWaveSpawner shockWaves;
	public static DiamondBirdLayer diamondBirds;
	public static float timeScale, speedFactor;
	public static volatile boolean paused;
	public static boolean overlayActive, endRequested, loaded;
	public static OrthographicCamera camera;
	/**
	 * pauseRequested is set by requestPause and cleared by onPause; while it is true, updateStep
	 * skips input, component and effect updates, but the screen still updates.
	 */
	public static volatile boolean pauseRequested, ready;
	public static boolean zoneCompleted, levelActive;
	private LevelObject level;
	private GameContext context;
	private RenderableLevel renderable;
	private DreamMode dreamMode;
	/**
	 * Carries leftover frame time between updates in low-power stepping.
	 */
	private float accumulator;
	public Control control;
	public InputHandler input;
	/**
	 * Step length in seconds that low-power stepping uses to split a long frame.
	 */
	private final float fixedStep;
	private final WindowedMean frameMean;
	public final GameSession session;
	private final GameDirector director;
	private final ScrollMap scrollMap;
	/**
	 * Flipped on every updateStep call, so alternate calls do the odd and even halves of the work.
	 */
	private boolean oddStep;
	public final EffectManager effectManager;

	public static GameplayState getInstance()
	{
		return instance;
	}
	
	public static void completeZone()
	{
		zoneCompleted = true;
		GameScreen.onZoneCompleted();
	}
	
	public static void requestPause()
	{
		// The request goes through only when this state is current, no pause is pending, the
		// screen is a GameScreen and no overlay is open; otherwise it is dropped.
		if(Game.getInstance().getCurrentState() == instance && !pauseRequested)
		if(instance.screen instanceof GameScreen)
		{
			GameScreen gs = (GameScreen)instance.screen;
			if(gs.isOverlayOpen()) return;
			
			pauseRequested = true;
			gs.showPauseMenu();
		}
	}
	
	public GameplayState()
	{
		super("gameplay", new GraphicsContext2());
		setLoading(true);
		fixedStep = 0.021f;
		frameMean = new WindowedMean(8);
		// The static fields are assigned here, so a later construction replaces the instance,
		// camera, player and effects that other code reads.
		instance = this;
		camera = graphics.getCamera();
		player = new Player();
		session = new GameSession( player, graphics );
		// Runs before anything uses context, so input, renderable and screen are set from the
		// start.
		setMode(GamePlayMode.ENDLESS);
		// The viewport is a placeholder until onPause sizes it to the level length.
		graphics.setViewport(-1000, 30, 500000, 600);
		director = new GameDirector();
		specialEffects = new SpecialEffects();
		diamondBirds = new DiamondBirdLayer();
		explosionEffects = new ExplosionEffects();
		effectSystem = new EffectSystem();
		shockWaves = new ShockWaveSpawner();
		addComponent( specialEffects );
		addComponent( diamondBirds );
		addComponent( explosionEffects );
		addComponent( effectSystem );
		addComponent( shockWaves );
		timeScale = 1.0f;
		speedFactor = 1.0f;
		scrollMap = new ScrollMap(40, true, false);
		scrollMap.init(0, 0, 1000, 1000);
		oddStep = false;
		ActivePowerup.createAll();
		loadTask = new ScreenSwitcher( this );
		effectManager = new EffectManager();
	}

	@Override
	protected void goToMenu()
	{
		Game.getInstance().changeState("menu");
	}

	@Override
	public void back()
	{
		if(screen.isShowingSubScreen()) screen.dispose();
		else if(screen instanceof GameScreen) ((GameScreen)screen).showExitDialog();
	}


	@Override
	protected void onResume()
	{
		// Tears down the running level: uses the player's ability, hides the screen, disposes any
		// level, suspends the game and clears gameplayActive.
		player.useAbility();
		GameSounds.unloadAll();
		screen.hide();
		if(level != null) level.dispose();
		Game.getInstance().suspendGame();
		LuftWooffen.gameplayActive = false;
	}

	@Override
	protected void draw()
	{
		
		float width = graphics.getViewWidth();
		float height = graphics.getViewHeight();
		graphics.updateCamera();
		
		
		graphics.applyCamera();
		input.setPosition(width, height);
		// World layers are drawn in order, with later ones covering earlier ones: level, the
		// active renderable's back layer, birds, special effects, player, then the effect manager.
		level.render(graphics);
		if ( levelActive )
		{
			renderable.renderBack(graphics);
		}
		diamondBirds.render(graphics);
		specialEffects.render(graphics);
		player.draw(graphics);
		effectManager.render(graphics);
		// Explosions, the effect system and shock waves share one sprite batch between
		// beginSprites and endSprites.
		graphics.beginSprites();
		explosionEffects.render(graphics);
		effectSystem.render(graphics);
		shockWaves.render(graphics);
		graphics.endSprites();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		GraphicsContext.current.shapes.resetTransform();
		level.renderShapes(GraphicsContext.current.shapes, graphics);
		GraphicsContext.current.shapes.end();
		// Special-effect shapes are hidden while a pause is pending.
		if ( !pauseRequested ) specialEffects.renderShapes(GraphicsContext.current.shapes, graphics);
		GraphicsContext.current.batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		screen.drawScreen();
		
		Gdx.gl.glEnable(GL20.GL_BLEND);
		// The banner and the renderable's front layer are drawn after screen.drawScreen, so they
		// appear over it.
		GraphicsContext.current.shapes.setTransform(GraphicsContext.current.projection);
		if (zoneCompleted) GameScreen.drawZoneBanner();
		if ( levelActive ) renderable.renderFront(GraphicsContext.current);
	}
	
	public GraphicsContext2 getGraphics()
	{
		return graphics;
	}

	public void pauseGame()
	{
		pause();
	}
	@Override
	protected void onPause() {
		MissionManager.setEnabled(false);
		GamePlayMode mode;
		// A nonzero savegame dr value starts dream mode; any other value starts endless mode.
		if(LuftWooffen.savegame.dr != 0) mode = GamePlayMode.DREAM;
		else mode = GamePlayMode.ENDLESS;
		setMode( mode );
		ActivePowerup.applyUpgrades();
		zoneCompleted = false;
		Gdx.gl.glLineWidth(1.0f);
		scrollMap.setBaseScale(0.0f, 0.0f);
		specialEffects.updateEmitters();
		input.reset();
		screen.show();
		fadeOut = true;
		pauseRequested = false;
		director.reset();
		// The level comes from the context that setMode has just chosen, and its length sets the
		// viewport from -150 to the level's end.
		level = context.getLevel();
		graphics.setViewport(-150, 30, level.getLength(), 600);
		director.setLevel(level, mode);
		levelActive = true;
		renderable.dispose();
		// Five level updates with zero time and the sound volume at 0 settle the level and its
		// parallax scale before the first frame.
		for ( int i=0; i<5; i++)
		{
			context.setSoundVolume(0);
			level.update( 0f, graphics );
			LevelElement.parallax.setScaleRaw(graphics.getViewWidth(), graphics.getViewHeight());
		}
		LuftWooffen.gameplayActive = true;
	}
	
	/** the controls the player has chosen, for the level about to start */
	public void initLevel()
	{
		setControlType( LuftWooffen.savegame.c );
	}

	public void setControlType( int type )
	{
		// Known types reuse the current control when it already has the right class; any other
		// number, including 0, always builds a fresh TapNButton.
		switch ( type )
		{
		case 1:
			if ( !(control instanceof TapControl )) control = new TapControl();
			break;
		case 2:
			if ( !(control instanceof ArrowsControl )) control = new ArrowsControl();
			break;
		case 3:
			if ( !(control instanceof ButtonControl )) control = new ButtonControl();
			break;
		case 4:
			if ( !(control instanceof TapNButton )) control = new TapNButton();
			break;
		case 5:
			if ( !(control instanceof TapNSlider )) control = new TapNSlider();
			break;
		case 6:
			if ( !(control instanceof TapNSlideNButton )) control = new TapNSlideNButton();
			break;
		case 7:
			if ( !(control instanceof PedalsLeftRight )) control = new PedalsLeftRight();
			break;
		case 8:
			if ( !(control instanceof PedalsRightLeft )) control = new PedalsRightLeft();
			break;
		default:
			control = new TapNButton();
		}
		// reset and the stats counter run on every call, including when the control is reused.
		control.reset();
		Game.getInstance().getStats().incrementValue("controls", control.getClass().getSimpleName());
	}
	/** leaving the state ends the level (see onResume) */
	@Override
	protected void hide() { resume(); }

	/** the level starts when the state becomes current (see onPause) */
	@Override
	public void prepare()
	{
		pause();
	}

	@Override
	protected void initialize() { }

	@Override
	protected void render()
	{
		update();
	}

	@Override
	protected void onBack()
	{
		goToMenu();
	}

	@Override
	protected void update()
	{
		float delta = Gdx.graphics.getDeltaTime();
		// don't let lowpower update more than default timestep (or twice per frame)
		boolean fixedStepping = Settings2.lowPowerMode && delta > 0.03f;
		if(fixedStepping)
		{
			// The while loop that follows trims the accumulator in fixedStep chunks until at most
			// two steps (0.042 s) remain, and the excess time is dropped.
			accumulator += delta;
			while(accumulator > fixedStep * 2) accumulator -= fixedStep;
			if(delta < fixedStep)
			{
				updateStep(delta);
			}
			else
			{
				// For example, with delta 0.05 and an empty accumulator, the accumulator goes to
				// 0.05, is trimmed to 0.029, then steps of 0.021 and 0.008 run and it ends at 0.
				updateStep(fixedStep);
				accumulator -= fixedStep;
				float time = accumulator;
				accumulator -= time;
				updateStep(time);
			}
		}
		else
		{
			// Outside low-power stepping, once 8 frame deltas are stored the step uses their mean,
			// which smooths out a single slow frame; before that the raw delta is used.
			frameMean.addValue(delta);
			if(frameMean.hasEnoughData())
			{
				updateStep(frameMean.getMean());
			}
			else
			{
				updateStep(delta);
			}
		}
		draw();
	}
	
	private void setMode( GamePlayMode mode )
	{
		// TUTORIAL keeps the current context and only re-reads its handlers.
		switch( mode ){
		case TUTORIAL:
			break;
		case DREAM:
			dreamMode = new DreamMode( player, graphics );
			context = dreamMode;
			player.switchToGlider();
			break;
		default:
			context = session;
			player.restoreSelectedItem();
			break;
		}
		// Input, renderable and screen all come from the chosen context, and screenHandler follows
		// the screen.
		input = context.getInputHandler();
		renderable = context.getRenderable();
		screen = context.getMenu();
		screenHandler = screen;
	}
    
	public void setRenderable( RenderableLevel next )
	{
		// Marks the level active so that updateStep and draw use the new renderable.
		levelActive = true;
		renderable = next;
	}
	public void resetMusicVolume()
	{
		context.setMusicVolume( 1.0f );
	}
	
	public void setMusicVolume( float v )
	{
		context.setMusicVolume( v );
	}
	
	@Override
	public void show()
	{
	}
	
	private void updateStep(float delta)
	{
		oddStep=!oddStep;
		
		float d = timeScale * delta;
		// The scaled delta is capped at 0.04 s; for example, timeScale 2 with delta 0.03 gives
		// 0.06, which is cut to 0.04.
		if ( d > 0.04f ) d = 0.04f;
		if ( !pauseRequested )
		{
			input.update( d );
			updateComponents(d);
			effectManager.update(d);
			if ( levelActive )
			{
				renderable.update( d, level );
				// Once the renderable reports that it is finished, levelActive drops and later
				// steps pass d to context.setSoundVolume instead.
				levelActive = renderable.isFinished() ? false : true;
			}
			else
			{
				context.setSoundVolume( d );
			}
		}
		
		
		// Each half runs only every other call, so it advances by twice d to keep pace with the
		// frame time.
		float step = 2.0f * d;

		// Odd calls run player collisions, special-effect rendering and the director; even calls
		// run shock-wave collisions and effect updates.
		if ( oddStep )
		{
			input.setSpeed( step );
			if ( !pauseRequested && !zoneCompleted && !player.dead) specialEffects.render( step, graphics, scrollMap );
			effectSystem.checkCollision(player);
			director.update( step );
		}
		else
		{
			if ( !pauseRequested )
			{
				effectSystem.checkCollision(shockWaves);
				specialEffects.update( step, scrollMap );
			}
		}
		// The screen gets the raw delta, unaffected by timeScale or the cap, while the flash timer
		// gets the scaled d.
		screen.update(delta);
		GameScreen.updateFlashTimer(d);
	}

	public enum GamePlayMode {

		TUTORIAL,
		ENDLESS,
		DREAM
	}
}
