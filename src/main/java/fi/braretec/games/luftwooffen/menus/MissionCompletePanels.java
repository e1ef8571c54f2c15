/*
 * Holds the sliding panels of the mission-complete screen. build() stacks the mission list and the
 * star collector, each with its own position tween, and addContinueButton() stacks the continue
 * button later, when the mission list calls it. Dispose drops the references to both panels after
 * the base screen is disposed.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.ItemHolder;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;

class MissionCompletePanels extends Screen
{
	StarCollectorPanel starPanel;
	MissionListPanel missionPanel;
	final MissionCompleteScreen menu;

	MissionCompletePanels(MissionCompleteScreen menu)
	{
		super();
		this.menu = menu;
	}

	public void addContinueButton()
	{
		// The end of the vertical tween is derived from Settings2.maxFps with integer math; e.g. a
		// maxFps of 60 gives 60*3/4+50 = 95.
		ItemHolder buttonHolder = new ItemHolder(new TweenPair(new Tween(700, 700, 3), new Tween(-240, Settings2.maxFps * 3 / 4
				+ 50, 3)), null, null, menu.continueButton, null, menu.self);
		stack.add(buttonHolder);
	}

	@Override
	public void dispose()
	{
		super.dispose();
		starPanel = null;
		missionPanel =null;

	}

	@Override
	public void build()
	{
		TextureAsset image = AnimationManager.getAnimation("missionCompletedBox", true);
		// The mission list tweens vertically between 800 and 270, the star panel between -470 and
		// 70, both centred at x 400.
		missionPanel = new MissionListPanel(menu, new TweenPair(new Tween(400, 400, 3), new Tween(800, 270, 3)), null, null, image);
		stack.add(missionPanel);

		image = AnimationManager.getAnimation("missionsStarBox", true);
		starPanel = new StarCollectorPanel(menu, new TweenPair(new Tween(400, 400, 3), new Tween(-470, 70, 3)), null, null, image);
		stack.add(starPanel);
	}

	@Override
	public void onTouch(float x, float y)
	{
	}
}
