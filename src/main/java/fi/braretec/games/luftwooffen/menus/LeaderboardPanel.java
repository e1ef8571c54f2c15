/*
 * Leaderboard home panel: the player's rank card at the top and the top dogs of the current
 * challenge below. If no player name is saved, it shows a join button in place of the card; draw()
 * removes and unloads that button the first time it finds a saved name. refreshRank() turns the
 * donated biscuit count into the rank image, the small rank icon and the next-rank line. It runs
 * at construction and on every enter(), so progress made elsewhere shows up.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.Button;
import fi.braretec.games.luftwooffen.LuftWooffen;

class LeaderboardPanel implements ScreenPanel
{
    private final BitmapFont font;
    private BitmapFont nameFont;
    /**
     * Width of the saved player name in nameFont, used to centre it; it stays 0 while no name is
     * saved.
     */
    private float nameWidth;
    private TextureAsset rankIcon;
    private TextureAsset nextRankIcon;
    private String rankText;
    private float rankTextWidth;
    final FlightTransition transition;
    private Button joinButton;
    private TextureAsset background;
    private final FriendsPanel topDogs;
    
    public LeaderboardPanel(final FlightTransition parent) {
        this.transition = parent;
        this.topDogs = new FriendsPanel(this.transition);
        this.font = FontManager.getFont("boogaloo");
        this.nameFont = FontManager.getFont("blackRose");
        this.background = AnimationManager.getAnimation("nameListBG", true);
        this.refreshRank();
        if (LuftWooffen.savegame.playerName == null) {
            this.nameWidth = 0.0f;
            (this.joinButton = new Button(0.0f, 0.0f, "joinLeaderboard")).setClickListener(new JoinLeaderboardListener(this));
            this.joinButton.load();
            this.transition.addButton(this.joinButton);
        }
    }
    
    public void refreshRank() {
        if (LuftWooffen.savegame.playerName != null) {
            this.nameWidth = new GlyphLayout(this.nameFont, LuftWooffen.savegame.playerName).width;
        }
        this.rankIcon = this.transition.getRankImage(LuftWooffen.savegame.biscuitsDonated);
        this.nextRankIcon = this.transition.getRankIcon(LuftWooffen.savegame.biscuitsDonated);
        final int nextRank = this.transition.biscuitsToNextRank(LuftWooffen.savegame.biscuitsDonated);
        // When biscuitsToNextRank returns 0, rankText is left empty and draw() shows "Best rank
        // achieved!" instead. Any other count becomes a line such as "Next Rank: 40".
        if (nextRank != 0) {
            this.rankText = "Next Rank: " + nextRank;
        }
        else {
            this.rankText = "";
        }
        // The width is measured even for empty text, so draw() can always centre the line using
        // half of it.
        this.rankTextWidth = new GlyphLayout(this.font, this.rankText).width;
    }
    
    @Override
    public void exit() {
        if (this.joinButton != null) {
            this.transition.removeButton(this.joinButton);
        }
    }
    
    @Override
    public void dispose() {
        this.background.releaseRef();
        if (this.joinButton != null) {
            this.transition.removeButton(this.joinButton);
            this.joinButton.unload();
            this.joinButton = null;
        }
    }
    
    @Override
    public void draw(final SpriteBatch batch) {
        final float cx = this.transition.flightScene.background.x;
        final float cy = this.transition.flightScene.background.y;
        this.background.draw(0.0f, cx, cy - 50.0f, batch);
        if (LuftWooffen.savegame.playerName != null) {
            // NameEntryMenu can save a name while this panel exists, so the join button is dropped
            // here on the first frame that finds a name.
            if (this.joinButton != null) {
                this.transition.removeButton(this.joinButton);
                this.joinButton.unload();
                this.joinButton = null;
            }
            final float imy = 115.0f + cy;
            this.rankIcon.draw(0.0f, cx, imy, batch);
            // The name is centred on cx, with the rank icon 20 pixels off each side. With cx 400
            // and a name 100 wide, tx is 350 and the icons sit at 330 and 470.
            final float tx = cx - this.nameWidth / 2.0f;
            this.nameFont.draw(batch, LuftWooffen.savegame.playerName, tx, imy - 50.0f);
            this.nextRankIcon.draw(0.0f, tx - 20.0f, imy - 68.0f, batch);
            this.nextRankIcon.draw(0.0f, tx + this.nameWidth + 20.0f, imy - 68.0f, batch);
            this.font.setColor(0.20784314f, 0.23137255f, 0.2509804f, 1.0f);
            if (!this.rankText.equals("")) {
                this.font.draw(batch, this.rankText, cx - this.rankTextWidth / 2.0f, imy - 81.0f);
                this.transition.biscuitIcon.draw(0.0f, cx + this.rankTextWidth / 2.0f + 20.0f, imy - 108.0f, batch);
            }
            else {
                this.font.draw(batch, "Best rank achieved!", cx - 120.0f, imy - 81.0f);
            }
        }
        else {
            this.joinButton.setPosition(cx - 8.0f, 115.0f + cy);
        }
        this.font.setColor(this.transition.darkBrownColor);
        // The top dogs area has three states. Entries are rendered under a heading; a populated
        // but empty result shows "No data found"; before that, the spinner and "Getting Top Dogs"
        // are drawn.
        if (this.topDogs.hasEntries()) {
            this.font.draw(batch, "Top Dogs in this challenge", cx - 185.0f, cy - 12.0f);
            this.transition.biscuitIcon.draw(0.0f, cx + 190.0f, cy - 40.0f, batch);
        }
        if (this.topDogs.hasEntries()) {
            this.topDogs.render(batch);
        }
        else if (this.topDogs.populated) {
            this.font.draw(batch, "No data found", cx - 100.0f, cy - 100.0f);
        }
        else {
            this.transition.backgroundUpdater.draw(batch, cx, cy - 100.0f, 0.7f);
            this.font.draw(batch, "Getting Top Dogs", cx - 100.0f, cy - 20.0f);
        }
        // Resets the shared font to white for whatever draws next.
        this.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
    
    @Override
    public void enter() {
        if (this.joinButton != null) {
            this.transition.addButton(this.joinButton);
        }
        this.refreshRank();
    }
    
    @Override
    public void update(final float dt) {
        this.topDogs.update(dt);
    }
    
    /**
     * Asks the top dogs panel to load its scores again.
     */
    public void refreshTopDogs() {
        this.topDogs.loadScores();
    }
}
