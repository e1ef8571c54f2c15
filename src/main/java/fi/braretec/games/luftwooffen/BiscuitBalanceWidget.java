/*
 * Shows the player's biscuit balance as "You have N" followed by a biscuit icon, drawn over the
 * ScreenItem's own visuals. The count is rebuilt from the two savegame halves b1 and b2 with
 * MortonCode.combine. Call refreshText whenever those halves change, because draw only uses the
 * cached text and width.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;
import fi.braretec.utils.MortonCode;

class BiscuitBalanceWidget extends ScreenItem
{
  final CharityChallengeScreen owner;
	private final BitmapFont font;
	final TextureAsset biscuitIcon;
	private String text;
	private float textWidth;

	public BiscuitBalanceWidget(CharityChallengeScreen owner, TweenPair model, Tween stepIn, Tween stepOut,
			TextureAsset shadow)
	{
		super(model, stepIn, stepOut, shadow);
		this.owner = owner;
		this.font = FontManager.getFont("boogaloo");
		// Holds a reference on the icon asset, which dispose releases.
		this.biscuitIcon = AnimationManager.getAnimation("biscuitIcon", true);

		refreshText();
	}

	@Override
	public void dispose()
	{
		super.dispose();
		this.biscuitIcon.releaseRef();
	}

	@Override
	public void draw(SpriteBatch batch, float delta)
	{
		super.draw(batch, delta);
		this.font.draw(batch, this.text, this.x - 130.0F, this.y + 27.0F);
		// The text starts at x - 130 and the icon at x + textWidth - 100, so the icon sits 30
		// units past the end of the text. For example, a 200-wide string ends at x + 70 and the
		// icon is drawn at x + 100.
		this.biscuitIcon.draw(0.0F, this.x + this.textWidth - 100.0F, this.y, batch);
	}

	public void refreshText() {
		this.text = ("You have " + MortonCode.combine(LuftWooffen.savegame.b1, LuftWooffen.savegame.b2));

		// Measured once here so draw does not lay out the string every frame.
		this.textWidth = new GlyphLayout(this.font, this.text).width;
	}
}
