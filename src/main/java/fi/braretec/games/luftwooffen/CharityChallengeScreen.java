/*
 * Runs the charity challenge screen. On show it opens the charity panel, loads the fonts and the
 * how-it-works animation, and refreshes the challenge tracker. Each frame, onUpdate advances the
 * panel, the floating text, the tracker, the outcome panel and an optional slide-in transition,
 * and draw renders them all in one sprite batch. Ad results arrive as flags set by onCredits or
 * the static scheduleAdReward, and the next onUpdate turns them into a popup and biscuits. dispose
 * either closes an open sub-screen or starts an exit countdown, after which isFinished reports
 * true.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import fi.braretec.acetales.common.CharityChallengeManager;
import fi.braretec.acetales.common.CharityLogic.CharityChallengeOutcome;
import fi.braretec.acetales.common.CharityLogic;
import fi.braretec.acetales.common.ServerClient;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.ads.CreditCallback;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Drawable;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Sortable;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;
import fi.braretec.games.luftwooffen.effects.FloatingTextEffects;
import fi.braretec.games.luftwooffen.menus.BackgroundType;

import java.io.FileNotFoundException;
import java.text.DecimalFormat;

public class CharityChallengeScreen extends BaseScreen implements CreditCallback, Sortable {

	/**
	 * Millisecond timestamp that scheduleAdReward compares with System.currentTimeMillis. It is
	 * static, so every instance shares it.
	 */
	static long lastAdTime;
	/**
	 * Cleared in both onShow and onHide. scheduleAdReward ignores results while this is false.
	 */
	static boolean adLoaded;

	/**
	 * Set by scheduleAdReward and consumed by grantChallengeReward on the next onUpdate. It is
	 * volatile so that a write from another thread is seen by the update loop.
	 */
	private static volatile boolean rewardPending;
	private static volatile boolean rewardSucceeded;

	/**
	 * Must be true for scheduleAdReward to accept a result.
	 */
	static volatile boolean adsReady;
	ChallengeStatusPanel outcomeView;

	/**
	 * Armed in pause when the "biscuits" ad is ready. After boostTimer, 0.8 seconds of updates,
	 * the video button is shown.
	 */
	private boolean boostActive;
	private float boostTimer;
	private boolean rewardGranted;
	/**
	 * Set by onCredits and consumed by grantBiscuitReward. rewardGranted carries the success
	 * value.
	 */
	private volatile boolean videoResultPending;

	/**
	 * When true, the next draw renders and saves the result banner, paints the moving-clouds
	 * background once, and then clears the flag.
	 */
	boolean redrawBackground;
	boolean clicked;
	float timer;
	private BitmapFont font;

	CharityView clouds;
	/**
	 * Start value of the second tween of the transition pair.
	 */
	float panelX = 45;
	BiscuitBalanceWidget overlay;
	ChallengeTimerWidget introView;
	boolean introStarted;
	float introTimer;
	private float elapsedTime;

	private TextureAsset howCharityWorksText;

	final CharityChallengeManager challengeTracker;

	private boolean transitionStarted;
	private ScreenItem transition;
	final BitmapFont titleFont;

	final CharityPanel hud;
	final FloatingTextEffects statsPanel;
	final BaseScreen screen ;

	public CharityChallengeScreen() {
		ServerClient client = ((LuftWooffen)Game.getInstance()).service;
		challengeTracker = new CharityChallengeManager(new CharityCallbacks(this), client, false);
		titleFont = FontManager.getFont("adventure");
		hud = new CharityPanel(this);
		statsPanel = new FloatingTextEffects();

		screen = this;
		// With an integer maxFps of 60, 60*3/4 = 45, so panelX becomes 45 + 45 = 90.
		panelX += Settings2.maxFps*3/4;
	}

	/**
	 * Returns whatever ScreenshotUtils.takeScreenshot returns and propagates its
	 * FileNotFoundException.
	 */
	final String loadCharityText() throws FileNotFoundException {
		return ScreenshotUtils.takeScreenshot();
	}

	/**
	 * Releases nothing here. If a sub-screen is open, it only closes it. Otherwise it starts the
	 * exit sequence with introTimer already at 1.5, so the first onUpdate begins closing the panel
	 * and finished follows about one second later.
	 */
	@Override
	public void dispose() {
		if (showingSubScreen) {
			closeSubScreen();
		} else {
			introStarted = true;
			introTimer = 1.5f;
		}
	}

	/**
	 * Releases what onShow acquired and saves the tracker state. This assumes onShow ran first,
	 * because howCharityWorksText is only assigned there.
	 */
	@Override
	protected void onHide() {
		adLoaded = false;
		hud.dispose();

		challengeTracker.save();
		howCharityWorksText.releaseRef();
		AnimationManager.disposeLibrary();
		if (outcomeView != null) {
			outcomeView.stopAnimations();
		}
	}

	@Override
	protected void draw() {

		// Runs before beginBatch because showChallengeCompleted opens and closes its own shape
		// pass and batch.
		if(redrawBackground) {
			showChallengeCompleted();
		}

		SpriteBatch spriteBatch = graphics.beginBatch();
		if (redrawBackground) {
			redrawBackground = false;
			BackgroundType.MovingClouds.getBackground().draw(spriteBatch);
		}
		hud.draw(spriteBatch);

		for (Particle part : statsPanel.getParticles()) {
			if (part.visible) {
				continue;
			}
			font.setColor(part.color);
			font.draw(spriteBatch, part.text, part.x, part.y);
		}
		// Resets the font to opaque white so the last particle colour does not tint later text
		// drawn with it.
		font.setColor(1.0f, 1.0f, 1.0f, 1.0f);

		// Once the tracker has an outcome, the status panel is created on the first frame and
		// drawn from the next frame on.
		if (challengeTracker.outcome != CharityChallengeOutcome.Undetermined) {
			if (outcomeView != null) {
				outcomeView.drawPanel(spriteBatch);
			} else {
				outcomeView = new ChallengeStatusPanel(this);
			}
		}

		if (transition != null) {
			transition.draw(spriteBatch, 0);
		}

		graphics.endBatch();
	}

	// draws the challenge result banner and saves it to text.png
	private void showChallengeCompleted() {
		graphics.shapes.resetTransform();
		Color top = new Color(98f/255f, 160f/255f, 0, 1);
		Color bottom = new Color(77f/255f, 165f/255f, 0 , 1);
		graphics.shapes.fillRectGradient(0, 0, 500, 200, top, bottom);
		graphics.shapes.end();
		SpriteBatch spriteBatch = graphics.beginBatch();
		// Keeps the batch's current projection so it can be restored after drawing with the
		// pixel-space camera.
		Matrix4 view = spriteBatch.getProjectionMatrix();
		
		// The camera is the size of the window and is shifted by half that size, so (0,0) is the
		// bottom-left corner and the text coordinates are in pixels.
		OrthographicCamera cam = new OrthographicCamera(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		cam.translate(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, 0);
		cam.update();
		spriteBatch.setProjectionMatrix(cam.combined.cpy());
		
		// Progress as a percentage of the target. For example, now 37 of target 50 gives 74.0,
		// which "##.#" formats as "74", so s is "74 %".
		float percentage = CharityChallengeManager.challenge.now/(float)(CharityChallengeManager.challenge.target)*100;
		String s = new DecimalFormat("##.#").format(percentage) + " %";
		
		String congrats = "Challenge completed: " + s;
		font.setColor(new Color(0.94f, 0.94f, 0.94f, 1));
		font.draw(spriteBatch, congrats, 80, 115);
		font.draw(spriteBatch, "Play and make a difference", 80, 85);
		
		graphics.endBatch();
		
		spriteBatch.setProjectionMatrix(view);
		// Captures the bottom 500 by 110 pixels after the batch has ended.
		ScreenshotUtils.saveRegion("text.png", 0, 0, 500, 110);
		
		// Queued on the game executor instead of running inline inside draw.
		Game.runOnExecutor(new ShareGiftRunnable(this));
	}

	@Override
	public Drawable getBackground() {
		// Hides the moving-clouds background before returning it. draw paints that background
		// itself only when redrawBackground is set.
		BackgroundType.MovingClouds.getBackground().setHidden(true);
		return BackgroundType.MovingClouds.getBackground();
	}

	@Override
	public int getPriority() {
		return 100;
	}

	private boolean finished;

	@Override
	public boolean isFinished() {
		return finished;
	}

	/**
	 * Resets the exit state and finished so that a reshown screen starts fresh, and rebuilds the
	 * tweens of any existing outcome panel.
	 */
	@Override
	protected void onShow() {
		hud.open();

		font = FontManager.getFont("londrina");

		introStarted = false;
		elapsedTime = 0f;
		introTimer = 0f;

		howCharityWorksText = AnimationManager.getAnimation("howCharityWorks", true);
		challengeTracker.updateChallenge();

		if (outcomeView != null) {
			outcomeView.createTweens();
		}
		FontManager.getFont("boogaloo").setColor(1f, 1f, 1f, 1f);

		finished = false;
		adLoaded = false;
	}

	/**
	 * Ignored while a transition item exists. Otherwise it shows the current charity description
	 * in an InfoPopup with return code 1.
	 */
	public void showInfoDialog() {
		if (transition == null) {
			GameSounds.buttonClick.play();
			InfoPopup p = new InfoPopup();
			String s =  CharityLogic.getCurrentCharityDesc();
			p.setPosition(400, 60);
			openSubScreen(s, 1, p);
		}
	}

	/**
	 * Creates the how-it-works item only once. It uses a pair of tweens, 70 to 400 and panelX to
	 * 240, plus a tween from 0.1 to 1. transitionStarted blocks a second call until onTouchUp2
	 * clears it.
	 */
	public void startTransition() {
		if (!transitionStarted && transition == null) {
			transitionStarted = true;
			transition = new ScreenItem(new TweenPair(new Tween(70, 400, 6f), new Tween(panelX, 240, 6f)), new Tween(0.1f, 1f,
					3.6f), null, this.howCharityWorksText);
		}
	}

	@Override
	protected void onSubScreenClosed(boolean accepted, int returnCode) {
		// 213 is the code that pause uses for the update prompt, so accepting that prompt opens
		// the store.
		if (returnCode == 213) {
			if (accepted) {
				Game.getInstance().platform.openStore();
			}
		}
	}

	@Override
	public void pause() {
		Game.getInstance().platform.getAds().prefetchAds();
		if (LuftWooffen.updateAvailable) {
			// The flag is cleared before the prompt opens, so each pending update is announced
			// once.
			LuftWooffen.updateAvailable = false;
			ConfirmPopup p = new ConfirmPopup();
			p.setPosition(Settings2.centerX, Settings2.centerY);
			openSubScreen("A new update is available. Please update to ensure compatibility. Thank you!", 213, p);
		}
		if (Game.getInstance().platform.getAds().isReady("biscuits")) {
			boostActive = true;
			boostTimer = 0.8f;
		}
		if (overlay != null) {
			overlay.refreshText();
		}
	}

	@Override
	protected void onTouchDown2(float x, float y) {
	}

	@Override
	public void onTouchDragged2(float x, float y) {
	}

	/**
	 * While the transition runs, a touch only counts once the primary value passes 0.3. It then
	 * activates the item and clears transitionStarted, which lets onUpdate drop the item after the
	 * value settles below 0.2. Any other touch goes to the panel as a touch-down.
	 */
	@Override
	protected void onTouchUp2(float x, float y) {
		if (transitionStarted) {
			if (transition != null && transition.primary.value > 0.3f) {
				transition.activate();
				transitionStarted = false;
			}
		} else {
			hud.onTouchDown(x, y);
		}
	}

	@Override
	protected void onUpdate(float delta) {
		// Clamps long frames to 0.03 s so timers and tweens do not jump. For example, a 0.1 s
		// stall advances them by only 0.03.
		if (delta > 0.03f) {
			delta = 0.03f;
		}
		// Ad results are applied here, inside the update loop, not in the callbacks that set the
		// flags.
		if (videoResultPending) {
			grantBiscuitReward();
		}

		if (rewardPending) {
			grantChallengeReward();
		}

		if (boostActive) {
			boostTimer -= delta;
			if (boostTimer < 0) {
				boostActive = false;
				hud.showVideoButton();
			}
		}

		hud.update(delta);
		statsPanel.update(delta);

		challengeTracker.update(delta);

		if (outcomeView != null) {
			outcomeView.updateTweens(delta);
		}
		if (transition != null) {
			transition.update(delta);
			if (!transitionStarted && transition.primary.value < 0.2f && transition.primary.isSettled()) {
				transition = null;
			}
		}

		// After introTimer passes 1.5, the panel is closed every frame and elapsedTime grows. Once
		// elapsedTime exceeds one second, finished is set.
		if (introStarted) {
			introTimer += delta;
			if (introTimer > 1.5f) {
				hud.close();
				elapsedTime += delta;
				if (elapsedTime > 1) {
					finished = true;
				}

			}
		}
	}

	/**
	 * Clears the flag first so each credit result opens exactly one popup. On success it grants 50
	 * through GetDiamondsPopup.giveDiamonds(0, 50). Both outcomes hide the video button and open
	 * the message with code 346.
	 */
	private void grantBiscuitReward() {
		videoResultPending = false;
		MessagePopup p = new MessagePopup();
		p.setPosition(Settings2.centerX, Settings2.centerY);
		String text;
		if(rewardGranted) {
			text = "You received 50 biscuits!";
			GetDiamondsPopup.giveDiamonds(0,50);
		} else {
			text = "Umm, something went horribly wrong";
		}
		hud.hideVideoButton();
		openSubScreen(text, 346, p);
		overlay.refreshText();
	}

	/**
	 * Works like grantBiscuitReward, but a success also acknowledges the challenge with the
	 * tracker, and it hides the share button instead of the video button.
	 */
	private void grantChallengeReward() {
		rewardPending = false;
		MessagePopup mp = new MessagePopup();
		mp.setPosition(Settings2.centerX, Settings2.centerY);
		String text;
		if(rewardSucceeded) {
			text = "You received 50 biscuits!";
			GetDiamondsPopup.giveDiamonds(0,50);
			challengeTracker.acknowledge();
		} else {
			text = "Umm, something went horribly wrong";
		}
		hud.hideShareButton();
		openSubScreen(text, 346, mp);
		overlay.refreshText();
	}

	// results arriving within 5 seconds of the last ad are ignored
	public static void scheduleAdReward(boolean success) {
		// Also requires adsReady and adLoaded. An accepted result only sets flags; the popup comes
		// on the next onUpdate.
		if (adsReady && CharityChallengeScreen.adLoaded && System.currentTimeMillis() - CharityChallengeScreen.lastAdTime >= 5000) {
			rewardPending = true;
			rewardSucceeded = success;
		}
	}

	@Override
	public void onCredits(boolean success, String message, int errorID) {
		videoResultPending = true;
		rewardGranted = success;

	}

}
