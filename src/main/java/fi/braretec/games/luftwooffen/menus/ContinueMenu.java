/*
 * Credits panel shown over the main menu background, kept as one shared instance. onShow resets
 * the timers and opens the panel; each update advances the panel and any scroll handler, and once
 * startEndCredits has run it closes the panel and then reports finished. Touches go to the
 * optional scroll handler, and releases also go to the panel. Drawing places the panel between
 * background layers 1 and 0.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.Drawable;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.framework.screen.Sortable;

/**
 * Credits screen, drawn over the main menu background
 * 
 */
public class ContinueMenu extends BaseScreen implements Sortable {

	/**
	 * Both getInstance and the constructor assign this, so the most recently constructed menu
	 * becomes the shared one.
	 */
	static BaseScreen instance;

	private boolean		creditsActive;
	private float timer;
	private float	lingerTimer;
	private boolean			finished;

	public static BaseScreen getInstance() {
		if (instance == null) {
			instance = new ContinueMenu();
		}
		return instance;
	}

	ScrollListWrapper touchHandler;

	private Drawable	background;

	//buttons
	final Button continueButton;
	private final ShopWindows creditsPanel;


	public ContinueMenu() {
		instance = this;

		continueButton = new Button(0, 0, "continueButton");
		continueButton.setClickListener(new BackListener(this));

		creditsPanel = new ShopWindows(this);
	}

	@Override
	public void dispose() {
		// Disposing requests the end-credits transition instead of releasing anything here.
		startEndCredits();


	}

	@Override
	protected void onHide() {
		creditsPanel.dispose();
	}

	@Override
	protected void draw() {
		SpriteBatch batch = graphics.beginBatch();
		// Only getBackground assigns background, so it must run before the first draw.
		background.drawBackground(batch);
		background.drawLayer(batch, 2);


		background.drawLayer(batch, 1);

		creditsPanel.draw(batch);

		background.drawLayer(batch, 0);
		graphics.endBatch();

	}



	final void startEndCredits() {
		creditsActive = true;
		timer = 2.0f;
		// MenuScreen.switchScreen reacts to this state by removing and hiding the shared instance
		// and then reloading.
		ScreenStack.pendingState = "endCredits";
	}


	@Override
	public Drawable getBackground() {
		background = BackgroundType.MainMenu.getBackground();
		BackgroundType.MainMenu.getBackground().setHidden(true);
		return BackgroundType.MainMenu.getBackground();
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}



	@Override
	protected void onShow() {
		// Clearing these lets a reshown menu play its closing sequence again instead of reporting
		// finished at once.
		lingerTimer = 0;
		timer = 0;
		creditsActive = false;
		finished = false;
		creditsPanel.open();

	}

	@Override
	protected void onSubScreenClosed(boolean needsFade, int event) {

	}

	@Override
	public void pause() {
		Game.getInstance().platform.getAds().prefetchAds();

	}

	@Override
	protected void onTouchDown2(float x, float y) {
		if (touchHandler != null) {
			touchHandler.onTouchDown(x, y);
		}

	}

	@Override
	public void onTouchDragged2(float x, float y) {
		if (touchHandler != null) {
			touchHandler.onTouchDragged(x, y);
		}
	}

	@Override
	protected void onTouchUp2(float x, float y) {
		if (touchHandler != null) {
			touchHandler.onTouchUp(x, y);
		}
		creditsPanel.onTouch(x, y);
	}

	@Override
	protected void onUpdate(float delta) {

		if (touchHandler != null) {
			touchHandler.scrollTo(delta);
		}
		creditsPanel.update(delta);

		if (creditsActive) {
			timer += delta;
			// timer starts at 2.0, so this passes on the first update. close is then called on
			// every frame, and finished follows after more than 0.5 s of further updates, for
			// example 32 frames of 0.016 s (0.512).
			if (timer > 0.5f) {
				creditsPanel.close();
				lingerTimer += delta;
				if (lingerTimer > 0.5f) {
					finished = true;
				}
			}

		}
	}
}
