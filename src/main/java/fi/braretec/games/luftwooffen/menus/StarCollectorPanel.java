/*
 * Holds up to three stars in a row on the collector panel. The constructor fills it with landed
 * stars for those already saved, and addStar adds a flying one and counts it in the save. update
 * snaps landed stars into 60-unit slots and steers the rest there; once three are held, all landed
 * and the panel tween is near its target, it removes three and opens a reward window for the next
 * level.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;
import fi.braretec.games.luftwooffen.LuftWooffen;

class StarCollectorPanel extends ScreenItem
{
	final MissionCompleteScreen menu;
	final TextureAsset starImage;
	final Array<FlyingStar> stars;
	
	public StarCollectorPanel(MissionCompleteScreen menu, TweenPair tween, Tween px, Tween py, TextureAsset image)
	{
		super(tween, px, py, image);
		this.menu = menu;
		this.starImage = AnimationManager.getAnimation("missionStar", false);
		this.stars = new Array<FlyingStar>(5);
		for(int i=0;i<LuftWooffen.savegame.stars;i++)
		{
			FlyingStar newStar = new FlyingStar(menu, 0, 0, 0, 0);
			newStar.landed = true;
			stars.add(newStar);
		}
	}
	
	
	public void addStar(float x, float y)
	{
		FlyingStar newStar = new FlyingStar(menu, x, y, 0, 0);
		stars.add(newStar);
		LuftWooffen.savegame.stars++;
	}
	
	public boolean canCollectStar()
	{
		// No new star is taken while three are held or a reward window is open.
		return stars.size<3&&menu.rewardWindow==null;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
		for(FlyingStar s:stars)
		{
			starImage.draw(0, s.x, s.y, batch);
		}
	}
	
	
	@Override
	public void update(float deltaTime)
	{
		super.update(deltaTime);
		// Slot i sits at x-60 plus 60 times i, so three stars occupy x-60, x and x+60.
		float startX = x-60;
		float startY = y-3;
		boolean allLanded = stars.size >= 3;
		float stackOffset = 0;
		for(FlyingStar s:stars)
		{
			if(s.landed)
			{
				s.x = startX + stackOffset;
				s.y = startY;
			}else
			{
				s.targetX = startX + stackOffset;
				s.targetY = startY;
				s.move(deltaTime);
				allLanded = false;
			}
			stackOffset+=60;
		}
		int taken =0;
		if(stars.size>=3&&allLanded&&tween.isNear())
		{
			Array array = new Array();
			while (stars.size > 0&&taken<3)
			{
				array.add(stars.removeIndex(stars.size-1));
				taken++;
			}
			// Three stars leave the save and the level is incremented before the reward window
			// reads it.
			LuftWooffen.savegame.stars-=3;
			menu.rewardWindow=new RewardWindow(menu, ++LuftWooffen.savegame.level, array);
		}
	}
}
