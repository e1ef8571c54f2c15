/*
 * A bookmark tab button that can own child tabs and tracks whether it is active. Clicking an
 * inactive tab activates it, has the log book's bookmark group reset the other tabs, and registers
 * its children as transition buttons. ensureBounds undoes this: it returns the tab to anim time 0,
 * marks it inactive and removes the children. listType names the leaderboard list that a list tab
 * stands for.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.utils.Array;

import fi.braretec.acetales.common.Leaderboard.LeaderBoardList;
import fi.braretec.framework.screen.Button;

class LeaderboardBookmark extends Button
{
    final FlightTransition transition;
    /**
     * A list tab can sit in more than one parent's children array, so each parent adds and removes
     * its button.
     */
    final Array<LeaderboardBookmark> children = new Array<LeaderboardBookmark>(5);
    boolean active;
    LeaderBoardList listType = LeaderBoardList.Now;

    public LeaderboardBookmark(FlightTransition transition, float x, float y, String animName)
    {
        super(x, y, animName);
        this.transition = transition;
    }

    public void addChild(LeaderboardBookmark entry)
    {
        children.add(entry);
    }

    @Override
    public void click()
    {
        // Clicks on an active tab are ignored, so repeated clicks do not add the children again.
        if (!active)
        {
            active = true;
            // The other tabs are reset before the children are added, so shared children removed
            // by another parent's reset end up registered again.
            transition.flightScene.bookmarks.selectBookmark(this);
            super.click();
            for (LeaderboardBookmark t : children)
            {
                transition.addButton(t);
            }
        }
    }

    public void ensureBounds()
    {
        setAnimTime(0);
        active = false;
        for (LeaderboardBookmark t : children)
        {
            transition.removeButton(t);
        }
    }

    @Override
    public void unload()
    {
        super.unload();
        for (LeaderboardBookmark t : children)
        {
            t.unload();
        }
    }

    public boolean hasChild(LeaderboardBookmark entry)
    {
        return children.contains(entry, true);
    }

    /**
     * Marks the child with the given list type active at anim time 0.5 and resets the rest; if no
     * child matches, all children are reset.
     */
    public void selectList(LeaderBoardList list)
    {
        for (LeaderboardBookmark entry : children)
        {
            if (entry.listType == list)
            {
                entry.active = true;
                entry.setAnimTime(0.5f);
            } else
            {
                entry.active = false;
                entry.setAnimTime(0);
            }
        }
    }

    @Override
    public void update(float dt)
    {
        super.update(dt);
        if (active)
        {
            // Anim time 0.5 is the selected look, and it is held every frame while the tab is
            // active.
            setAnimTime(0.5f);
            // children are stacked below this bookmark
            float x = -70;
            for (LeaderboardBookmark entry : children)
            {
                // Children land at y 340, 270, 200 and 130 below the 410 base.
                entry.setPosition(position.x - 578, 410 + x);
                x -= 70;
            }
        }
    }
}
