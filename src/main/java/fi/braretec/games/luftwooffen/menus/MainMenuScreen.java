/*
 * Main menu screen that builds its buttons, gives each one a click handler holding this screen,
 * and hands drawing, touches and updates to a MainMenuLayout overlay. onShow resets the leave
 * state and opens the overlay with menu music. Leaving takes two steps: once a handler sets
 * leaving, onUpdate waits on leaveTimer, closes the overlay, and then waits on finishTimer before
 * isFinished turns true. dispose either passes on to an open sub-screen or runs the exit task,
 * possibly after an exit ad.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.Drawable;
import fi.braretec.framework.screen.Sortable;
import fi.braretec.games.luftwooffen.AdPlacements;
import fi.braretec.games.luftwooffen.ControllsPopup;
import fi.braretec.games.luftwooffen.LuftWooffen;

public class MainMenuScreen extends BaseScreen implements Sortable {
    /**
     * Counts up to 0.5 seconds between refreshes of the overlay's ad panels.
     */
    private float refreshTimer;
    private boolean finished;
    /**
     * Package-visible so click handlers can start the exit. Presetting leaveTimer to 2, as the
     * shop handler does, skips the first half-second wait.
     */
    boolean leaving;
    float leaveTimer;
    private float finishTimer;
    final BaseScreen screen = this;
    final MainMenuLayout overlay = new MainMenuLayout(this);
    final ControllsPopup controlsPopup = new ControllsPopup();
    final Button giftButton = new Button(70.0f, 150.0f, "giftButton");
    final Button facebookButton;
    final Button twitterButton;
    final Button moreGamesButton;
    final Button creditsButton;
    final Button settingsButton;
    final Button playButton;
    final Button storyButton;
    final Button soundButton;
    final Button musicButton;
    final Button shopButton;
    final Button controlsButton;
    final Button googlePadButton;
    final Button gplusButton;

    public MainMenuScreen() {
        this.giftButton.setClickListener(new GiftButtonListener(this));
        this.facebookButton = new Button(0.0f, 0.0f, "facebookButton");
        this.facebookButton.setClickListener(new FacebookLinkAction(this));
        this.twitterButton = new Button(0.0f, 0.0f, "twitterButton");
        this.twitterButton.setClickListener(new TwitterLinkAction(this));
        this.moreGamesButton = new Button(0.0f, 0.0f, "moreGamesButton");
        this.moreGamesButton.setClickListener(new MoreGamesAction(this));
        this.creditsButton = new Button(0.0f, 0.0f, "creditsButton");
        this.creditsButton.setClickListener(new CreditsAction(this));
        this.settingsButton = new Button(430.0f, 340.0f, "settingsButton");
        this.settingsButton.setClickListener(new TogglePanelAction(this));
        this.playButton = new Button(430.0f, 340.0f, "playButton");
        this.playButton.setClickListener(new SlideShowAction(this));
        this.storyButton = new Button(740.0f, 440.0f, "storyButton");
        this.storyButton.setClickListener(new StorySoFarAction(this));
        this.soundButton = new Button(50.0f, 250.0f, "soundButton");
        this.soundButton.setClickListener(new QuitAction(this));
        this.musicButton = new Button(50.0f, 350.0f, "musicButton");
        this.musicButton.setClickListener(new MusicButtonListener(this));
        this.shopButton = new Button(50.0f, 140.0f, "shopButton");
        this.shopButton.setClickListener(new ShopButtonListener(this));
        this.controlsButton = new Button(50.0f, 50.0f, "controlsButton");
        this.controlsButton.setClickListener(new ControlsButtonListener(this));
        this.googlePadButton = new Button(50.0f, 50.0f, "googlepad");
        this.googlePadButton.setClickListener(new AddFriendButtonListener(this));
        this.gplusButton = new Button(50.0f, 50.0f, "gplus");
        this.gplusButton.setClickListener(new GplusButtonListener(this));
    }

    @Override
    protected void onHide() {
        this.overlay.dispose();
    }

    @Override
    public Drawable getBackground() {
        // The shared main menu background is unhidden each time it is requested.
        BackgroundType.MainMenu.getBackground().setHidden(false);
        return BackgroundType.MainMenu.getBackground();
    }

    @Override
    public int getPriority() {
        return 100;
    }

    @Override
    public boolean isFinished() {
        return this.finished;
    }

    @Override
    protected void onShow() {
        this.leaving = false;
        this.leaveTimer = 0.0f;
        this.finished = false;
        this.finishTimer = 0.0f;
        this.leaving = false;
        MusicManager.playMusic("menu", true);
        this.overlay.open();
    }

    @Override
    protected void onSubScreenClosed(boolean isOk, int resultCode) {
    }

    @Override
    protected void draw() {
        SpriteBatch batch = graphics.beginBatch();
        this.overlay.draw(batch);
        graphics.endBatch();
    }

    @Override
    public void pause() {
        Game.getInstance().platform.getAds().prefetchAds();
    }

    @Override
    public void dispose() {
        // While a sub-screen is open, dispose goes to that sub-screen and the menu itself stays.
        if (this.showingSubScreen) {
            this.subScreen.dispose();
            return;
        }
        Runnable exitTask = new ExitRunnable(this);
        // Without an ad counter the exit waits for the exit ad to finish.
        if (LuftWooffen.savegame.a == 0) {
            // The exit task then runs from AdCallback once the exit banner loads or fails.
            Game.getInstance().platform.getAds().setBannerListener(new AdCallback(this, exitTask));
            Game.getInstance().platform.getAds().logEvent(AdPlacements.EXIT.toString().toLowerCase(), false);
        } else {
            Game.runOnExecutor(exitTask);
        }
        // The overlay closes at once in both branches, even while the exit task may still be
        // waiting.
        this.overlay.close();
    }

    @Override
    protected void onTouchDown2(float x, float y) {
    }

    @Override
    public void onTouchDragged2(float x, float y) {
    }

    @Override
    protected void onTouchUp2(float x, float y) {
        this.overlay.onTouch(x, y);
    }

    @Override
    protected void onUpdate(float delta) {
        if (Settings2.musicEnabled) {
            // Animation time 0.5 marks a setting as off and 0 marks it as on.
            this.musicButton.setAnimTime(0.0f);
        } else {
            this.musicButton.setAnimTime(0.5f);
        }
        if (Settings2.soundEnabled) {
            this.soundButton.setAnimTime(0.0f);
        } else {
            this.soundButton.setAnimTime(0.5f);
        }
        // The settings button is set to 0.5 only while the panel is collapsed, and when the panel
        // is expanded its time is left unchanged.
        if (!this.overlay.buttonPanel.expanded) {
            this.settingsButton.setAnimTime(0.5f);
        }
        this.refreshTimer += delta;
        // With a delta of 0.016 seconds, the refresh happens on about every 32nd frame.
        if (this.refreshTimer > 0.5f) {
            this.refreshTimer = 0.0f;
            this.overlay.refreshAdPanels();
        }
        this.overlay.update(delta);
        if (this.leaving) {
            this.leaveTimer += delta;
            // After half a second of leaving, close is called on every frame while finishTimer
            // counts a further half second before finished is set.
            if (this.leaveTimer > 0.5f) {
                this.overlay.close();
                this.finishTimer += delta;
                if (this.finishTimer > 0.5f) {
                    this.finished = true;
                }
            }
        }
    }
}
