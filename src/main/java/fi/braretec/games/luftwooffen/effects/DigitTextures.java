/*
 * Digit display whose ten digit images are the animations n0 to n9, with every per-digit offset at
 * zero and a fixed digit width of 40. The latest instance is kept so that destroy can dispose it
 * once and clear it.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.graphics.DigitDisplay;

public class DigitTextures extends DigitDisplay {
	private static DigitTextures instance;
	public static void destroy() {
		if(instance!=null) {
			instance.dispose();
			instance = null;
		}
	}
	public DigitTextures() {
		super(10, true);
		offsets[0]=0;
		offsets[1]=0;
		offsets[2]=0;
		offsets[3]=0;
		offsets[4]=0;
		offsets[5]=0;
		offsets[6]=0;
		offsets[7]=0;
		offsets[8]=0;
		offsets[9]=0;
		this.setFixedWidth(40);
		instance = this;
	}
	@Override
	protected void loadDigits() {
		for(int i = 0; i<digits.length;i++) {
			digits[i] = AnimationManager.getAnimation("n"+i, false);
		}
	}
}
