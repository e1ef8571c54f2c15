/*
 * Runs the in-game HUD screen: it draws a HUD layer, the diamond and combo counters, the pause
 * button, mission popups and a pulsing blue corner flash. Once the player is dead, it dims the
 * game instead and shows a revive or play-again overlay. A static instance field lets gameplay
 * code reach the one live screen through static helpers such as startFlash, onZoneCompleted and
 * drawZoneBanner. Sub-screens are opened with result codes (1, 2, 3, 4, 11) that onSubScreenClosed
 * handles. Textures are taken in onShow and released in onHide, and initControls must run before
 * touch or update events, which call controls without a null check.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.physics.Collisions;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.SceneQueue;
import fi.braretec.framework.screen.Screen;
import fi.braretec.games.luftwooffen.controls.Control;
import fi.braretec.games.luftwooffen.controls.HelpBubble;
import fi.braretec.games.luftwooffen.controls.HelpEvent;
import fi.braretec.games.luftwooffen.effects.DigitTextures;
import fi.braretec.games.luftwooffen.missions.MissionData;
import fi.braretec.games.luftwooffen.missions.MissionPopup;
import fi.braretec.utils.MortonCode;

public class GameScreen extends BaseScreen {
	/**
	 * Hides mission popups left from an earlier showing, then takes texture references that onHide
	 * releases, so each show must be paired with one hide. freeRevive is true only when
	 * savegame.freeSaveMe is zero; showPlayAgain uses it to choose SaveMeState over GameStateBase.
	 */
	@Override
	protected void onShow() {
		MissionPopup[] arrayOfPopup;
		int len = (arrayOfPopup = missionSlots).length;
		for (int i = 0; i < len; i++) {
			MissionPopup mp = arrayOfPopup[i];
			mp.hide();
		}
		shopDiamondIcon = AnimationManager.getAnimation("shopDiamondIcon",false);
		rabbitUncharged = AnimationManager.getAnimation("rabbitUncharged",false);
		rabbitCharged = AnimationManager.getAnimation("rabbitCharged",false);
		coconut = AnimationManager.getAnimation("coconut",false);
		pauseButton = AnimationManager.getAnimation("pauseButton",false);
		combo = AnimationManager.getAnimation("combo",false);
		whiteCorner = AnimationManager.getAnimation("whiteCorner",false);
		overlayOpen = false;
		zoneSkipIcon = AnimationManager.getAnimation("zoneSkipIcon",false);
		diamondCounter.prepare();
		this.background.load();
		this.background.resetState();
		this.zoneCompleting = false;
		suspended = false;
		removeButton(nextLevelButton);
		removeButton(playAgainButton);
		this.introProgress = 0.0F;
		freeRevive = LuftWooffen.savegame.freeSaveMe == 0;
	}

	public static GameScreen instance = null;

	/**
	 * Restarts the flash on the screen registered in instance: flashAmount starts at 2 and
	 * updateFlash animates it until flashTime passes duration.
	 */
	public static void startFlash(float duration) {
		GameplayState.specialEffects.spawnSkyBox(0.0F, 0.0F, 1.0F, 0.3F);
		instance.flashActive = true;
		instance.flashAmount = 2.0F;
		instance.flashTime = 0.0F;
		instance.flashDuration = duration;
	}

	/**
	 * Draws two black bars whose height grows with finishTimer, and the zone title centred on x
	 * 400 through zoneTitleOffset. When showCostHint is set, it also draws the skip icon and the
	 * cost text. It ends graphics.shapes before beginning the sprite batch, so shapes must be
	 * active on entry.
	 */
	public static void drawZoneBanner() {
		if ((GameplayState.paused || instance.showingSubScreen))
			return;
		// Height grows 400 px per second and caps at 70; for example, finishTimer 0.1 gives h 40
		// and y 440, and the cap is reached after 0.175 s.
		float h = Math.min(instance.finishTimer * 400.0F, 70.0F);
		float y = 480.0F - h;
		graphics.shapes.fillRect(Settings2.frameSkip + 0, y - Settings2.maxFps,
				800 - Settings2.frameSkip * 2, h - Settings2.maxFps,
				Color.BLACK);
		graphics.shapes.fillRect(Settings2.frameSkip + 0, Settings2.maxFps,
				800 - Settings2.frameSkip * 2, h, Color.BLACK);
		graphics.shapes.end();

		SpriteBatch spriteBatch = graphics.beginBatch();
		instance.adventureFont.draw(spriteBatch, instance.zoneTitle,
				400.0F - instance.zoneTitleOffset, y + 70 - Settings2.maxFps);
		if (instance.showCostHint) {
			instance.zoneSkipIcon.draw(0.0F, 400.0F, 50 + Settings2.maxFps,spriteBatch);
			instance.adventureFont.draw(spriteBatch, instance.zoneCostText, 500.0F,
					100 + Settings2.maxFps);
		}
		graphics.endBatch();

	}

	public static ShopItemPopup getShop() {
		return instance.shop;
	}

	/**
	 * Pauses gameplay and opens with code 1, so closing the popup unpauses in onSubScreenClosed.
	 */
	public static void showMessagePopup(String message) {
		TimedFadeScreen ms = new TimedFadeScreen(message, new Rectangle2(580.0F,
				50.0F, 120.0F, 100.0F));
		GameplayState.paused = true;
		instance.openSubScreen("", 1, ms);
	}

	public static void setShown(boolean shown) {
		instance.suspended = !shown;
	}

	/**
	 * Cost is the zoneFinished value, and the hint shows only when the combined zs1/zs2 value
	 * covers it; for example, cost 3 with 5 shows it and cost 6 hides it. Drawing is suspended,
	 * the end is requested, and finishTimer restarts at zero so onUpdate grows the banner again.
	 * Key-up code 2 is then posted before the player is told.
	 */
	public static void onZoneCompleted() {
		int cost = instance.getZoneFinished();
		int zsk = fi.braretec.utils.MortonCode.combine(LuftWooffen.savegame.zs1, LuftWooffen.savegame.zs2);
		if (zsk >= cost) {
			instance.showCostHint = true;

		} else
			instance.showCostHint = false;
		instance.zoneCostText = "cost:" + cost + "\nYou Have:" + zsk;
		instance.zoneTitle = "Zone " + MissionData.zoneFinished.getValue()
				+ " Completed";
		// Half the rendered width, subtracted from x 400 when drawing, centres the title.
		instance.zoneTitleOffset = new GlyphLayout(instance.adventureFont, instance.zoneTitle).width / 2.0f;
		instance.suspended = true;
		instance.zoneCompleting = true;
		GameplayState.endRequested = true;
		instance.finishTimer = 0.0f;
		instance.fadingOut = false;
		Game.eventQueue.onKeyUp(2);
		GameplayState.player.onZoneCompleted();
		System.gc();
	}

	public static void updateFlashTimer(float delta) {
		instance.updateFlash(delta);
	}

	/**
	 * When true, draw renders an empty batch and nothing else.
	 */
	private boolean suspended;
	private final SceneQueue popupQueue;
	/**
	 * Three reusable popups; queueMission fills the first hidden one.
	 */
	private final MissionPopup[] missionSlots;
	final ShopItemPopup shop;
	private float introProgress;// dim level behind the overlay, rises up to 0.6
	private final DigitTextures diamondCounter;
	private final BaseScreen pauseScreen;

	/**
	 * Overlay shown after death; outgoingOverlay keeps the previous one drawn and updated for up
	 * to one second while the new one takes over.
	 */
	Screen activeOverlay;
	private boolean overlayOpen;
	Control controls;
	HelpEvent hud;
	String pendingMessage;
	final BitmapFont titleFont;
	private final BitmapFont adventureFont;
	public final Layer background;
	private TextureAsset shopDiamondIcon, pauseButton;
	private TextureAsset rabbitUncharged;
	TextureAsset rabbitCharged;
	private TextureAsset coconut; // icon of coconut
	private TextureAsset combo;
	private TextureAsset whiteCorner;
	float flashDurationLeft;
	boolean freeRevive;

	final Button nextButton;
	final Button shareButton;
	final Button playAgainButton;
	final Button nextLevelButton;
	final Button googlePadButton;

	private float zoneTitleOffset;
	private String zoneTitle;
	private TextureAsset zoneSkipIcon;
	private String zoneCostText = "";
	private float outgoingTime;
	Screen outgoingOverlay;
	private boolean zoneCompleting;// flag raised when this zone is over.
									// Showing
									// zone complete banner etc.
	private float finishTimer;
	private boolean fadingOut;
	private boolean flashActive;
	private float flashAmount;
	/**
	 * Direction of the steady pulse that keeps flashAmount between 2.9 and 3.1.
	 */
	private boolean flashGrowing;
	private float flashTime;
	private float flashDuration;
	private boolean showCostHint;
	float pendingOffset;
	String pendingTitle;
	String pendingCount;
	float flashScale;

	/**
	 * Closes any open sub-screen and unpauses gameplay; textures and overlays are released in
	 * onHide.
	 */
	@Override
	public void dispose() {
	        
		if (showingSubScreen) { // close
			GameplayState.paused = false;
			closeSubScreen();
		}
	}

	/**
	 * Releases each reference taken in onShow. Overlays are disposed and nulled so that the next
	 * death builds fresh ones.
	 */
	@Override
	protected void onHide() {
		if (this.controls != null) {
			this.controls.dispose();
		}
		this.background.dispose();
		
		this.shopDiamondIcon.releaseRef();
		this.diamondCounter.dispose();
		this.rabbitUncharged.releaseRef();
		this.rabbitCharged.releaseRef();
		this.combo.releaseRef();
		this.whiteCorner.releaseRef();
		this.pauseButton.releaseRef();
		this.coconut.releaseRef();
		this.zoneSkipIcon.releaseRef();
		if (this.activeOverlay != null) {
			this.activeOverlay.dispose();
			activeOverlay = null;
		}
		if (this.outgoingOverlay != null) {
			this.outgoingOverlay.dispose();
			outgoingOverlay = null;
		}
		MissionPopup[] arrayOfPopup;
		int i = (arrayOfPopup = this.missionSlots).length;
		for (int j = 0; j < i; j++) {
			MissionPopup mp = arrayOfPopup[j];
			mp.hide();
		}
		if (this.hud != null)
			this.hud.dispose();
		removeButton(nextLevelButton);
		removeButton(playAgainButton);

	}

	/**
	 * Registers itself as the static instance first, so the static helpers reach this object. It
	 * then builds the three mission slots, fonts, HUD layer and buttons, each with a listener
	 * holding this screen.
	 */
	public GameScreen() {

		instance = this;

		this.popupQueue = new SceneQueue(3.0f);
		this.missionSlots = new MissionPopup[3];
		for (int i = 0; i < 3; i++) {
			this.missionSlots[i] = new MissionPopup();
		}
		this.shop = new ShopItemPopup();
		this.diamondCounter = new DigitTextures();
		this.diamondCounter.setScale(.5f);

		this.pauseScreen = new MissionStatusPopup();
		this.titleFont = FontManager.getFont("popupBoogaloo");
		this.adventureFont =  FontManager.getFont("adventure");
		this.background = new HudOverlay(this);
		nextButton = new Button(700f, 50f, "nextButton");
		nextButton.setClickListener(new NextZoneClickListener(this));
		shareButton = new Button(0f, 0f, "shareButton");
		shareButton.setClickListener(new ShareClickListener(this));
		shareButton.setPressDuration(5f);
		googlePadButton = new Button(100f, 50f, "googlepad");
		googlePadButton.setClickListener(new GooglePadClickListener(this));
		playAgainButton = new Button(100f, 50f, "playAgainButton");
		playAgainButton.setClickListener(new PlayAgainClickListener(this));
		nextLevelButton = new Button(700f, 50f, "nextButton");
		nextLevelButton.setClickListener(new NextLevelClickListener(this));
		nextButton.load();
		
		playAgainButton.load();
		nextLevelButton.load();
		googlePadButton.load();
	}

	/**
	 * Finishes the run and closes the current overlay. That overlay is kept as outgoingOverlay for
	 * the crossfade, and the mission map opens in its place. activeOverlay must be non-null here.
	 */
	final void goToNextZone() {
		GameplayState.player.finishRun();
		
		this.activeOverlay.close();
		this.outgoingOverlay = this.activeOverlay;
		this.outgoingTime = 0;
		this.activeOverlay = new MissionMapScreen(this);
		this.activeOverlay.open();

	}

	/**
	 * The overlayOpen guard keeps a second overlay from replacing one already shown; resetZone
	 * clears it again.
	 */
	public void showPlayAgain() {
		if (overlayOpen)
			return;
		if (freeRevive) {
			this.activeOverlay = new SaveMeState(this);
		} else {
			this.activeOverlay =  new GameStateBase(this);
		}
		this.activeOverlay.open();
		overlayOpen = true;
		Game.getInstance().platform.getAds().hideBanner(AdPlacements.PLAYAGAIN.toString().toLowerCase());
	}

	/**
	 * If all three slots are visible, the mission code is dropped.
	 */
	public void queueMission(String missionCode) {
		for (final MissionPopup p : missionSlots) {
			if (!p.isVisible()) {
				p.show(missionCode);
				popupQueue.add(p);
				break;
			}
		}
	}

	/**
	 * Code 11 makes onSubScreenClosed change to the "menu" state when the dialog completes, or
	 * unpause and reset controls otherwise.
	 */
	public void showExitDialog() {
		GameplayState.paused = true;
		final ConfirmPopup showDialog = new ConfirmPopup();
		showDialog.setPosition(400, 150);
		openSubScreen("Exit to main menu?\n\n", 11, showDialog);
	        GameplayState.player.controller.onStop();
	}

	public void showControlDialog(HelpBubble dialog) {
		
		GameplayState.paused = true;
		openSubScreen("", 4, dialog);
	}

	/**
	 * Does not set paused itself; onTouchUp2 sets it before calling, and code 1 clears it on
	 * close.
	 */
	public void showPauseMenu() {
	        GameplayState.player.controller.onStop();
		GameSounds.buttonClick.play();
		Game.getInstance().getStats().incrementValue("games", "pause");
		openSubScreen("", 1, pauseScreen);
	}

	/**
	 * Code 2 revives only when the combined sa1/sa2 value reaches saveMe plus one; for example,
	 * saveMe 2 needs at least 3. Code 3 refreshes the cost text and buys a skip when zs1/zs2
	 * covers the cost. Unrecognised codes close the sub-screen.
	 */
	@Override
	protected void onSubScreenClosed(boolean completed, int code) {
		if (code == 1) {
			GameplayState.paused = false;
		} else if (code == 2) { // save me
			pendingTitle = null;
			GameplayState.paused = false;
			int cost = MissionData.saveMe.getValue() + 1;
			int na = fi.braretec.utils.MortonCode.combine(LuftWooffen.savegame.sa1, LuftWooffen.savegame.sa2);
			if (na >= cost) {
				resetZone();
				GameplayState.getInstance().control.reset();
			}
		} else if (code == 3) { // skip zone
			int cost = getZoneFinished();
			zoneCostText = "cost:" + cost + "\nYou Have:"
					+ fi.braretec.utils.MortonCode.combine(LuftWooffen.savegame.zs1, LuftWooffen.savegame.zs2);
			GameplayState.paused = false;
			int na = fi.braretec.utils.MortonCode.combine(LuftWooffen.savegame.zs1, LuftWooffen.savegame.zs2);
			if (na >= cost) {
				buyZoneSkip();
			} 
		} else if (code == 4) { // controls screen
			GameplayState.paused = false;
			GameplayState.getInstance().control.reset();
		} else if (code == 11) {// showing exit dialog
			if (completed) {
				Game.getInstance().changeState("menu");
			} else {
				GameplayState.paused = false;
				GameplayState.getInstance().control.reset();
			}
		} else if (code == -123) { // close popup functionality
			GameplayState.paused = false;
		} else {
			closeSubScreen();
		}

	}

	
	@Override
	public void pause() {
	}

	/**
	 * Touches are ignored while a zone completes or while GameplayState.overlayActive is set.
	 */
	@Override
	protected void onTouchDown2(float x, float y) {

		if (zoneCompleting || GameplayState.overlayActive)
			return;
		
		controls.onTouchDown(x, y);
		

	}

	@Override
	public void onTouchDragged2(float x, float y) {

		controls.onTouchDragged(x, y);
		

	}

	private static final int COCONUT_AREA_H = 80;
	private static final int COCONUT_AREA_W = 80;
	private static final int PADDING = 0;

	/**
	 * While an end is requested and the cost hint is shown, only the hint area reacts. Otherwise,
	 * touches go to the overlay when the player is dead, and to the controls and the pause area
	 * when the player is alive.
	 */
	@Override
	protected void onTouchUp2(float x, float y) {

		if (GameplayState.endRequested && showCostHint) {
			// Touch y counts from the top, so it is flipped against the screen height; the area is
			// given as 250, Settings2.maxFps, 300 and 100.
			if (Collisions.pointInRect(x, Gdx.graphics.getHeight() - y,
					500 / 2 + PADDING, 0 + Settings2.maxFps, 600 / 2,
					200 / 2)) {

				// When the cost exceeds what the player has, the zone-skip shop opens with code 3,
				// so closing it retries the purchase.
				if (getZoneFinished() > fi.braretec.utils.MortonCode.combine(LuftWooffen.savegame.zs1, LuftWooffen.savegame.zs2)) {
					// open zone shop
					this.openSubScreen("Buy more zoneskips!", 3, shop);
					this.shop.setPosition(400, 240);

					this.shop.setItem(Shop.ShopItem.ZONESKIP);
					GameplayState.paused = true;
					GameSounds.buttonClick.play();

				} else {
					buyZoneSkip();
				}
			}

		} else {
			if (this.zoneCompleting || GameplayState.overlayActive) {
				return;
			}
			
			if (GameplayState.player.dead) {
				if (this.overlayOpen) {
					this.activeOverlay.onTouch(x, y);
				}
				return;
			}
			controls.onTouchUp(x, y);

			
			// An 80 by 80 area around the pause button, which is drawn at 25 + frameSkip, 420 -
			// maxFps.
			if (Collisions.pointInRect(x, Gdx.graphics.getHeight() - y,
					0 + PADDING + Settings2.frameSkip, 380 - Settings2.maxFps,
					COCONUT_AREA_W, COCONUT_AREA_H)) {
				GameplayState.paused = true;
				
				this.showPauseMenu();

			}

		}

	}

	/**
	 * With timeScale 1, finishTimer climbs for about two seconds, flips to fadingOut and falls for
	 * about two more. After that, the player respawns and controls reset. While the player is
	 * dead, introProgress rises 0.2 per second until it reaches at least 0.6, which takes about
	 * three seconds.
	 */
	@Override
	protected void onUpdate(float delta) {

		if (this.hud != null)
			this.hud.update(delta);
		if (this.zoneCompleting) {
			if (this.fadingOut) {
				this.finishTimer -= GameplayState.timeScale * delta;
				if (this.finishTimer < 0) {
					this.zoneCompleting = false;
					this.suspended = false;
					GameplayState.endRequested = false;
					GameplayState.player.respawn();
					GameplayState.getInstance().control.reset();
				}
			} else {
				this.finishTimer += GameplayState.timeScale * delta;
			}
			if (this.finishTimer > 2.0f) {
				this.fadingOut = true;
			}
		}
		if (GameplayState.player.dead) {
		    if (introProgress < 0.6f)
			introProgress += 0.2f*delta;
			if (overlayOpen) {
				this.activeOverlay.update(delta);
				if (this.outgoingOverlay != null) {
					this.outgoingOverlay.update(delta);
					this.outgoingTime += delta;
					if (this.outgoingTime > 1.0f) {
						this.outgoingOverlay.dispose();
						this.outgoingOverlay = null;
					}
				}
			}
		}

		controls.update(delta);
		this.background.update(delta);

	}

	/**
	 * For the first 0.6 s, flashAmount rises 2 per second up to 3. In the last 0.2 s before
	 * flashDuration, it falls 2 per second down to 2. In between, it pulses at 1 per second
	 * between 2.9 and 3.1. The flash stops once flashTime exceeds flashDuration.
	 */
	private void updateFlash(float delta) {
		if (flashActive) {
			flashTime += delta;
			if (flashTime < 0.6f && flashAmount < 3f) {
				flashAmount += 2f * delta;
			} else if (flashTime > flashDuration - 0.2f && flashAmount > 2f) {
				flashAmount -= 2f * delta;
			} else {

				if (flashGrowing) {

					flashAmount += delta;
					if (flashAmount > 3.1f)
						flashGrowing = false;
				} else {
					flashAmount -= delta;
					if (flashAmount < 2.9f)
						flashGrowing = true;
				}
				
				
			}
		if (flashTime > flashDuration)
			flashActive = false;
		}

	}

	/**
	 * Clears the dim level, drops the overlay and its buttons, and revives the session.
	 * overlayOpen is reset so a later death can open a new overlay.
	 */
	final void resetZone() {
	        introProgress = 0;
		
	            activeOverlay.dispose();
		    removeButton(nextLevelButton);
		    removeButton(playAgainButton);
		    
		    pendingTitle = null;
			GameplayState.getInstance().session.revive();
			overlayOpen = false;
			
			
	        
	}

	/**
	 * When the player is dead, the batch is ended so the full-screen dim can be drawn, then
	 * restarted for the overlay.
	 */
	@Override
	protected void draw() {
		if (suspended) {
			graphics.beginBatch();
			graphics.endBatch();
			return;
		}
		final SpriteBatch spriteBatch = graphics.beginBatch();

		if (GameplayState.player.dead) {
		        graphics.endBatch();
			
		        graphics.fillScreenWithAlpha(introProgress);
		        graphics.beginBatch();
		        
			
			if (overlayOpen) {
				
				renderButtons();
				if (outgoingOverlay != null) {
					// For the first 0.2 s the outgoing overlay draws on top of the new one; after
					// that the new one draws on top.
					if (outgoingTime < 0.2f) {
						this.activeOverlay.draw(spriteBatch);
						this.outgoingOverlay.draw(spriteBatch);
					} else {
						this.outgoingOverlay.draw(spriteBatch);
						this.activeOverlay.draw(spriteBatch);
					}

				} else
					this.activeOverlay.draw(spriteBatch);
			}
			graphics.endBatch();
			
			return;
		}

		background.draw(spriteBatch);
		
		
		this.shopDiamondIcon.draw(0, 25 + Settings2.frameSkip, 460 - Settings2.maxFps, 0.8f,
				0.8f, 0, spriteBatch);
		combo.draw(0, 142 + Settings2.frameSkip, 457 - Settings2.maxFps,
				spriteBatch);
		diamondCounter.draw(spriteBatch, 50 + Settings2.frameSkip, 460 - Settings2.maxFps,
				MissionData.diamondsInOneGame.getValue());
		diamondCounter.draw(spriteBatch, 160 + Settings2.frameSkip, 460 - Settings2.maxFps,
				GameplayState.player.getComboCount());
		renderButtons();
		this.pauseButton.draw(0, 25 + Settings2.frameSkip, 420 - Settings2.maxFps,spriteBatch);

		this.popupQueue.draw(Gdx.graphics.getDeltaTime(), spriteBatch);
		if (flashActive) {
			// Blue grows with flashTime. Alpha ramps at 2 per second for the first 0.2 s, stays at
			// 0.6, then falls at 4 per second over the last 0.2 s; for example, flashTime 0.1
			// gives alpha 0.2.
			spriteBatch
					.setColor(0.0f, 0.0f, flashTime * 0.6f,
							(flashTime < 0.2f ? flashTime * 2
									: (flashTime > flashDuration - 0.2f ? (flashDuration - flashTime) * 4
											: 0.6f)));
			// A larger flashAmount moves the corners outward and scales them up; for example,
			// amount 3 gives pad 102 and amount 2 gives 132. The four draws rotate one texture by
			// 0, 90, 180 and -90 degrees.
			float pad = 80 + 112 - 30 * flashAmount;
			whiteCorner.draw(0.0F, 800.0F - pad
					- Settings2.frameSkip,  pad + Settings2.maxFps,
					flashAmount, flashAmount, 0, spriteBatch);
			whiteCorner.draw(0.0F, 800.0F - pad
					- Settings2.frameSkip, 460 - pad - Settings2.maxFps,
					flashAmount, flashAmount, 90, spriteBatch);
			whiteCorner.draw(0.0F, pad + Settings2.frameSkip,
					460 - pad - Settings2.maxFps, flashAmount, flashAmount, 180,
					spriteBatch);
			whiteCorner.draw(0.0F, pad + Settings2.frameSkip,
					pad + Settings2.maxFps, flashAmount, flashAmount, -90, spriteBatch);
			// Restores white so later draws in this batch are not tinted.
			spriteBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		}

		graphics.endBatch();
	}

	private int getZoneFinished() {
		return MissionData.zoneFinished.getValue();
	}

	/**
	 * Truncating scale; for example, 130000 gives 5809 and 65000 gives 2904.
	 */
	int distanceToKm(int d){
		return (int) (d / 130000f * 5809);
	}
	/**
	 * Uses grouping separators from the default locale; for example, 5809 becomes "5,809 km" in
	 * English.
	 */
	String formatDistance(int d) {

		return String.format("%,d", distanceToKm(d)) + " km";
	}

	/**
	 * Subtracts the cost from the combined zs1/zs2 value and stores the result split back into the
	 * two fields. It logs the skip against zone cost + 1 and ends zone completion at once, without
	 * the banner fade. Callers check first that the value covers the cost.
	 */
	private void buyZoneSkip() {
		int cost = getZoneFinished();
		MortonCode na =  fi.braretec.utils.MortonCode.fromInt(fi.braretec.utils.MortonCode.combine(LuftWooffen.savegame.zs1,
				LuftWooffen.savegame.zs2) - cost);
		LuftWooffen.savegame.zs1 = na.evenBits;
		LuftWooffen.savegame.zs2 = na.oddBits;
		Game.getInstance().getStats().incrementValue("total", "zoneSkip");
		Game.getInstance().getStats()
				.incrementValue("zoneSkipped",
						"zone"
								+ Integer.toString(cost + 1));
		GameplayState.player.finishZoneSkip();
		zoneCompleting = false;
		suspended = false;
	}

	public boolean isOverlayOpen() {
		return overlayOpen;
	}

	/**
	 * Submits the distance in km only when an ads handler exists and reports being signed in.
	 */
	public void reportDistance() {
		int distance = MissionData.distance.getValue();
		if (LuftWooffen.adsHandler == null)
			return;
		if (LuftWooffen.adsHandler.isSignedIn()){
			LuftWooffen.adsHandler.submitScore(distanceToKm(distance));
		}
		
	}

	/**
	 * Takes the shared control from GameplayState, loads and resets it, and uses its help event as
	 * hud.
	 */
	public void initControls() {
		controls = GameplayState.getInstance().control;
		controls.load();
		controls.reset();
		this.hud = controls.getHelpEvent();
		
		
	}

}
