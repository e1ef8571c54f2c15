/*
 * Builds and lays out the log book's bookmark tabs. Three top-level tabs (score, leaderboard,
 * friends) are kept in an array, and four list tabs (now, weekly, monthly, all time) are children
 * of both the leaderboard tab and the friends tab. Each tab gets its own click action; the list
 * tabs become transition buttons only when a parent tab is clicked. selectBookmark resets every
 * tab except the clicked one and its parent, and update stacks the top-level tabs down the page
 * each frame.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.acetales.common.Leaderboard.LeaderBoardList;

class BookmarkGroup implements ScreenPanel
{
    /**
     * Holds only the top-level tabs; the list tabs are reached through their parents' children
     * arrays.
     */
    private final Array<LeaderboardBookmark> bookmarks;
    final LeaderboardBookmark scoreBookmark;
    final LeaderboardBookmark leaderboardBookmark;
    final LeaderboardBookmark friendsBookmark;
    final FlightTransition transition;

    public BookmarkGroup(FlightTransition transition)
    {
        this.transition = transition;
        bookmarks = new Array<LeaderboardBookmark>();
        // The 1000, 400 start position does not last, because update places each top-level tab
        // every frame.
        scoreBookmark = new LeaderboardBookmark(transition, 1000, 400, "scoreBookmark");
        scoreBookmark.setClickListener(new ScoreBookmarkAction(this));
        bookmarks.add(scoreBookmark);
        transition.addButton(scoreBookmark);

        leaderboardBookmark = new LeaderboardBookmark(transition, 1000, 400, "leaderboardBookmark");
        leaderboardBookmark.setClickListener(new LeaderboardBookmarkAction(this));

        LeaderboardBookmark nowList = new LeaderboardBookmark(transition, 1000, 400, "currentBookmark");
        nowList.setClickListener(new NowListAction(this));
        nowList.listType = LeaderBoardList.Now;
        leaderboardBookmark.addChild(nowList);
        // The now list starts selected, which matches LeaderboardBookmark's default listType of
        // Now.
        nowList.active = true;

        LeaderboardBookmark weeklyList = new LeaderboardBookmark(transition, 1000, 400, "weekBookmark");
        weeklyList.setClickListener(new WeeklyListAction(this));
        weeklyList.listType = LeaderBoardList.Weekly;
        leaderboardBookmark.addChild(weeklyList);

        LeaderboardBookmark monthlyList = new LeaderboardBookmark(transition, 1000, 400, "monthBookmark");
        monthlyList.setClickListener(new MonthlyListAction(this));
        monthlyList.listType = LeaderBoardList.Monthly;
        leaderboardBookmark.addChild(monthlyList);

        LeaderboardBookmark alltimeList = new LeaderboardBookmark(transition, 1000, 400, "alltimeBookmark");
        alltimeList.setClickListener(new AllTimeListAction(this));
        alltimeList.listType = LeaderBoardList.AllTime;
        leaderboardBookmark.addChild(alltimeList);

        bookmarks.add(leaderboardBookmark);

        friendsBookmark = new LeaderboardBookmark(transition, 1000, 400, "friendsBookmark");
        friendsBookmark.setClickListener(new FriendsBookmarkAction(this));

        bookmarks.add(friendsBookmark);
        // the list bookmarks are shared by the leaderboard and friends bookmarks
        friendsBookmark.addChild(nowList);
        friendsBookmark.addChild(weeklyList);
        friendsBookmark.addChild(monthlyList);
        friendsBookmark.addChild(alltimeList);

        transition.addButton(leaderboardBookmark);
        transition.addButton(friendsBookmark);
    }

    /**
     * Resets every top-level tab that is neither the clicked tab nor its parent. When a list tab
     * is clicked, both its parents stay active and only their other list tabs are reset. Example:
     * clicking weekly resets the score tab, and under both parents it resets now, monthly and all
     * time. Resetting the leaderboard tab when friends is clicked removes the shared list buttons;
     * LeaderboardBookmark.click adds them back afterwards.
     */
    public void selectBookmark(LeaderboardBookmark clicked)
    {
        for (LeaderboardBookmark entry : bookmarks)
        {
            if (!entry.hasChild(clicked))
            {
                if (entry != clicked)
                {
                    entry.ensureBounds();
                }
            } else
            {
                for (LeaderboardBookmark child : entry.children)
                {
                    if (child != clicked)
                    {
                        child.ensureBounds();
                    }
                }
            }
        }
    }

    @Override
    public void exit()
    {
    }

    @Override
    public void dispose()
    {
        // Unloading a top-level tab also unloads its children, so each shared list tab is unloaded
        // once per parent.
        for (LeaderboardBookmark t : bookmarks)
        {
            t.unload();
        }
    }

    @Override
    public void draw(SpriteBatch batch)
    {
        // Draws every button registered with the transition, not only the bookmarks.
        transition.renderButtons();
    }

    /**
     * Goes through the tab's own click, so nothing happens if the tab is already active.
     */
    public void activate(LeaderboardBookmark item)
    {
        item.click();
    }

    @Override
    public void enter()
    {
    }

    @Override
    public void update(float dt)
    {
        // The tabs follow the background's x, so they slide with it, while y steps down by 70:
        // 340, 270, 200.
        float x = 0;
        for (LeaderboardBookmark t : bookmarks)
        {
            t.setPosition(transition.flightScene.background.x + 289, 340 - x);
            x += 70;
        }
    }
}
