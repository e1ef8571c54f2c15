/*
 * Screen that shows the log book scene, raises stored records from the last run's mission values,
 * and may offer rating or leaderboard popups. onShow loads the rank and icon textures, binds them
 * to the shared PlayerRank constants, opens the scene and calls updateRecords; onHide releases
 * those textures and clears per-visit state. Each frame, onUpdate clamps the time step, animates a
 * bounce scale, drives the scene, alerts and background, polls leaderboard loads and runs the exit
 * sequence. dispose either closes an open popup or starts that exit, after which isFinished turns
 * true. Popup answers return through onSubScreenClosed, keyed by the code each prompt was opened
 * with.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.framework.ads.BannerBuilder;
import fi.braretec.framework.ads.BannerConfig;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.AlertsSystem;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.ButtonGroup;
import fi.braretec.framework.screen.Drawable;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.framework.screen.Sortable;
import fi.braretec.games.luftwooffen.ConfirmPopup;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.missions.MissionData;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class FlightTransition extends BaseScreen implements Sortable {
    final Color darkBrownColor = new Color(0.3203125f, 0.24609375f, 0.2109375f, 1.0f);
    TextureAsset biscuitIcon;
    final NotificationOverlay alertListener = new NotificationOverlay();
    /**
     * Leaderboard loads waiting on async scores: onUpdate fills and removes each one once its
     * future is done, and onHide drops any still pending. The 5 is only the initial capacity.
     */
    final Array<LeaderboardLoader> pendingLoads = new Array<LeaderboardLoader>(5);
    final RotatingSprite backgroundUpdater = new RotatingSprite(this);
    final FriendConfirmDialog menuStage = new FriendConfirmDialog(this);
    final ButtonGroup inputHandler = new ButtonGroup();
    final Color blueColor = new Color(0.33203125f, 0.6328125f, 0.74609375f, 1);
    final Color redColor = new Color(0.6953125f, 0.359375f, 0.25390625f, 1);
    final Color greenColor = new Color(0.5390625f, 0.67578125f, 0.328125f, 1);
    final BaseScreen owner = this;
    final Button arrowLeftButton;
    final Button arrowRightButton;
    final Button tapContinueButton;
    private final Button continueButton = new Button(50, 50, "continueButton");
    final BitmapFont boogalooFont;
    final BitmapFont popupBoogalooFont;
    final LogBookScreen flightScene;
    /**
     * When set, onUpdate runs the exit sequence; onSubScreenClosed clears it when the leaderboard
     * popup is accepted.
     */
    boolean leaving;
    private TextureAsset shopDiamondIcon;
    private TextureAsset doublerIcon;
    private boolean leaderboardPromptShown;
    private TextureAsset rank1Image;
    private TextureAsset rank2Image;
    private TextureAsset rank3Image;
    private TextureAsset rank4Image;
    private TextureAsset rank5Image;
    private TextureAsset aceRankImage;
    private TextureAsset rookieRankImage;
    private TextureAsset airdogRankImage;
    private TextureAsset captainRankImage;
    private TextureAsset hotdogRankImage;
    private boolean finished;
    /**
     * leaveTimer gates flightScene.close() at 0.5 s, and finishTimer then counts another 0.5 s
     * before finished is set.
     */
    private float leaveTimer;
    private float finishTimer;
    /**
     * Swings between 0.85 and 1.0. It starts at 0 with bounceUp false, so the first update clamps
     * it to 0.85 and turns it upward.
     */
    private float bounceScale;
    private boolean bounceUp;
    TextureAsset rankingNameBox;
    TextureAsset loadingIcon;

    public FlightTransition() {
        continueButton.setClickListener(new FlightTransitionListener(this));


        arrowLeftButton = new Button(400, 200, "arrowLeft");
        arrowLeftButton.setClickListener(new PreviousListAction(this));
        arrowLeftButton.setScale(0.7f, 0.7f);
        arrowRightButton = new Button(400, 200, "arrowRight");
        arrowRightButton.setClickListener(new CurrentListAction(this));
        arrowRightButton.setScale(0.7f, 0.7f);
        tapContinueButton = new Button(0, 0, "continueButton");
        tapContinueButton.setClickListener(new ShopAction(this));
        boogalooFont = FontManager.getFont("boogaloo");
        popupBoogalooFont = FontManager.getFont("popupBoogaloo");
        flightScene = new LogBookScreen(this);


    }

    @Override
    public void dispose() {
        // An open popup is dismissed first. Otherwise the exit starts with leaveTimer already at
        // 1.0, past the 0.5 gate, so flightScene closes on the very next update.
        if (showingSubScreen) {
            subScreen.dispose();
        } else {
            leaving = true;
            this.leaveTimer = 1.0F;
            ScreenStack.pendingState = "menu";
        }
    }

    /**
     * Opens the rating popup with code 56 at most once per savegame, because r is set to 1 before
     * it opens and later calls then return false. It also returns false when the rg preference is
     * 0 or below.
     */
    final boolean showRatingPrompt() {
        boolean showed = true;
        if (Game.getIntPref("rg") > 0 && LuftWooffen.savegame.r == 0) {
            LuftWooffen.savegame.r = 1;
            ConfirmPopup popup = new ConfirmPopup();
            popup.setPosition(400.0F, 200.0F);
            this.openSubScreen("Would you rate this game 5 stars?", 56, popup);
        } else {
            showed = false;
        }

        return showed;
    }

    /**
     * Opens the leaderboard popup with code 32, or moves the exit along. If the popup already
     * opened this visit, or the player has a name, leaveTimer jumps to 2.0 so a running exit
     * passes its 0.5 s gate at once. When the prompt conditions fail, nothing changes.
     */
    final void showLeaderboardPrompt() {
        if (this.leaderboardPromptShown) {
            this.leaveTimer = 2.0F;
        } else {
            String playerName = LuftWooffen.savegame.playerName;
            // A null name and the literal text "null" both count as no name.
            if ((playerName == null ? "null" : playerName).equals("null")) {
                int gamesPlayed = Game.getInstance().getStats().getInt("games", "played");
                int leaderBoardButton = Game.getInstance().getStats().getInt("buttons", "leaderboardBookmark");
                int fbButton = Game.getInstance().getStats().getInt("buttons", "friendsBookmark");
                // prompt at most once every two days, only for players who never opened the boards
                if (Game.getElapsedSince("openLeaderBoardKey") > 172800000L && gamesPlayed >= 5 && leaderBoardButton == 0 && fbButton == 0) {
                    this.leaderboardPromptShown = true;
                    // Stores now as the new reference time, so the elapsed check fails until the
                    // window passes again.
                    Game.storeTimePref("openLeaderBoardKey");
                    ConfirmPopup popup = new ConfirmPopup();
                    popup.setPosition(400.0F, 200.0F);
                    this.openSubScreen("Hey why not join the leaderboard and be the Top Dog?\n\n", 32, popup);
                }
            } else {
                this.leaveTimer = 2.0F;
            }
        }

    }

    /**
     * Expects onShow to have run, since the asset fields are only assigned there. Each of the 15
     * textures acquired in onShow is released here once.
     */
    @Override
    protected void onHide() {
        flightScene.dispose();
        rankingNameBox.releaseRef();
        loadingIcon.releaseRef();
        shopDiamondIcon.releaseRef();
        doublerIcon.releaseRef();
        biscuitIcon.releaseRef();
        // Loads that have not finished are dropped, so their lists are never filled.
        this.pendingLoads.clear();
        removeButton(this.arrowLeftButton);
        removeButton(this.arrowRightButton);
        AlertsSystem.getInstance().dispose();
        // Reset so the leaderboard prompt can open again on a later visit, still subject to its
        // time window.
        leaderboardPromptShown = false;
        rank1Image.releaseRef();
        rank2Image.releaseRef();
        rank3Image.releaseRef();
        rank4Image.releaseRef();
        rank5Image.releaseRef();
        aceRankImage.releaseRef();
        airdogRankImage.releaseRef();
        captainRankImage.releaseRef();
        rookieRankImage.releaseRef();
        hotdogRankImage.releaseRef();

    }

    @Override
    protected void draw() {
        SpriteBatch b = graphics.beginBatch();
        flightScene.draw(b);

        // Alerts are drawn after the scene in the same batch, so they appear above it.
        AlertsSystem.getInstance().draw(b);


        graphics.endBatch();
    }

    /**
     * Compares each value from this run in MissionData with its stored best and writes it only
     * when strictly higher. For example, a stored score of 1200 and a run of 1500 stores 1500,
     * while a run of exactly 1200 leaves the record untouched.
     */
    public static void updateRecords() {
        int high = LuftWooffen.savegame.getRecordScore();
        int current = MissionData.scoreInOneGame.getValue();
        if (current > high) {
            LuftWooffen.savegame.setRecordScore(current);
        }

        int flightHigh = LuftWooffen.savegame.getRecordFlight();
        int curFlight = MissionData.distance.getValue();
        if (curFlight > flightHigh) {
            LuftWooffen.savegame.setRecordFlight(curFlight);
        }

        int diamondsHigh = LuftWooffen.savegame.getRecordDiamonds();
        int diamondsCurrent = MissionData.diamondsInOneGame.getValue();
        if (diamondsCurrent > diamondsHigh) {
            LuftWooffen.savegame.setRecordDiamonds(diamondsCurrent);
        }

        // The rabbit best lives in the stats store as a string, not in the savegame.
        int rabbitHigh = Game.getInstance().getStats().getInt("best", "rabbits");
        int rabbitCurrent = MissionData.rabbitInOneGame.getValue();
        if (rabbitCurrent > rabbitHigh) {
            Game.getInstance().getStats().putString("best", "rabbits", Integer.toString(rabbitCurrent));
        }

        // Here comboHigh and highZone hold the run's values, while comboCurrent and currentZone
        // hold the stored records.
        int comboHigh = MissionData.comboInOneGame.getValue();
        int comboCurrent = LuftWooffen.savegame.getRecordCombo();
        if (comboHigh > comboCurrent) {
            LuftWooffen.savegame.setRecordCombo(comboHigh);
        }

        int highZone = MissionData.zoneFinished.getValue();
        int currentZone = LuftWooffen.savegame.getRecordZone();
        if (highZone > currentZone) {
            LuftWooffen.savegame.setRecordZone(highZone);
        }

    }

    @Override
    public Drawable getBackground() {
        // The MovingClouds drawable is one instance shared through the enum, so unhiding it on
        // every call undoes any earlier setHidden(true).
        BackgroundType.MovingClouds.getBackground().setHidden(false);
        return BackgroundType.MovingClouds.getBackground();
    }

    @Override
    public int getPriority() {
        return 1000;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    protected void onShow() {
        this.aceRankImage = AnimationManager.getAnimation("aceRank", true);
        this.rookieRankImage = AnimationManager.getAnimation("rookieRank", true);
        this.captainRankImage = AnimationManager.getAnimation("captainRank", true);
        this.airdogRankImage = AnimationManager.getAnimation("airdogRank", true);
        this.hotdogRankImage = AnimationManager.getAnimation("hotdogRank", true);
        this.rank1Image = AnimationManager.getAnimation("rank1", true);
        this.rank2Image = AnimationManager.getAnimation("rank2", true);
        this.rank3Image = AnimationManager.getAnimation("rank3", true);
        this.rank4Image = AnimationManager.getAnimation("rank4", true);
        this.rank5Image = AnimationManager.getAnimation("rank5", true);
        // PlayerRank constants are shared enum state, so getRankIcon and getRankImage return null
        // until this assignment has run.
        PlayerRank.Rookie.setRankImage(this.rookieRankImage);
        PlayerRank.Rookie.setRankIcon(this.rank1Image);
        PlayerRank.Airdog.setRankImage(this.airdogRankImage);
        PlayerRank.Airdog.setRankIcon(this.rank2Image);
        PlayerRank.Captain.setRankImage(this.captainRankImage);
        PlayerRank.Captain.setRankIcon(this.rank3Image);
        PlayerRank.HotDog.setRankImage(this.hotdogRankImage);
        PlayerRank.HotDog.setRankIcon(this.rank4Image);
        PlayerRank.Ace.setRankImage(this.aceRankImage);
        PlayerRank.Ace.setRankIcon(this.rank5Image);
        // Clears the exit state so the screen starts fresh when it is shown again after a previous
        // exit.
        this.finished = false;
        this.leaving = false;
        this.finishTimer = 0.0F;
        this.leaveTimer = 0.0F;
        this.leaving = false;
        rankingNameBox = AnimationManager.getAnimation("rankingNameBox", true);
        flightScene.open();
        // Records are raised on every show, from whatever MissionData holds at that moment.
        updateRecords();
        loadingIcon = AnimationManager.getAnimation("loadingIcon", true);
        biscuitIcon = AnimationManager.getAnimation("biscuitIcon", true);
        shopDiamondIcon = AnimationManager.getAnimation("shopDiamondIcon", true);
        doublerIcon = AnimationManager.getAnimation("doubler", true);
    }

    final void resetInput() {
        this.inputHandler.clear();
    }

    /**
     * Builds a comparator wrapper for every rank and sorts them with PlayerRankComparator's
     * ordering, because declaration order is not threshold order (Ace 50000 comes before HotDog
     * 10000). The result is the last rank in sorted order whose threshold is strictly below the
     * count.
     */
    private PlayerRank getRankForBiscuits(int biscuits) {
        PlayerRank[] values = PlayerRank.values();
        Array<PlayerRankComparator> tuples = new Array<PlayerRankComparator>();
        for (PlayerRank val : values) {
            tuples.add(new PlayerRankComparator(this, val));
        }

        tuples.sort();
        PlayerRank found = null;
        for (PlayerRankComparator tuple : tuples) {
            // The comparison is strict. With exactly 100 biscuits, Airdog fails (100 < 100 is
            // false) and only Rookie at 0 qualifies.
            if (tuple.rank.biscuits < biscuits) {
                found = tuple.rank;
            }
        }

        // Reached with 0 or fewer biscuits, where no threshold is below the count.
        if (found == null) {
            found = PlayerRank.Rookie;
        }

        return found;
    }

    final TextureAsset getRankIcon(int biscuits) {
        return this.getRankForBiscuits(biscuits).icon;
    }

    final TextureAsset getRankImage(int biscuits) {
        return this.getRankForBiscuits(biscuits).rankImage;
    }

    /**
     * Uses the same sorted wrappers and returns the gap to the first rank in sorted order whose
     * threshold exceeds the count.
     */
    final int biscuitsToNextRank(int biscuits) {
        PlayerRank[] values = PlayerRank.values();
        Array<PlayerRankComparator> tuples = new Array<PlayerRankComparator>();
        for (PlayerRank val : values) {
            tuples.add(new PlayerRankComparator(this, val));
        }

        tuples.sort();
        int remaining = 0;
        for (PlayerRankComparator tuple : tuples) {
            // With 60000 biscuits no threshold is above the count, so 0 is returned.
            if (tuple.rank.biscuits > biscuits) {
                remaining = tuple.rank.biscuits - biscuits;
                break;
            }
        }

        return remaining;
    }

    @Override
    protected void onSubScreenClosed(boolean result, int popupCode) {
        if (result) {
            if (popupCode == 32) {
                // Cancels any exit in progress so the screen stays while the leaderboard bookmark
                // is clicked.
                this.leaving = false;
                this.flightScene.bookmarks.leaderboardBookmark.click();
            } else if (popupCode == 56) {
                Game.getInstance().platform.openStore();
            }
        }

    }

    @Override
    public void pause() {
        BannerBuilder b = new BannerBuilder();
        b.setHAlign(BannerConfig.HAlign.CENTER);
        b.setVAlign(BannerConfig.VAlign.TOP);
        b.setType(BannerConfig.Type.LEADERBOARD);
        Game.getInstance().platform.getAds().showBanner(b.build());
        AlertsSystem.getInstance().show(AlertsSystem.Mode.Bottom, this.alertListener);
        flightScene.mainPanel.enter();
        flightScene.mainPanel.exit();
    }

    // touch coordinates are flipped to a bottom-left origin for the lists and buttons
    @Override
    protected void onTouchDown2(float x, float y) {
        this.menuStage.list.onTouchDown(x, (float) Gdx.graphics.getHeight() - y);
        this.inputHandler.onTouchDown(x, (float) Gdx.graphics.getHeight() - y);
    }

    @Override
    public void onTouchDragged2(float x, float y) {
        this.menuStage.list.onTouchDragged(x, (float) Gdx.graphics.getHeight() - y);
        this.inputHandler.onTouchDragged(x, (float) Gdx.graphics.getHeight() - y);
    }

    @Override
    protected void onTouchUp2(float x, float y) {
        // flightScene receives the raw, unflipped y, and it gets the release before the list and
        // the buttons.
        flightScene.onTouch(x, y);
        this.menuStage.list.onTouchUp(x, (float) Gdx.graphics.getHeight() - y);
        this.inputHandler.onTouchUp(x, (float) Gdx.graphics.getHeight() - y);
    }

    @Override
    protected void onUpdate(float delta) {
        // Caps the step at 0.02 s so a long frame cannot jump animations or timers; a 0.1 s hitch
        // advances everything by only 0.02.
        if (delta > 0.02F) {
            delta = 0.02F;
        }

        // At 0.3 per second, each sweep across the 0.85 to 1.0 range takes 0.5 s. On overshoot the
        // scale is clamped and the direction flips.
        if (this.bounceUp) {
            this.bounceScale += 0.3F * delta;
            if (this.bounceScale > 1.0F) {
                this.bounceScale = 1.0F;
                this.bounceUp = !this.bounceUp;
            }
        } else {
            this.bounceScale -= 0.3F * delta;
            if (this.bounceScale < 0.85F) {
                this.bounceScale = 0.85F;
                this.bounceUp = !this.bounceUp;
            }
        }


        this.inputHandler.update(delta);
        flightScene.update(delta);
        // Once leaveTimer passes 0.5, flightScene.close() is called every frame and finishTimer
        // accumulates. finished turns true after more than 0.5 s of clamped time.
        if (this.leaving) {
            this.leaveTimer += delta;
            if (leaveTimer > 0.5F) {
                flightScene.close();
                this.finishTimer += delta;
                if (finishTimer > 0.5F) {
                    this.finished = true;
                }
            }
        }

        AlertsSystem.getInstance().update(delta);
        this.backgroundUpdater.update(delta);
        // The arrows follow the scene background's x, 190 px to either side at y 350, only while
        // its tween moves; once it settles they keep their last position.
        if (!flightScene.background.tween.isSettled()) {
            float xpos = flightScene.background.x;
            this.arrowLeftButton.setPosition(xpos - 190.0F, 350.0F);
            this.arrowRightButton.setPosition(xpos + 190.0F, 350.0F);
        }

        for (int i = 0; i < this.pendingLoads.size; ++i) {
            LeaderboardLoader load = pendingLoads.get(i);
            // Polls each future without blocking, so get() is only called after isDone() is true.
            if (load.pendingScores.isDone()) {
                try {
                    load.fillList((List) load.pendingScores.get());
                } catch (InterruptedException e) {
                    // A failed or interrupted load only prints its stack trace and is still
                    // removed below, so its list is never filled.
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                // Because removal happens while i still advances, the entry that shifts into slot
                // i is checked on the next frame instead.
                this.pendingLoads.removeValue(load, true);
            }
        }

    }
}
