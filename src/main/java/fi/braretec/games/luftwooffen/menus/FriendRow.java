/*
 * One row of a friends ranking list: a tinted name box, a rank badge, the shortened name, a
 * right-aligned rank number and a small add or remove button. layout() has to run before drawing,
 * because it sets the centre point that drawCollapsed and the button position depend on. A click
 * on the button makes the transition's menu stage open the add or remove dialog with this row as
 * its argument. compareTo lets rows be sorted by rank.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.AnimatedWidget;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.ClickListener;

class FriendRow extends AnimatedWidget implements ClickListener, Comparable
{
    String subtitle;
    final String name;
    private final String shortName;
    private final String rankText;
    private final int rankTextWidth;
    private final boolean isFriend;
    /**
     * Centre of the target rectangle, set by layout() and used as the anchor for every element
     * drawn.
     */
    private float centerX;
    private float centerY;
    /**
     * Holds half of the subtitle's text width, so the subtitle is centred rather than
     * left-aligned.
     */
    private float subtitleWidth;
    boolean buttonVisible;
    private boolean visible;
    final FlightTransition transition;
    final int rank;
    private final TextureAsset badge;
    final Button button;
    
    @Override
    public int compareTo(final Object o) {
        return this.compareRank((FriendRow)o);
    }
    
    public FriendRow(final FlightTransition parent, final String name, final int rank, final boolean isFriend, final int biscuits) {
        super(1.0f, 1.0f);
        this.visible = true;
        this.transition = parent;
        this.name = name;
        float w = new GlyphLayout(transition.popupBoogalooFont, name).width;
        boolean changed = false;
        String curName = name;
        // Shorten the name until it fits into 200 pixels
        while (w > 200.0f) {
            // Each pass measures the text as it is and then drops its last character, so the loop
            // ends one character after a measured width of 200 or less. A name already 200 or
            // narrower is kept whole and gets no ellipsis.
            w = new GlyphLayout(transition.popupBoogalooFont, curName).width;
            curName = curName.substring(0, curName.length() - 1);
            changed = true;
        }
        if (changed) {
            curName = String.valueOf(curName) + "...";
        }
        this.shortName = curName;
        this.rank = rank;
        this.rankText = Integer.toString(rank);
        this.rankTextWidth = (int)new GlyphLayout(this.transition.popupBoogalooFont, this.rankText).width;
        this.isFriend = isFriend;
        String addImage;
        // When isFriend is true the button shows "addFriendMini" and onClick opens the add dialog;
        // when it is false it shows "removeFriendMini" and opens the remove dialog.
        if (isFriend) {
            addImage = "addFriendMini";
        }
        else {
            addImage = "removeFriendMini";
        }
        this.button = new Button(0.0f, 0.0f, addImage);
        this.button.setClickListener(this);
        this.subtitle = "";
        this.buttonVisible = true;
        this.badge = transition.getRankIcon(biscuits);
    }
    
    @Override
    public void onClick() {
        if (this.isFriend) {
            this.transition.menuStage.showAddDialog(this);
        }
        else {
            this.transition.menuStage.showRemoveDialog(this);
        }
    }
    
    @Override
    public void onTouchDown(final float tx, final float ty) {
    }
    
    @Override
    public void onTouchDragged(final float tx, final float ty) {
    }
    
    @Override
    public void onTouchUp(final float tx, final float ty) {
    }
    
    /**
     * Orders rows by descending rank: with this.rank 3 and other.rank 5 it returns 1, so the
     * rank-5 row sorts first. Equal ranks return 0.
     */
    public int compareRank(final FriendRow other) {
        if (this.rank < other.rank) {
            return 1;
        }
        if (this.rank > other.rank) {
            return -1;
        }
        return 0;
    }
    
    @Override
    protected void drawExpanded(final SpriteBatch batch) {
    }
    
    @Override
    protected void drawCollapsed(final SpriteBatch batch) {
        // Only the name box obeys the visible flag and the tint; the subtitle, badge, name, rank
        // and button are drawn regardless. The batch colour is set back to white afterwards so
        // later draws are not tinted.
        if (this.visible) {
            batch.setColor(this.tint);
            this.transition.rankingNameBox.draw(0.0f, this.centerX, this.centerY, 1.12f, 1.0f, 0.0f, batch);
            batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
        // x = centerX - 195 - half the width, which centres the subtitle on centerX - 195. For
        // example, a 60-pixel subtitle with centerX 400 starts at 175.
        this.transition.popupBoogalooFont.draw(batch, this.subtitle, this.centerX - 195.0f - this.subtitleWidth, this.centerY + 25.0f);
        this.badge.draw(0.0f, this.centerX - 158.0f, this.centerY, batch);
        this.transition.popupBoogalooFont.draw(batch, this.shortName, this.centerX - 133.0f, this.centerY + 25.0f);
        // The rank number ends at centerX + 210; it is right-aligned by subtracting the width
        // measured in the constructor.
        this.transition.popupBoogalooFont.draw(batch, this.rankText, this.centerX + 210.0f - this.rankTextWidth, this.centerY + 25.0f);
        if (this.buttonVisible) {
            this.button.drawAtOrigin(batch);
        }
    }
    
    public Color getColor() {
        return this.tint;
    }
    
    @Override
    protected void layout() {
        this.centerX = this.target.corner.x + this.target.width / 2.0f;
        this.centerY = this.target.corner.y + this.target.height / 2.0f;
        this.button.setPosition(this.centerX + 90.0f, this.centerY);
    }
    
    public void setSubtitle(final String text) {
        this.subtitle = text;
        this.subtitleWidth = new GlyphLayout(this.transition.popupBoogalooFont, this.subtitle).width / 2.0f;
    }
    
    public void setVisible(final boolean flag) {
        this.visible = flag;
    }
    
    public void setColor(final Color color) {
        this.tint = color;
    }
    
    public void setButtonVisible(final boolean flag) {
        this.buttonVisible = flag;
    }
}
