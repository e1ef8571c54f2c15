/*
 * Runs the mission-complete screen. pause() shows a top banner and, on its first call after
 * onShow, checks mission progress and either opens the panels or finishes at once. onUpdate steps
 * any reward window and the panels with delta capped at 0.02 s. Once started is set by the
 * continue button or dispose, the panels close after timer passes 0.5 s, and done follows another
 * half second later. Touches go to the panels and ask an open reward window to close.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.ads.BannerBuilder;
import fi.braretec.framework.ads.BannerConfig.HAlign;
import fi.braretec.framework.ads.BannerConfig.Type;
import fi.braretec.framework.ads.BannerConfig.VAlign;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.Drawable;
import fi.braretec.framework.screen.Sortable;
import fi.braretec.games.luftwooffen.Shop.ShopItem;
import fi.braretec.games.luftwooffen.menus.MysteryBox.GiveMysteryRewardType;
import fi.braretec.games.luftwooffen.missions.MissionManager;

public class MissionCompleteScreen extends BaseScreen implements Sortable
{
	/**
	 * Passed to the continue button's holder as its owning BaseScreen.
	 */
	final BaseScreen self = this;
	final Button continueButton = new Button(0, 0, "continueButton");
	final MissionCompletePanels	missionPanels;
	RewardWindow rewardWindow;
	boolean started;
	private boolean done;
	/**
	 * timer counts seconds since started; holdTimer counts time spent closing before done is set.
	 */
	float timer;
	private float holdTimer;
	private boolean rewardsChecked;

	public MissionCompleteScreen()
	{
		continueButton.setClickListener(new ContinueButtonListener2(this));
		missionPanels = new MissionCompletePanels(this);
	}

	@Override
	public void dispose()
	{
		// Starting with timer at 1 skips the 0.5 s wait, so the next update begins closing.
		started = true;
		timer = 1;
	}

	@Override
	protected void onHide()
	{
		missionPanels.dispose();
		if (rewardWindow != null)
		{
			rewardWindow.dispose();
			rewardWindow = null;
		}
	}

	@Override
	protected void draw()
	{
		SpriteBatch batch = graphics.beginBatch();
		missionPanels.draw(batch);
		if (rewardWindow != null)
		{
			rewardWindow.draw(batch);
		}
		graphics.endBatch();
	}

	@Override
	public Drawable getBackground()
	{
		// Resets the cloud background and advances it ten 0.02 s steps, so it starts 0.2 s into
		// its motion.
		BackgroundType.MovingClouds.getBackground().reset();
		for (int i = 0; i < 10; i++)
		{
			BackgroundType.MovingClouds.getBackground().update(0.02f);
		}
		return BackgroundType.MovingClouds.getBackground();
	}

	@Override
	public int getPriority()
	{
		return 2;
	}

	@Override
	public boolean isFinished()
	{
		return done;
	}

	@Override
	protected void onShow()
	{
		started = false;
		holdTimer = 0;
		timer = 0;
		started = false;
		done = false;
		rewardsChecked = false;
	}

	@Override
	protected void onSubScreenClosed(boolean resultOk, int screenId)
	{
	}

	@Override
	public void pause()
	{
		BannerBuilder bb = new BannerBuilder();
		bb.setHAlign(HAlign.CENTER);
		bb.setVAlign(VAlign.TOP);
		bb.setType(Type.LEADERBOARD);
		Game.getInstance().platform.getAds().showBanner(bb.build());
		// rewardsChecked limits the progress check to once per showing, since
		// RewardWindow.startClosing also calls pause().
		if (!rewardsChecked)
		{
			rewardsChecked = true;
			MissionManager.checkProgress();
			if (MissionManager.hasCompletedMission())
			{
				missionPanels.open();
			} else
			{
				done = true;
			}
		}
	}

	@Override
	protected void onTouchDown2(float x, float y)
	{
	}

	@Override
	public void onTouchDragged2(float x, float y)
	{
	}

	@Override
	protected void onTouchUp2(float x, float y)
	{
		missionPanels.onTouch(x, y);
		if (rewardWindow != null)
		{
			rewardWindow.startClosing();
		}
	}

	@Override
	protected void onUpdate(float deltaTime)
	{
		// Capping delta at 0.02 s keeps one long frame from jumping star and tween motion.
		if (deltaTime > 0.02f)
		{
			deltaTime = 0.02f;
		}
		if (rewardWindow != null)
		{
			rewardWindow.update(deltaTime);
			if (rewardWindow.isFinished())
			{
				rewardWindow.dispose();
				rewardWindow = null;
			}
		}
		missionPanels.update(deltaTime);
		if (started)
		{
			timer += deltaTime;
			if (timer > 0.5f)
			{
				missionPanels.close();
				// holdTimer only grows while closing, so done comes about 0.5 s after close() is
				// first called.
				holdTimer += deltaTime;
				if (holdTimer > 0.5)
				{
					done = true;
				}
			}
		}
	}

	public static int rollReward(GiveMysteryRewardType type, ShopItem item)
	{
		// The default of 1 applies to any type or item not listed below.
		int count = 1;
		switch (type)
		{
			default:
				break;
			case BISCUITS:
				// Biscuits add a flat 50 to the rolled count and diamonds 800; e.g. a roll of 100
				// biscuits gives 150.
				count = MysteryBox.rollCount(1000, 200, 50);
				count += 50;
				break;
			case DIAMONDS:
				count = MysteryBox.rollCount(10000, 2500, 200);
				count += 800;
				break;
			case ITEM:
				switch (item)
				{
					default:
						break;
					case WRENCH:
						count = MysteryBox.rollCount(5, 2, 1);
						break;
					case ZONESKIP:
						count = MysteryBox.rollCount(5, 2, 1);
						break;
				}
				break;
		}
		return count;
	}
}
