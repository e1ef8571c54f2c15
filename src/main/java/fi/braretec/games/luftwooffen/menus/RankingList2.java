/*
 * Widget holding up to ten donation rows inside the charity screen's scroll list. addEntry builds
 * a row with the current font, tints it by whether the user is a friend, the player or someone
 * else, and places it 44 pixels below the previous row, measured from the target's top. layout
 * renumbers and repositions all rows. Drawing the expanded state shows a green heading box and
 * then the rows, while the collapsed state draws nothing.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.AnimatedWidget;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.SpriteDrawer;

class RankingList2 extends AnimatedWidget implements SpriteDrawer {

	final CharityScreen owner;
	private final Array<RankingEntry> entries;
	private BitmapFont font;
	private TextureAsset nameBoxTexture;

	public RankingList2(CharityScreen owner) {
		super(1f, 3f);
		this.owner = owner;

		this.toggle();

		// An ordered array with an initial capacity of 18.
		this.entries = new Array<RankingEntry>(true, 18);
		this.nameBoxTexture = AnimationManager.getAnimation("rankingNameBox", true);
	}

	void addEntry(String value, String user) {
		// Rows use this.font, which is only set by loadResources, so that method must run before
		// any entries are added.
		RankingEntry e = new RankingEntry(value, user, this.font);
		this.entries.add(e);

		// Friends are checked first, so the friend color wins even if the name matches the
		// player's.
		if (FriendsStore.isFriend(user)) {
			e.setColor(this.owner.blueColor);
		} else {
			if (LuftWooffen.savegame.playerName != null) {
				if (user.equals(LuftWooffen.savegame.playerName)) {
					e.setColor(this.owner.greenColor);
				} else {
					e.setColor(this.owner.redColor);
				}
			} else {
				e.setColor(this.owner.redColor);
			}
		}

		float x = this.target.corner.x + this.target.width / 2;
		int index = this.entries.size - 1;

		// Index 0 sits at the top minus 44 and index 2 at the top minus 132.
		e.setPosition(x, this.target.corner.y + this.target.height - index * (44) - 44);
		
		// rank is the zero-based index here, and layout() later reassigns it as index + 1.
		e.rank = index;

		// keep at most ten entries
		while (this.entries.size > 10) {
			// Entries are removed from the end, so once ten exist, each newly added row is removed
			// again right away.
			this.entries.removeIndex(this.entries.size - 1);
		}
	}

	@Override
	public void drawLabel(String label, float x, float y, float right,
			float bottom, float width, float height) {

	}

	public void loadResources() {
		this.clearEntries();
		this.font = FontManager.getFont("boogaloo");
	}

	@Override
	public void onTouchDown(float x, float y) {
	}

	@Override
	public void onTouchDragged(float x, float y) {
	}

	@Override
	public void onTouchUp(float x, float y) {
	}

	@Override
	protected void drawExpanded(SpriteBatch batch) {
		float x = this.target.corner.x + this.target.width / 2;
		float y = this.target.corner.y + this.target.height;
		
		// The heading box is tinted green, and the batch is reset to white before the rows draw
		// themselves.
		batch.setColor(this.owner.greenColor);
		this.nameBoxTexture.draw(0, x, y - 25, batch);
		this.font.draw(batch, "Recent donations", x - 100, y);

		batch.setColor(1, 1, 1, 1);
		for (RankingEntry e : this.entries) {
			e.draw(batch);
		}
	}

	@Override
	protected void drawCollapsed(SpriteBatch batch) {

	}

	@Override
	protected void layout() {
		float x = this.target.corner.x + this.target.width / 2;
		
		int index = 0;
		for (RankingEntry e : this.entries) {
			// After layout the first row has rank 1, which makes it fade to alpha 0.96.
			e.rank = index + 1;
			e.setPosition(x, this.target.corner.y + this.target.height - index * (44) - 44);
			index++;
		}
	}

	public void clearEntries() {
		this.entries.clear();
	}

}
