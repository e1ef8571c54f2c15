/*
 * Runs one flight session. getLevel resets mission, player, camera and parallax state, then builds
 * a fresh ElementGrid from a LevelCreator plus hand-placed skyline sprites. After that,
 * setSoundVolume drives each frame: it steers the camera toward a point ahead of the player,
 * advances the parallax, the level and the player, and samples the frame rate. setMusicVolume
 * starts a timed camera shake that the frame step counts down. finishZone, restart, nextLevel and
 * onExit each call logStats before leaving, and currentLevel is assigned only in getLevel, so
 * getLevel must run before the first frame step.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.games.luftwooffen.LevelCreator.ZoneBGQuantity;
import fi.braretec.games.luftwooffen.LevelCreator.ZoneBackground;
import fi.braretec.games.luftwooffen.LevelCreator.ZoneElementDifficulty;
import fi.braretec.games.luftwooffen.LevelCreator.ZoneHas;
import fi.braretec.games.luftwooffen.Shop.UpgradeableItem;
import fi.braretec.games.luftwooffen.characters.Player;
import fi.braretec.games.luftwooffen.effects.AirfieldBackground;
import fi.braretec.games.luftwooffen.effects.AirfieldScene;
import fi.braretec.games.luftwooffen.level.CityBackground;
import fi.braretec.games.luftwooffen.level.Cloud;
import fi.braretec.games.luftwooffen.level.DiamondBirdLayer;
import fi.braretec.games.luftwooffen.level.EiffelTower;
import fi.braretec.games.luftwooffen.level.ElementGrid;
import fi.braretec.games.luftwooffen.level.LevelElement;
import fi.braretec.games.luftwooffen.level.LevelGenerator;
import fi.braretec.games.luftwooffen.level.LevelObject;
import fi.braretec.games.luftwooffen.level.ParisBackgroundLayer;
import fi.braretec.games.luftwooffen.level.StatueLibertyIsland;
import fi.braretec.games.luftwooffen.missions.MissionData;
import fi.braretec.games.luftwooffen.missions.MissionManager;
import fi.braretec.utils.MortonCode;
import fi.braretec.utils.SampleStats;

public class GameSession implements GameContext {
	/**
	 * Assigned by getLevel from createLevel and updated by every unpaused frame step, so it is
	 * null until the first getLevel call.
	 */
	private ElementGrid currentLevel;
	private final GameScreen screenState = new GameScreen();
	private final RenderableLevel overlay;
	private final InputHandler background;
	private final Player	player;	
	/**
	 * shaking and shakeTime form the shake timer: setMusicVolume sets both, and the frame step
	 * counts shakeTime down and clears shaking once it drops below zero.
	 */
	private boolean shaking;
	/**
	 * Lets finishZone count a landing only once per run; getLevel clears it when a new run starts.
	 */
	private boolean landed;
	private float shakeTime;
	
	private final GraphicsContext2 camera;
	/**
	 * Takes one frames-per-second sample per frame step, paused or not; logStats reads its maximum
	 * and average.
	 */
	private final SampleStats fpsCounter;
	

	public GameSession(Player player,GraphicsContext2 camera){
		this.player=player;
		this.camera=camera;
		
		fpsCounter = new SampleStats();
		overlay = new AirfieldScene(camera);
		background = new EndlessBackground(camera);
	}
	

	
	/**
	 * Puts one AirfieldBackground at height 80. It gets points of parallax*1000 plus a random
	 * 0..499, so a parallax of 0.2 gives 200..699, and that same value is passed to the grid with
	 * the element.
	 */
	private void addBackgroundSprite(ElementGrid sprites,float xPosition){

		AirfieldBackground eiffel = new AirfieldBackground(this);
		eiffel.translate(xPosition, 80);
		eiffel.addPoints((int)(LevelElement.getParallax(eiffel)*1000+ Game.random.nextInt(500)));
		sprites.addAtPosition(xPosition, 80, eiffel.getPoints(), eiffel);
	
	}
	
	/**
	 * middle chooses the ParisBackgroundLayer variant. The grid slot clamps a negative x to 0,
	 * while translate keeps the raw x.
	 */
	private void addTallRow(ElementGrid sprites,float xPosition,boolean middle){
		if(middle){
			ParisBackgroundLayer behind = new ParisBackgroundLayer(true, false);
			behind.translate(xPosition, 80);
			behind.addPoints((int)(LevelElement.getParallax(behind)*1000+Game.random.nextInt(500)));
			sprites.addAtPosition(xPosition < 0?0:xPosition, 80, behind.getPoints(), behind);
		} else {
			ParisBackgroundLayer behind = new ParisBackgroundLayer(false,false);
			behind.translate(xPosition, 80);
			behind.addPoints((int)(LevelElement.getParallax(behind)*1000+ Game.random.nextInt(500)));
			sprites.addAtPosition(xPosition < 0?0:xPosition, 80, behind.getPoints(), behind);
		}
	}


	/**
	 * Same placement as addTallRow, but with a CityBackground that also receives the sunset flag;
	 * a negative x is clamped to 0 only for the grid slot.
	 */
	private void addGroundRow(ElementGrid sprites,float xPosition,boolean middle,boolean sunset){
		if(middle){
			CityBackground behind = new CityBackground(true, sunset);
			behind.translate(xPosition, 80);
			behind.addPoints((int)(LevelElement.getParallax(behind)*1000+Game.random.nextInt(500)));
			sprites.addAtPosition(xPosition < 0?0:xPosition, 80, behind.getPoints(), behind);
		} else {
			CityBackground behind = new CityBackground(false, sunset);
			behind.translate(xPosition, 80);
			behind.addPoints((int)(LevelElement.getParallax(behind)*1000+ Game.random.nextInt(500)));
			sprites.addAtPosition(xPosition < 0?0:xPosition, 80, behind.getPoints(), behind);
		}
	}
	

	/**
	 * Clears the LevelElement cache, configures eleven zones on a LevelCreator, builds the grid,
	 * shifts its offset, and then adds a fixed skyline of ground rows, landmarks and tall rows.
	 * Zones 0 and 10 are set inactive and carry only background.
	 */
	private ElementGrid createLevel() {
		LevelElement.clearCache();

		// The three limits go to LevelCreator; LENGTH is also reused below to shift the built
		// grid's offset.
		final int MAXFLIGHT=10000;
		final int SPAWNDISTANCE=512;
		final int LENGTH=2500;

		LevelCreator cr = new LevelCreator(MAXFLIGHT,SPAWNDISTANCE,LENGTH);
		
		// getZone is then called for indexes 0 through 10, matching this count of 11.
		cr.setZoneCount(11);

		LevelZoneBuilder front = cr.getZone(0);
		front.setWidth(5000);
		front.setActive(false);

		front.addBackground(ZoneBackground.Diamonds, ZoneBGQuantity.Alot);
		front.addBackground(ZoneBackground.TreeIslands, ZoneBGQuantity.Afew);
		front.addBackground(ZoneBackground.Cloud, ZoneBGQuantity.Some);
		front.addBackground(ZoneBackground.BoatBackground, ZoneBGQuantity.Two);
		front.addBackground(ZoneBackground.Biscuits, ZoneBGQuantity.Two);
		
		LevelZoneBuilder northAmerica = cr.getZone(1);

		northAmerica.addElement(ZoneHas.Birds, ZoneElementDifficulty.Easy);

		northAmerica.addBackground(ZoneBackground.BoatBackground,ZoneBGQuantity.Two);
		northAmerica.addBackground(ZoneBackground.Powerups,ZoneBGQuantity.Two);
		northAmerica.addBackground(ZoneBackground.Diamonds,ZoneBGQuantity.Alot);
		northAmerica.addBackground(ZoneBackground.TreeIslands, ZoneBGQuantity.Some);
		northAmerica.addBackground(ZoneBackground.Cloud, ZoneBGQuantity.Some);
		northAmerica.addBackground(ZoneBackground.FarAwayElements, ZoneBGQuantity.Afew);
		northAmerica.addBackground(ZoneBackground.Biscuits, ZoneBGQuantity.Two);

		// tells whether the previous zone got rain, so two neighbouring zones never both do
		boolean sunset = false;
		// Zone 1 gets rain with a 30% chance and no neighbour check, since it is the first zone
		// that rolls.
		if(Game.random.nextFloat() < 0.3f){
			sunset = true;
			northAmerica.addBackground(ZoneBackground.Rain, ZoneBGQuantity.One);
		}

		LevelZoneBuilder	southAmerica = cr.getZone(2);

		southAmerica.addElement(ZoneHas.AirBalloons, ZoneElementDifficulty.Easy);
		southAmerica.addElement(ZoneHas.TreeGas, ZoneElementDifficulty.Easy);

		southAmerica.addBackground(ZoneBackground.PirateShipWreck,ZoneBGQuantity.One);
		southAmerica.addBackground(ZoneBackground.Volcanos,ZoneBGQuantity.Five);
		southAmerica.addBackground(ZoneBackground.Diamonds, ZoneBGQuantity.Alot);
		southAmerica.addBackground(ZoneBackground.TreeIslands,ZoneBGQuantity.Afew);
		southAmerica.addBackground(ZoneBackground.Powerups,ZoneBGQuantity.Two);		
		southAmerica.addBackground(ZoneBackground.Cloud, ZoneBGQuantity.Some);
		southAmerica.addBackground(ZoneBackground.FarAwayElements, ZoneBGQuantity.Afew);
		southAmerica.addBackground(ZoneBackground.Biscuits, ZoneBGQuantity.Two);
		
		
		// From here on, a zone can roll for rain only if the previous zone got none. Otherwise the
		// flag is cleared, which lets the zone after it roll again.
		if(Game.random.nextFloat() < 0.3f	&& !sunset){
			sunset = true;
			southAmerica.addBackground(ZoneBackground.Rain, ZoneBGQuantity.One);
		} else {
			sunset = false;
		}

		LevelZoneBuilder	antarctica = cr.getZone(3);

		antarctica.addElement(ZoneHas.Birds, ZoneElementDifficulty.Easy);
		antarctica.addElement(ZoneHas.Meteors, ZoneElementDifficulty.Medium);
		antarctica.addElement(ZoneHas.Coconuts, ZoneElementDifficulty.Medium);

		
		antarctica.addBackground(ZoneBackground.Powerups, ZoneBGQuantity.Two);
		antarctica.addBackground(ZoneBackground.MeteorBackground, ZoneBGQuantity.Afew);
		antarctica.addBackground(ZoneBackground.Volcanos, ZoneBGQuantity.Five);
		antarctica.addBackground(ZoneBackground.Island, ZoneBGQuantity.Afew);
		antarctica.addBackground(ZoneBackground.Diamonds, ZoneBGQuantity.Some);
		antarctica.addBackground(ZoneBackground.Cloud, ZoneBGQuantity.Some);

		antarctica.addBackground(ZoneBackground.FarAwayElements, ZoneBGQuantity.Afew);
		antarctica.addBackground(ZoneBackground.LightHouse, ZoneBGQuantity.One);
		antarctica.addBackground(ZoneBackground.Biscuits, ZoneBGQuantity.Two);

		
		if(Game.random.nextFloat() < 0.3f	&& !sunset){
			sunset = true;
			antarctica.addBackground(ZoneBackground.Rain, ZoneBGQuantity.One);
		} else {
			sunset = false;
		}
		
		LevelZoneBuilder	africa = cr.getZone(4);
		africa.addElement(ZoneHas.Fish, ZoneElementDifficulty.Easy);
		africa.addElement(ZoneHas.Coconuts, ZoneElementDifficulty.Medium);

		africa.addBackground(ZoneBackground.Powerups, ZoneBGQuantity.Two);		
		africa.addBackground(ZoneBackground.Volcanos, ZoneBGQuantity.Five);
		africa.addBackground(ZoneBackground.Island, ZoneBGQuantity.Afew);
		africa.addBackground(ZoneBackground.Cloud, ZoneBGQuantity.Some);
		africa.addBackground(ZoneBackground.BackgroundIsland, ZoneBGQuantity.Some);
		africa.addBackground(ZoneBackground.FarAwayElements, ZoneBGQuantity.Afew);
		africa.addBackground(ZoneBackground.Biscuits, ZoneBGQuantity.Two);

		
		if(Game.random.nextFloat() < 0.3f	&& !sunset){
			sunset = true;
			africa.addBackground(ZoneBackground.Rain, ZoneBGQuantity.One);
		} else {
			sunset = false;
		}
		
		LevelZoneBuilder	europe = cr.getZone(5);
		europe.addElement(ZoneHas.Birds, ZoneElementDifficulty.Medium);
		europe.addElement(ZoneHas.AirBalloons,ZoneElementDifficulty.Medium);
		europe.addElement(ZoneHas.Coconuts, ZoneElementDifficulty.Medium);

		europe.addBackground(ZoneBackground.Volcanos, ZoneBGQuantity.Five);
		europe.addBackground(ZoneBackground.Powerups, ZoneBGQuantity.Two);
		europe.addBackground(ZoneBackground.Diamonds, ZoneBGQuantity.Some);
		europe.addBackground(ZoneBackground.Cloud, ZoneBGQuantity.Some);
		europe.addBackground(ZoneBackground.FarAwayElements, ZoneBGQuantity.Afew);
		europe.addBackground(ZoneBackground.Biscuits, ZoneBGQuantity.Two);

		
		if(Game.random.nextFloat() < 0.3f	&& !sunset){
			sunset = true;
			europe.addBackground(ZoneBackground.Rain, ZoneBGQuantity.One);
		} else {
			sunset = false;
		}
		
		LevelZoneBuilder europeAlaska = cr.getZone(6);
		europeAlaska.addRandomElement(ZoneElementDifficulty.Medium);
		europeAlaska.addElement(ZoneHas.Ufo,	ZoneElementDifficulty.Easy);
		europeAlaska.addBackground(ZoneBackground.BoatBackground, ZoneBGQuantity.Two);
		europeAlaska.addBackground(ZoneBackground.Powerups, ZoneBGQuantity.Two);
		europeAlaska.addBackground(ZoneBackground.Diamonds, ZoneBGQuantity.Some);
		europeAlaska.addBackground(ZoneBackground.Cloud, ZoneBGQuantity.Some);
		europeAlaska.addBackground(ZoneBackground.IceBerg, ZoneBGQuantity.Some);
		europeAlaska.addBackground(ZoneBackground.Biscuits, ZoneBGQuantity.Two);

		
		// Zone 6 rolls with a 70% chance but still obeys the neighbour rule.
		if(Game.random.nextFloat() < 0.7f	&& !sunset){
			sunset = true;
			europeAlaska.addBackground(ZoneBackground.Rain, ZoneBGQuantity.One);
		} else {
			sunset = false;
		}
		
		LevelZoneBuilder centralAmerica = cr.getZone(7);
		centralAmerica.addElement(ZoneHas.Birds, ZoneElementDifficulty.Medium);
		centralAmerica.addElement(ZoneHas.Fish, ZoneElementDifficulty.Easy);

		centralAmerica.addBackground(ZoneBackground.Volcanos,ZoneBGQuantity.Five);
		centralAmerica.addBackground(ZoneBackground.Diamonds,ZoneBGQuantity.Some);			
		centralAmerica.addBackground(ZoneBackground.Cloud, ZoneBGQuantity.Some);
		centralAmerica.addBackground(ZoneBackground.Powerups,ZoneBGQuantity.Two);
		centralAmerica.addBackground(ZoneBackground.IceBerg,ZoneBGQuantity.Some);
		centralAmerica.addBackground(ZoneBackground.Biscuits, ZoneBGQuantity.Two);

		// This 70% roll neither reads nor changes the flag, so zone 8 checks the value left by
		// zone 6.
		if(Game.random.nextFloat() < 0.7f){
			centralAmerica.addBackground(ZoneBackground.Rain, ZoneBGQuantity.One);
		}
		
		LevelZoneBuilder centralAfrica = cr.getZone(8);
		centralAfrica.addElement(ZoneHas.AirBalloons, ZoneElementDifficulty.Medium);
		centralAfrica.addElement(ZoneHas.TreeGas, ZoneElementDifficulty.Medium);
		centralAfrica.addElement(ZoneHas.Birds, ZoneElementDifficulty.Medium);

		centralAfrica.addBackground(ZoneBackground.Powerups,ZoneBGQuantity.Two);
		centralAfrica.addBackground(ZoneBackground.TreeIslands, ZoneBGQuantity.Some);
		centralAfrica.addBackground(ZoneBackground.Diamonds, ZoneBGQuantity.Some);
		centralAfrica.addBackground(ZoneBackground.Cloud, ZoneBGQuantity.Some);
		centralAfrica.addBackground(ZoneBackground.FarAwayElements, ZoneBGQuantity.Afew);
		centralAfrica.addBackground(ZoneBackground.Biscuits, ZoneBGQuantity.Two);
		
		if(Game.random.nextFloat() < 0.3f	&& !sunset){
			sunset = true;
			centralAfrica.addBackground(ZoneBackground.Rain, ZoneBGQuantity.One);
		} else {
			sunset = false;
		}
		
		LevelZoneBuilder westAsia = cr.getZone(9);
		westAsia.addElement(ZoneHas.Meteors, ZoneElementDifficulty.Medium);
		westAsia.addElement(ZoneHas.Birds, ZoneElementDifficulty.Medium);
		westAsia.addElement(ZoneHas.Fish, ZoneElementDifficulty.Medium);
		westAsia.addElement(ZoneHas.TreeGas, ZoneElementDifficulty.Medium);

		westAsia.addBackground(ZoneBackground.MeteorBackground, ZoneBGQuantity.Afew);
		westAsia.addBackground(ZoneBackground.BoatBackground, ZoneBGQuantity.Two);
		westAsia.addBackground(ZoneBackground.Powerups, ZoneBGQuantity.Two);
		westAsia.addBackground(ZoneBackground.TreeIslands, ZoneBGQuantity.Some);
		westAsia.addBackground(ZoneBackground.Diamonds, ZoneBGQuantity.Some);
		westAsia.addBackground(ZoneBackground.Cloud, ZoneBGQuantity.Some);
		westAsia.addBackground(ZoneBackground.FarAwayElements, ZoneBGQuantity.Afew);
		westAsia.addBackground(ZoneBackground.Biscuits, ZoneBGQuantity.Two);
		
		// This is the last roll; the flag is not read after it.
		if(Game.random.nextFloat() < 0.3f	&& !sunset){
			sunset = true;
			westAsia.addBackground(ZoneBackground.Rain, ZoneBGQuantity.One);
		}
		LevelZoneBuilder back = cr.getZone(10);
		back.setActive(false);
		// Zone 10 mixes one random hard element with medium TreeGas, on top of its inactive
		// setting above.
		back.addRandomElement(ZoneElementDifficulty.Hard);
		back.addElement(ZoneHas.TreeGas, ZoneElementDifficulty.Medium);

		back.addBackground(ZoneBackground.BoatBackground, ZoneBGQuantity.Two);
		back.addBackground(ZoneBackground.Powerups, ZoneBGQuantity.Two);
		back.addBackground(ZoneBackground.TreeIslands, ZoneBGQuantity.Some);
		back.addBackground(ZoneBackground.Diamonds, ZoneBGQuantity.Some);
		back.addBackground(ZoneBackground.Cloud, ZoneBGQuantity.Some);
		back.addBackground(ZoneBackground.FarAwayElements, ZoneBGQuantity.Afew);
		back.addBackground(ZoneBackground.Biscuits, ZoneBGQuantity.Two);

		
		ElementGrid sprites = cr.build();

		// Moves the grid offset forward by LENGTH*1.4, which is 3500.
		sprites.setOffset((int)(sprites.getOffset()+LENGTH*1.4f));
		
		
		// The first group of ground rows is spaced 485 apart: x = -200, 285, then a middle variant
		// at 770. The statue follows 900 further on, at 1670.
		float next = -200;
		addGroundRow(sprites, next, false, false);
		next += 485;
		addGroundRow(sprites, next, false, false);
		next += 485;
		addGroundRow(sprites, next, true, false);

		next+= 900;
		
		StatueLibertyIsland back1 = new StatueLibertyIsland();
		back1.translate(next, 80);
		back1.addPoints((int)(LevelElement.getParallax(back1)*1000+ Game.random.nextInt(500)));
		sprites.addAtPosition(next, 80, back1.getPoints(), back1);

		// The second group is positioned from zone 10's index, scaled by one minus the parallax
		// factor of layer 5. For example, an index of 20000 with a factor of 0.9 gives 2000 + 1900
		// = 3900.
		next = back.getIndex()-back.getIndex()*LevelElement.parallax.getParallaxX(5)+1900;

		// These three rows pass sunset=true to CityBackground and run middle first.
		addGroundRow(sprites, next, true, true);
		next += 485;
		addGroundRow(sprites,next,false,true);
		next += 485;
		addGroundRow(sprites,next,false,true);
		EiffelTower tower = new EiffelTower();
		// next now sits 970 past the group start, so the tower lands 570 past it, between the
		// second and third rows.
		tower.translate(next-400, 80);
		tower.addPoints((int)(LevelElement.getParallax(tower)*1000+Game.random.nextInt(500)));
		sprites.addAtPosition(next-400, 80, tower.getPoints(), tower);

		// Same index formula with layer 1's factor, pushed 11000 further out.
		next = back.getIndex()-(back.getIndex()*LevelElement.parallax.getParallaxX(1))+11000;
		addBackgroundSprite(sprites, next);
		
		// The tall rows use layer 0's factor plus 13000.
		next = back.getIndex()-(back.getIndex()*LevelElement.parallax.getParallaxX(0))+13000;

		// Four side rows step back by 797: offsets 0, -797, -1594 and -2391. The last one adds a
		// middle row another 532 back, at -2923.
		for (int i=0; i< 4;i++)
		{
			addTallRow(sprites, next-(i*797),false);

			if(i==3) addTallRow(sprites, next-(i*797)-532, true);
		}
		
		return sprites;
	}

	@Override
	public InputHandler getInputHandler() {
		return background;
	}


	@Override
	public BaseScreen getMenu() {
		return screenState;
	}



	@Override
	public RenderableLevel getRenderable() {
		return overlay;
	}
	
	/** the landing in Paris: the landing scene calls it every frame once landed, it counts once and goes to the results */
	public void finishZone(){
		if(landed) return;
		landed = true;
		Game.getInstance().getStats().incrementValue("best", "landedParis");			
		logStats();
		
		LuftWooffen.savegame.fp++;
		GameplayState.player.finishRun();
		
		screenState.reportDistance();
		Game.getInstance().changeState("score");
	}

	@Override
	public LevelObject getLevel() {

		// Every MissionData value gets resetIfResettable(0) at the start of a run.
		MissionData[] missions = MissionData.values();
		for (MissionData m : missions) m.resetIfResettable(0);
		
		shaking = false;
		landed = false;
		
		MissionManager.refreshMissions();
		LevelGenerator.clearFlightPaths();
		// Parallax scale is zeroed before the respawn and set again from the camera once the
		// camera sits at 250,50.
		LevelElement.parallax.setScaleRaw(0, 0);

		DiamondBirdLayer.active=false;
		// The player's coconut ammo equals the shop level of CoconutTank.
		int coconutAmmo = Shop.levelOf(UpgradeableItem.CoconutTank);
		player.respawnAt(-250f, 220f, coconutAmmo,false);
		camera.setPosition(250, 50, 1f);
		LevelElement.parallax.setScale(camera.getX(), camera.getY());

		GameplayState.paused=false;
		MissionManager.setEnabled(true);
		MissionData.games.addValue(1);
		
		LuftWooffen.savegame.games++;
		
		Game.getInstance().getStats().incrementValue("games", "started");					

		// The level is built after the player, camera and counters are set up; createLevel clears
		// the LevelElement cache itself.
		currentLevel=createLevel();

		AnimationManager.flushRegions();

		// GameplayState.loaded is static, so cloud frames are loaded and regions reloaded only on
		// the first getLevel; later runs only flush regions.
		if(!GameplayState.loaded){
			Cloud.loadFrames();
			AnimationManager.finishFrame();
			AnimationManager.reloadRegions();					

			GameplayState.loaded=true;
		}

		return currentLevel;
	}
	
	/**
	 * Saves the user stats first and then writes the frame-rate entries. "highest" is replaced
	 * when this session's maximum beats the stored value or nothing above zero is stored: with old
	 * 0 and max 45 it writes 45, and with old 60 and max 58 it keeps 60. "avg" is overwritten on
	 * every call.
	 */
	private void logStats(){
		Game.getInstance().getStats().saveUser();
		
		int old = Game.getInstance().getStats().getInt("fps", "highest");

		int thisNew = (int)fpsCounter.getMaxValue();
		int avg = (int)fpsCounter.getAverage();

		if(thisNew > old || old == 0){
			Game.getInstance().getStats().putString("fps", "highest",Integer.toString(thisNew));			
		}
		
		Game.getInstance().getStats().putString("fps", "avg",Integer.toString(avg));				
		Game.getInstance().getStats().incrementValue("games", "played");					
		
	}



	/**
	 * Restarts the player, counts one saveMe, raises the stored best when the running count
	 * exceeds it, and bumps the total.
	 */
	public void revive() {
		player.restart();
		MissionData.saveMe.addValue(1);
		
		int old = Game.getInstance().getStats().getInt("best", "saveme");
		
		
		if(MissionData.saveMe.getValue() >  old){
			Game.getInstance().getStats().putString("best", "saveme",Integer.toString(MissionData.saveMe.getValue()));			
		}
		
		Game.getInstance().getStats().incrementValue("total", "saveMe");
		
		// sa1 and sa2 are combined into one int, the current saveMe count is subtracted, and the
		// result is split back into even and odd bits. If the combined value is 10 and the count
		// is 3, the split of 7 is stored.
		MortonCode code = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.sa1, LuftWooffen.savegame.sa2) - MissionData.saveMe.getValue());
		
		LuftWooffen.savegame.sa1 = code.evenBits;
		LuftWooffen.savegame.sa2 = code.oddBits;
	}
	
		
	/**
	 * Starts a camera shake lasting 0.6*delta. The frame step subtracts twice the frame time from
	 * it, so a delta of 1 gives 0.6, which runs out after about 0.3 seconds.
	 */
	@Override
	public void setMusicVolume(float delta) {
		shaking = true;
		shakeTime = 0.6f* delta;
	}
	

	/**
	 * Per-frame step: picks a camera target, eases the camera toward it, runs the shake timer,
	 * syncs the parallax, and updates the level and the player.
	 */
	@Override
	public void setSoundVolume(float delta){
		// Only the level update uses the speed-scaled delta; the player gets the raw delta.
		float deltaWarped = delta* GameplayState.speedFactor;
		float r = player.getX();
		float y = player.getY();
		float direction = player.mode.getVelocity().y;

		// moving fast vertically inside the band 200-400 snaps the camera target out of it
		if(y > 200 && y < 400 && !GameplayState.endRequested){
			if(direction > 200){
				y = 550;
			}
			if(direction < -200){
				y= 0;
			}
		}

		// Each frame the camera covers a fraction of the gap to its target: at a delta of 1/60
		// that is 0.05 of the x gap and 0.015 of the y gap.
		float look=delta*3;
		//camera is ahead of player
		float move=440;

		// A dead player gives a lead of 0 unless DiamondBirdLayer is active, in which case the
		// lead stays at 440. A pending end shortens the lead to 150.
		if(player.dead){
			if(!DiamondBirdLayer.active){
				move=0;
			}
		} else if(GameplayState.endRequested){
			move=150;
		}
		// When paused, camera, level and player all freeze, but frame-rate sampling below
		// continues.
		if(!GameplayState.paused){			
			camera.setPosition(camera.getX()+(r+move-camera.getX())*look, camera.getY()+(y-camera.getY())*look*0.3f , 1f);

			if(shaking){
				shakeTime -= Gdx.graphics.getDeltaTime()*2f;
				if(shakeTime < 0f){
					shaking = false;					
				}
				camera.shake(shakeTime);
			}


			// Parallax is set from the camera after the camera has moved, so the layers follow
			// this frame's position.
			LevelElement.parallax.setScaleRaw(camera.getX(), camera.getY());
			LevelElement.parallax.update(delta);

			currentLevel.update(deltaWarped, camera);
			
			// While an end is pending, the player runs at 70% of the frame delta.
			if(GameplayState.endRequested){
				player.update(delta*0.7f);
			} else {
				player.update(delta);			
			}
			
			// Checked after the player update, so the play-again prompt appears on the frame the
			// player finishes.
			if(player.isFinished())
				GameScreen.instance.showPlayAgain();			
		}
		
		int fps = Gdx.graphics.getFramesPerSecond();
		fpsCounter.addSample(fps);
	}

	/**
	 * Logs stats, counts a replay, then switches to the slideShow state.
	 */
	public void restart() {
		logStats();
		Game.getInstance().getStats().incrementValue("games", "again");					
		Game.getInstance().changeState("slideShow");
	}

	/**
	 * Logs stats and switches to the score state without the landing count that finishZone adds.
	 */
	public void nextLevel() {
		logStats();
		Game.getInstance().changeState("score");
	}


	/**
	 * Only records stats; no state change happens here.
	 */
	public void onExit(){
		logStats();		
	}
	
}
