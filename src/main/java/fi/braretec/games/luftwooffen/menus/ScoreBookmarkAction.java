/*
 * Score tab click: always switches the log book to its score panel, whether or not a player name
 * is saved.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;

class ScoreBookmarkAction implements ClickListener
{
    final BookmarkGroup panel;

    ScoreBookmarkAction(BookmarkGroup panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick()
    {
        panel.transition.flightScene.switchPanel(panel.transition.flightScene.mainPanel);
    }
}
