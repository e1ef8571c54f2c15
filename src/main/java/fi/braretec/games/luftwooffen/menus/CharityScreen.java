/*
 * Singleton menu screen for the charity challenge, made of a scrolling list that holds the recent
 * donations ranking, a dog challenge panel and an optional how-it-works popup. Each onShow resets
 * the timers, forces a fresh challenge fetch and reloads the ranking resources, and onUpdate ticks
 * the challenge manager until an exit starts. startEnding, reached from the continue button or
 * from dispose, sets closing. The next update then closes the challenge panel, and isFinished
 * turns true once completeTimer passes 0.5 seconds. While the popup is open, touches go only to
 * closing it, and otherwise to the list and the challenge panel.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.CharityChallengeManager;
import fi.braretec.acetales.common.CharityChallengeUpdater;
import fi.braretec.acetales.common.CharityLogic;
import fi.braretec.acetales.common.ServerClient;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.Drawable;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.Sortable;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;
import fi.braretec.games.luftwooffen.CharityView;
import fi.braretec.games.luftwooffen.LuftWooffen;

public class CharityScreen extends BaseScreen implements Sortable {

	/**
	 * Created lazily by getInstance and then reused, which is why onShow resets every piece of
	 * per-visit state.
	 */
	static BaseScreen instance;
	final CharityChallengeManager charityManager;

	boolean closing;
	private boolean completed;
	private float timer;
	private float completeTimer;
	private Drawable background;

	CharityView gameSettings;
	ChallengeTimerPanel slider;
	Button continueButton;
	ScreenItem popup;

	CharityDogScreen challenge;

	private final ScrollListAdapter scrollList;
	final RankingList2 rankingList;
	private ScrollListAdapter activeList;

	private boolean popupOpen;
	private TextureAsset howItWorksText;
	private TweenPair tweenPair;

	final Color redColor;
	final Color greenColor;
	final Color blueColor;

	public CharityScreen() {
		super();

		ServerClient service = ((LuftWooffen) Game.getInstance()).service;
		// The game singleton must be a LuftWooffen for this cast to succeed, and the manager
		// reports results back through callbacks bound to this screen.
		this.charityManager = new CharityChallengeManager(new CharityCallbacks(this), service, true);

		this.continueButton = new Button(0, 0, "continueButton");
		this.continueButton.setClickListener(new CharityButtonListener(this));

		this.challenge = new CharityDogScreen(this);

		// The ranking list is the only widget added to this vertical list, which fills from the
		// top.
		this.scrollList = new ScrollListAdapter(ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromTop, 100, 0, 600, 270);
		this.scrollList.list.setItemSize(590, 250);
		this.scrollList.list.setMargin(10, 0);

		this.rankingList = new RankingList2(this);
		this.scrollList.addActor(this.rankingList);

		// Drawing, touches and updates all go through activeList and check it for null first.
		this.activeList = this.scrollList;

		// RankingList2 uses these colors to tint rows: blue for friends, green for the player's
		// own name and red for everyone else.
		this.blueColor = new Color(0.33203125f, 0.6328125f, 0.74609375f, 1);
		this.redColor = new Color(0.6953125f, 0.359375f, 0.25390625f, 1);
		this.greenColor = new Color(0.5390625f, 0.67578125f, 0.328125f, 1);
	}

	@Override
	public Drawable getBackground() {
		// background is only assigned here, so draw() depends on this method having run before the
		// first frame.
		this.background = BackgroundType.MainMenu.getBackground();
		BackgroundType.MainMenu.getBackground().setHidden(true);
		return BackgroundType.MainMenu.getBackground();
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public boolean isFinished() {
		return this.completed;
	}

	final void onDogClicked() {
		System.out.println("clicked dog picture");
	}

	/**
	 * A popup is created only when none exists. The reference is cleared in onUpdate once the
	 * popup has shrunk, so calls made while a popup is still animating out are ignored.
	 */
	public void showPopup() {
		if (!this.popupOpen && this.popup == null) {
			this.popupOpen = true;
			this.popup = new ScreenItem(new TweenPair(new Tween(720, 400, 6),
					new Tween(420, 240, 6)), new Tween(0.1f, 1f, 3.6000001f), null,
					this.howItWorksText);
		}
	}

	@Override
	public void dispose() {
		// Disposing does not free anything. It starts the same timed exit as the continue button.
		startEnding();
	}

	@Override
	protected void onHide() {
		this.challenge.dispose();

		// The dog picture is nulled after unloading, so a later hide skips this block.
		if (this.challenge.dogPicture != null) {
			removeButton(this.challenge.dogPicture);
			this.challenge.dogPicture.unload();
			this.challenge.dogPicture = null;
		}
	}

	@Override
	protected void draw() {
		final SpriteBatch batch = graphics.beginBatch();

		// The base is drawn first, then layers 2, 1 and 0, with the list, the challenge panel and
		// the popup on top in that order.
		this.background.drawBackground(batch);
		this.background.drawLayer(batch, 2);
		this.background.drawLayer(batch, 1);
		this.background.drawLayer(batch, 0);

		if (this.activeList != null) {
			this.activeList.draw(batch);
		}
		this.challenge.draw(batch);

		if (this.popup != null) {
			this.popup.draw(batch, 0);
		}

		graphics.endBatch();
	}

	@Override
	protected void onShow() {
		this.timer = 0;
		this.completeTimer = 0;
		this.closing = false;
		this.completed = false;

		// Invalidating the task first makes updateChallenge fetch the challenge again instead of
		// reusing an earlier result.
		CharityChallengeUpdater.invalidateTask(CharityLogic.CharityChallengeTask.FetchChallenge);
		this.charityManager.updateChallenge();

		this.challenge.open();
		// This clears old rows and loads the font that addEntry hands to every new row, so it must
		// run before any entries arrive.
		this.rankingList.loadResources();

		this.howItWorksText = AnimationManager.getAnimation("howCharityWorks", true);
		// onUpdate copies this pair into the list's scroll position. The second value runs from
		// -700 to 0, which slides the list into place.
		this.tweenPair = new TweenPair(new Tween(100, 100, 3), new Tween(-700, 0, 3));

		if (this.activeList != null) {
			// Twenty steps of 0.016 seconds advance the list by about 0.32 seconds before the
			// first frame is drawn.
			for (int i = 0; i < 20; i++) {
				this.activeList.scrollBy(0.016f);
			}
		}
	}

	@Override
	protected void onSubScreenClosed(boolean cancelled, int code) {
	}

	final void startEnding() {
		this.closing = true;
		// Starting the timer at 2 puts it past the 0.5 threshold at once, so closing begins on the
		// very next update.
		this.timer = 2;
		// This records the state the screen stack should switch to after this screen finishes.
		ScreenStack.pendingState = "endDataCenter";
	}

	@Override
	public void pause() {
		Game.getInstance().platform.getAds().prefetchAds();
	}

	@Override
	protected void onTouchDown2(float x, float y) {
		if (!this.popupOpen && this.activeList != null) {
			this.activeList.onTouchDown(x, y);
		}
	}

	@Override
	public void onTouchDragged2(float x, float y) {
		if (!this.popupOpen && this.activeList != null) {
			this.activeList.onTouchDragged(x, y);
		}
	}

	@Override
	protected void onTouchUp2(float x, float y) {
		if (this.popupOpen) {
			// A tap closes the popup only after its primary tween has passed 0.3, so taps during
			// the opening animation are ignored.
			if (this.popup != null && this.popup.primary.value > 0.3f) {
				this.popup.activate();
				this.popupOpen = false;
			}
		} else {
			if (this.activeList != null) {
				this.activeList.onTouchUp(x, y);
			}
			this.challenge.onTouch(x, y);
		}
	}

	@Override
	protected void onUpdate(float deltaTime) {
		if (this.activeList != null) {
			this.activeList.scrollBy(deltaTime);
		}
		this.challenge.update(deltaTime);

		// The tween is stepped before its values are applied, so the list position reflects the
		// current frame.
		this.tweenPair.step(deltaTime);

		if (this.activeList != null) {
			this.activeList.list.setScrollPosition(this.tweenPair.firstValue, this.tweenPair.secondValue);
		}

		if (this.closing) {
			this.timer += deltaTime;
			// completeTimer only grows inside this branch. At 0.016 seconds per frame it passes
			// 0.5 after 32 frames (0.512), and isFinished then returns true.
			if (this.timer > 0.5f) {
				this.challenge.close();
				this.tweenPair.extend();
				this.completeTimer += deltaTime;
				if (this.completeTimer > 0.5f) {
					this.completed = true;
				}
			}
		} else {
			// The challenge manager is updated only while the screen is not closing.
			this.charityManager.update(deltaTime);
		}

		if (this.popup != null) {
			this.popup.update(deltaTime);

			// The popup is dropped only after it has been dismissed, its value has fallen below
			// 0.2 and its tween has settled, which lets showPopup create a new one.
			if (!this.popupOpen && this.popup.primary.value < 0.2f && this.popup.primary.isSettled()) {
				this.popup = null;
			}
		}
	}

	public static BaseScreen getInstance() {
		if (instance == null) {
			instance = new CharityScreen();
		}

		return instance;
	}

}
