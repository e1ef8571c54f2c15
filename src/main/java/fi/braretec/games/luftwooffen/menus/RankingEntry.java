/*
 * One row of the donations ranking. It draws a tinted name box with the player's name on the left
 * and a right-aligned score before a biscuit icon, and every part fades as the rank grows.
 * Position, color and rank are set by the owning list before drawing.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;

class RankingEntry {
	private final TextureAsset nameBox;
	private final BitmapFont font;
	private final TextureAsset biscuitIcon;
	private final String score;
	private final String playerName;
	private final float scoreWidth;
	private Color color;
	private float x;
	private float y;
	int rank;

	public RankingEntry(String score, String playerName, BitmapFont font) {
		this.playerName = playerName;
		this.score = score;

		this.rank = 0;
		this.font = font;
		this.biscuitIcon = AnimationManager.getAnimation("biscuit", true);
		this.nameBox = AnimationManager.getAnimation("rankingNameBox", true);

		// Cached so that the score can end at x + 120 on every draw without measuring it again.
		this.scoreWidth = new GlyphLayout(font, score).width;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void draw(SpriteBatch batch) {
		// entries further down the list fade out
		float alpha = 1.0f - (this.rank / 10f) * 0.4f;

		// Rank 0 gives alpha 1, rank 5 gives 0.8 and rank 10 gives 0.6. The clamp only takes
		// effect from rank 25 upward.
		if (alpha < 0) {
			alpha = 0;
		}

		// RankingList2 passes the screen's shared Color objects here, so the original alpha is
		// saved and restored after tinting.
		float a = this.color.a;
		this.color.a = alpha;

		batch.setColor(this.color);
		this.nameBox.draw(0, this.x, this.y - 25, 0.9f, 1, 0, batch);

		batch.setColor(1, 1, 1, alpha);

		this.color.a = a;
		this.font.setColor(1, 1, 1, alpha);
		this.biscuitIcon.draw(0, this.x + 140, this.y - 27, 0.8f, 1, batch);
		this.font.draw(batch, this.score, this.x + 120 - this.scoreWidth,
				this.y);
		this.font.draw(batch, this.playerName, this.x - 145,
				this.y);
		// The font and batch are reset to opaque white so that later draws are not faded.
		this.font.setColor(1, 1, 1, 1);

		batch.setColor(1, 1, 1, 1);
	}

}
