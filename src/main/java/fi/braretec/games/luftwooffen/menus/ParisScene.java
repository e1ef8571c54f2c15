/*
 * Builds the animated items of the Paris completion screen: the continue button holder and four
 * sprites, each moved by a pair of position tweens and added to this screen's stack.
 * ParisCongratsScreen reads these fields directly to draw them between its background layers, so
 * build must run before that screen draws.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.ItemHolder;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;

class ParisScene extends Screen {

	ItemHolder continueBox;
	ScreenItem statueSprite;
	ScreenItem eiffelSprite;
	ScreenItem congratsSprite;
	ScreenItem youDidItSprite;

	final ParisCongratsScreen congratsScreen;

	ParisScene(ParisCongratsScreen screen) {
		congratsScreen = screen;
	}

	@Override
	public void build() {
		// Wraps the congrats screen's continueButton, which that screen assigns before creating
		// this scene; the box stays at x 700 and rises from y -240 to 50.
		continueBox = new ItemHolder(new TweenPair(
				new Tween(700.0F,
						700.0F, 3.0F),
				new Tween(-240.0F,
						50.0F, 3.0F)), null,
				null, congratsScreen.continueButton, null, congratsScreen.screen);
		this.stack.add(continueBox);

		TextureAsset tt = AnimationManager.getAnimation("statueLiberty", false);
		// The statue's target y depends on Settings2.maxFps: with a value of 60 it rises from -500
		// to 260.
		statueSprite = new ScreenItem(new TweenPair(new Tween(150.0F,
				150.0F, 3.0F),
				new Tween(-500.0F,
						Settings2.maxFps + 200, 3.0F)), null, null,
						tt);
		this.stack.add(statueSprite);

		tt = AnimationManager.getAnimation("eiffel", false);
		// The Eiffel target y is 2 * maxFps + 210, e.g. 330 when maxFps is 60.
		eiffelSprite = new ScreenItem(new TweenPair(new Tween(650.0F,
				650.0F, 3.0F),
				new Tween(-510.0F,
						2 * Settings2.maxFps + 210, 3.0F)), null,
						null, tt);

		this.stack.add(eiffelSprite);

		tt = AnimationManager.getAnimation("congrats", true);
		// The congrats title drops from y 1000 to 400 while youDidIt rises from -1500 to 100, both
		// at x 400.
		congratsSprite = new ScreenItem(new TweenPair(new Tween(400.0F,
				400.0F, 3.0F),
				new Tween(1000.0F,
						400.0F, 3.0F)), null,
						null, tt);

		this.stack.add(congratsSprite);

		tt = AnimationManager.getAnimation("youdidit", true);
		youDidItSprite = new ScreenItem(new TweenPair(new Tween(400.0F,
				400.0F, 3.0F),
				new Tween(-1500.0F,
						100.0F, 3.0F)), null,
						null, tt);

		this.stack.add(youDidItSprite);

	}

	@Override
	public void onTouchDown(float rotationX, float rotationY) {

	}

}
