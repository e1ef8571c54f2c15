/*
 * Item holder that also draws a pulsing diamond icon and the shop's money text to the left of its
 * position. update swings the icon scale between 0.85 and 1.15 at 0.6 per unit of delta, reversing
 * at each bound. dispose releases the icon reference.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.ItemHolder;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;

class DiamondPulseWidget extends ItemHolder {

	final Shop shop;
	private final TextureAsset diamondIcon = AnimationManager.getAnimation("DiamondPlus", true);
	private float pulse;
	private final BitmapFont font = FontManager.getFont("boogaloo");
	/**
	 * pulse starts at 0 with growing false, so the first update clamps pulse to 0.85 and starts it
	 * growing.
	 */
	private boolean growing;
	
	public DiamondPulseWidget(Shop shop, 
			TweenPair sourceTweens, 
			Tween inTween, 
			Tween outTween, 
			Button button, 
			TextureAsset creatureIcon,
			BaseScreen parent) {
		super(sourceTweens, inTween, outTween, button, creatureIcon, parent);
		this.shop = shop;

	}
	
	@Override
	public void dispose() {
		super.dispose();
		diamondIcon.releaseRef();
	}
	
	@Override
	public void draw(SpriteBatch batch, float time) {
		super.draw(batch, time);
		
		float addX = 0.0f;
		addX -= 70; //push in a xfew px more
		
		diamondIcon.draw(time, x + addX - 10, y + 25, pulse, 0, batch);
		
		font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		// Subtracting the measured text width right-aligns the money text 10 units left of x. The
		// colour is set back to the shop's brown afterwards, so later draws with this font are not
		// white.
		font.draw(batch, shop.moneyText, x - 10 - shop.moneyTextWidth, y + 25);
		font.setColor(shop.textBrown);
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		float pulseLen = delta * 0.6f;
		
		if(growing) {
			pulse += pulseLen;
			
			if(pulse > 1.15f) {
				growing = !growing;
				pulse = 1.15f;
			}
		} else {
			pulse -= pulseLen;
			
			if(pulse < 0.85f) {
				growing = !growing;
				pulse = 0.85f;
			}
		}
	}
}
