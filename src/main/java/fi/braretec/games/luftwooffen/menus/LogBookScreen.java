/*
 * The log book screen. onShow builds its stack items, the score, leaderboard and friends panels
 * and the bookmark group, then opens on the score panel by activating its tab. One panel is active
 * at a time: switchPanel calls exit on the old panel and enter on the new one. Each frame, the
 * screen updates and draws the active panel and the bookmark group. The name entry panel is made
 * only when a tab needs a player name, and it is disposed apart from the other panels.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.ItemHolder;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;

class LogBookScreen extends Screen
{
    ScreenItem background;
    BookmarkGroup bookmarks;
    /**
     * Holds every panel made in onShow, the bookmark group included, so dispose covers them all;
     * the name entry panel is not in it.
     */
    private Array<ScreenPanel> panels;
    ScreenPanel activePanel;
    LeaderboardPanel mainPanel;
    LeaderboardView leaderboard;
    FriendsLeaderboardMenu statsPanel;
    private NameEntryMenu detailPanel;
	final FlightTransition transition;

    LogBookScreen(FlightTransition transition)
    {
    	this.transition = transition;
    }

    @Override
    public void dispose()
    {
        // The name entry panel is not in panels, so it is disposed here on its own.
        if (detailPanel != null)
        {
            detailPanel.dispose();
            detailPanel = null;
        }
        super.dispose();
        for (ScreenPanel panel : this.panels)
            panel.dispose();
        mainPanel = null;
        leaderboard = null;
        statsPanel = null;

    }

    @Override
    public void draw(SpriteBatch batch)
    {
        // draw and onUpdate depend on onShow having set bookmarks and activePanel.
        super.draw(batch);
        bookmarks.draw(batch);
        activePanel.draw(batch);
    }

    /**
     * Reuses one name entry panel, creating it on first use, and points it at the given tab before
     * returning it.
     */
    public ScreenPanel panelFor(LeaderboardBookmark player)
    {
        if (detailPanel == null)
        {
            detailPanel = new NameEntryMenu(transition);
        }
        detailPanel.setPendingPlayer(player);
        return detailPanel;
    }

    @Override
    public void onShow()
    {
        ItemHolder screenButton = new ItemHolder(new TweenPair(new Tween(700, 700, 3f),
                new Tween(-240, Settings2.maxFps * 3 / 4 + 50, 3f)), null, null,
                transition.tapContinueButton,
                null,
                transition.owner);
        this.stack.add(screenButton);
        TextureAsset gradient = AnimationManager.getAnimation("logBookBg", true);
        // The background slides in along x from 1000 to 400.
        background = new ScreenItem(new TweenPair(new Tween(1000, 400, 3f), new Tween(205, 205, 3f)), null, null,
                gradient);
        this.stack.add(background);

        mainPanel = new LeaderboardPanel(transition);
        panels = new Array<ScreenPanel>(10);
        panels.add(mainPanel);

        bookmarks = new BookmarkGroup(transition);
        panels.add(bookmarks);

        activePanel = mainPanel;
        statsPanel = new FriendsLeaderboardMenu(transition);
        leaderboard = new TopDogsLeaderboardMenu(transition);
        panels.add(statsPanel);
        panels.add(leaderboard);

        // Starts on the score tab through the tab's own click, which also resets the other tabs.
        bookmarks.activate(bookmarks.scoreBookmark);
    }

    @Override
    public void onHide()
    {
        super.onHide();
        // slide the log book out of the screen
        background.tween.first = new Tween(background.tween.first.value, -1000, 2f);
    }

    @Override
    public void onTouchDown(float x, float y)
    {
    }

    @Override
    public void onUpdate(float dt)
    {
        super.onUpdate(dt);
        activePanel.update(dt);
        bookmarks.update(dt);
    }

    void switchPanel(ScreenPanel panel)
    {
        // exit runs on the outgoing panel before activePanel changes. Switching to the panel that
        // is already active calls exit and then enter on it.
        activePanel.exit();
        activePanel = panel;
        panel.enter();
    }
}
