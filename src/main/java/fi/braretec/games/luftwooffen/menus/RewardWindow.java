/*
 * Shows the reward earned when three stars are turned in. The constructor grants the reward for
 * the new level: levels 2 to 6 each name a fixed unlock, and any other level picks at random
 * between a rolled mystery reward and a bonus level. update first flies the given stars to the
 * window centre; once all have landed it steps the window tweens and fades the light in, then
 * after startClosing fades it out, and isFinished turns true about 1 s later so the screen
 * disposes it.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.Shop;
import fi.braretec.games.luftwooffen.Shop.ShopItem;
import fi.braretec.games.luftwooffen.menus.MysteryBox.GiveMysteryRewardType;

class RewardWindow
{
	final MissionCompleteScreen menu;
	private final Array<FlyingStar> stars;
	boolean closed;
	private final TweenPair topTween;
	private final TweenPair bottomTween;
	private Tween windowPos;
	private final TextureAsset bottomWindowImage;
	private final TextureAsset itemLightImage;
	private TextureAsset levelImage;
	private final TextureAsset unlockedImage;

	private float elapsed; //all stopwatch based stuff

	private final BitmapFont titleFont;
	private final float titleWidth;
	private String title;
	private boolean cardsLanded; //false whilst showing the flying stars enter window
	private float lightOffset;
	/**
	 * The mission panel's retracted vertical value, restored in startClosing after the constructor
	 * sends the panel toward 1000.
	 */
	private final float savedY;
	private float closeTime;
	private float lightAlpha;
	private boolean closing;

	public RewardWindow(MissionCompleteScreen menu, int level, Array stars)
	{
		this.menu = menu;
		this.stars = stars;
		Game.getInstance().platform.getAds().prefetchAds();
		// The handed-over stars were landed in the collector; clearing landed makes them fly again
		// toward the window.
		for (FlyingStar s : this.stars)
		{
			s.landed = false;
		}
		windowPos = new Tween(0, 1, 3);
		topTween = new TweenPair(new Tween(400, 400, 3), new Tween(1000, 400, 3));
		bottomTween = new TweenPair(new Tween(400, 400, 3), new Tween(-460, 140, 3));
		savedY = menu.missionPanels.missionPanel.tween.second.retractedValue;
		menu.missionPanels.missionPanel.tween.second = new Tween(menu.missionPanels.missionPanel.tween.secondValue, 1000, 3);

		bottomWindowImage = AnimationManager.getAnimation("bottomWindow", true);
		itemLightImage = AnimationManager.getAnimation("itemLight", true);
		unlockedImage = AnimationManager.getAnimation("unlocked", true);
		titleFont = FontManager.getFont("boogaloo");

		// shopBlink stays set for the fixed unlocks and is cleared again on the random path below.
		LuftWooffen.savegame.shopBlink = 1;
		GameSounds.openRewardBox.play();
		if (level == 2) //reward
		{
			levelImage = AnimationManager.getAnimation("levelup1", true);
			this.title = "Epic Cannon";
		} else if (level == 3) //reward
		{
			levelImage = AnimationManager.getAnimation("levelup2", true);
			this.title = "Bad Guy Bomb";
		} else if (level == 4) //reward
		{
			levelImage = AnimationManager.getAnimation("levelup3", true);
			this.title = "Time Slowdown";
		} else if (level == 5) //reward
		{
			levelImage = AnimationManager.getAnimation("levelup4", true);
			this.title = "Doc O'Hare";
		} else if (level == 6) //reward
		{
			levelImage = AnimationManager.getAnimation("levelup5", true);
			this.title = "Invulnerable Sphere";
		} else
		{
			if (Game.random.nextBoolean())
			{
				GiveMysteryRewardType type = MysteryBox.rollRewardType();
				ArrayList<ShopItem> featuredItems = Shop.getFeaturedItems();
				featuredItems.remove(ShopItem.CHARLESPLANE);
				featuredItems.remove(ShopItem.HELICOPTER);
				ShopItem item = null;
				for (boolean rollAgain = true; rollAgain; rollAgain = false)
				{
					item = MysteryBox.rollItem(type);
					for (ShopItem featured : featuredItems)
					{
					}
				}
				// rollReward sizes the reward and giveReward applies it before the icon and title
				// are chosen.
				int reward = MissionCompleteScreen.rollReward(type, item);
				RewardItem rewardItem = new RewardItem(item, type);
				rewardItem.giveReward(reward);
				levelImage = AnimationManager.getAnimation(rewardItem.getIconName(), true);
				// A single reward shows only the name; larger counts put the number first, e.g.
				// 1250 shows as 1,250 where commas group thousands.
				title = reward == 1 ? rewardItem.getDisplayName() : String.format("%,d", reward) + " "
						+ rewardItem.getDisplayName();
			} else
			{
				levelImage = AnimationManager.getAnimation("bonusIcon", true);
				title = "Bonus Level";
				LuftWooffen.savegame.dr = 1;
			}
			LuftWooffen.savegame.shopBlink = 0;
		}
		// Half the title width, used to centre the title on x 400.
		titleWidth = new GlyphLayout(titleFont, this.title).width / 2f;
	}

	public void dispose()
	{
		levelImage.releaseRef();
		bottomWindowImage.releaseRef();
		itemLightImage.releaseRef();
		unlockedImage.releaseRef();
	}

	public void draw(SpriteBatch parent)
	{
		// Ends the caller's batch so the full-screen dim can be drawn, then begins another that
		// the screen's endBatch closes after this returns.
		MissionCompleteScreen.graphics.endBatch();
		MissionCompleteScreen.graphics.fillScreenWithAlpha(lightAlpha);
		SpriteBatch batch = MissionCompleteScreen.graphics.beginBatch();
		// Until every star lands, the stars are drawn here as they fly toward the centre.
		if (!cardsLanded)
		{
			for (FlyingStar s : stars)
			{
				menu.missionPanels.starPanel.starImage.draw(0f, s.x, s.y, batch);
			}
		}
		unlockedImage.draw(0f, 400, topTween.secondValue, batch);
		float squish = windowPos.value;
		if (closed)
		{
			itemLightImage.draw(0, 400, 240, squish, lightOffset, batch);
			levelImage.draw(elapsed, 400, 240, squish, 0, batch);
		} else
		{
			itemLightImage.draw(0, 400, 260, squish, lightOffset, batch);
			levelImage.draw(elapsed, 400, 240, squish, 0, batch);
		}
		bottomWindowImage.draw(0f, 400, bottomTween.secondValue, batch);
		titleFont.draw(batch, title, 400 - titleWidth, bottomTween.secondValue + 30);
	}

	final void startClosing()
	{
		// Ignores close requests until the stars have landed and 2.5 s have passed, so a tap
		// cannot cut the reveal short.
		if (!cardsLanded)
		{
			return;
		}
		if (elapsed < 2.5f)
		{
			return;
		}
		closed = true;
		bottomTween.extend();
		topTween.extend();
		// Shows the banner again; the screen's reward check runs only once per showing.
		menu.pause();
		windowPos = new Tween(windowPos.value, 0, 6);
		closing = true;
		menu.missionPanels.missionPanel.tween.second = new Tween(menu.missionPanels.missionPanel.tween.secondValue, savedY, 3);
	}

	public boolean isFinished()
	{
		// closeTime only grows while closing, so this turns true about 1 s after startClosing.
		return closeTime > 1;
	}

	public void update(float deltaTime)
	{
		elapsed += deltaTime;
		if (!cardsLanded)
		{
			boolean allLanded = true;
			for (FlyingStar s : stars)
			{
				s.targetX = 400;
				s.targetY = 240;
				s.move(deltaTime);
				if (!s.landed)
				{
					allLanded = false;
				}
			}
			if (allLanded)
			{
				cardsLanded = true;
			}
			// Nothing else moves until every star has landed.
			return;
		}
		windowPos.step(deltaTime);
		bottomTween.step(deltaTime);
		topTween.step(deltaTime);
		if (!closing)
		{
			// lightOffset grows 90 per second while open and shrinks while closing; lightAlpha
			// rises 1 per second to about 0.7, then falls back toward 0.01.
			lightOffset += 90 * deltaTime;
			if (lightAlpha < 0.7)
			{
				lightAlpha += deltaTime;
			}
		} else
		{
			lightOffset -= 90 * deltaTime;
			closeTime += deltaTime;
			if (lightAlpha > 0.01f)
			{
				lightAlpha -= deltaTime;
			}
		}
	}
}
