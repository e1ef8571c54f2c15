/*
 * Shows the crash screen, which offers a revive paid in wrenches. onShow stacks the revive window,
 * a crash or out-of-fuel message chosen by the player's fuel, a bottom bar and a next button. draw
 * builds the balance and cost strings once per showing and renders them. A tap on a fixed box
 * calls resetZone when a free revive is available or the balance covers the cost, and otherwise
 * opens the wrench shop. The balance is split across savegame.sa1 and sa2, joined with
 * MortonCode.combine and split again with fromInt.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import fi.braretec.games.luftwooffen.missions.MissionData;

class GameStateBase extends fi.braretec.framework.screen.Screen
{
	final GameScreen gameScreen;
	private fi.braretec.framework.animation.TextureAsset shopTexture;
	protected fi.braretec.framework.screen.ScreenItem bottomWindow;
	/**
	 * Guards dispose so shopTexture is released only once per showing; onShow clears the flag
	 * again.
	 */
	private boolean disposed;
	protected fi.braretec.framework.screen.ScreenItem saveMeWindow;

	GameStateBase(final GameScreen screen)
	{
		gameScreen = screen;
	}

	@Override
	public void dispose()
	{
		if (!disposed)
		{
			disposed = true;
			super.dispose();
			shopTexture.releaseRef();
		}
	}

	@Override
	public void onShow()
	{
		disposed = false;
		gameScreen.pendingTitle = null;
		final fi.braretec.framework.animation.TextureAsset saveMeTexture = fi.braretec.framework.animation.AnimationManager.getAnimation("saveMe", false);
		saveMeWindow = new fi.braretec.framework.screen.ScreenItem(new fi.braretec.framework.screen.TweenPair(new fi.braretec.framework.screen.Tween(400, 400, 5),
				new fi.braretec.framework.screen.Tween(220, 220, 5)),
				new fi.braretec.framework.screen.Tween(.1f, 1, 6), null, saveMeTexture);
		stack.add(saveMeWindow);
		// Fuel below -30 means the player ran out of gas rather than crashed. The same threshold
		// adds the coconut hint in draw.
		final fi.braretec.framework.animation.TextureAsset messageTexture =
		GameplayState.player.fuel < -30 ? fi.braretec.framework.animation.AnimationManager.getAnimation("outOfFuel", false) :
				fi.braretec.framework.animation.AnimationManager.getAnimation("youCrashed", false);
		final fi.braretec.framework.screen.ScreenItem messageItem = new fi.braretec.framework.screen.ScreenItem(new fi.braretec.framework.screen.TweenPair(new fi.braretec.framework.screen.Tween(400, 400, 5),
				new fi.braretec.framework.screen.Tween(720, 420, 5)),
				null, null, messageTexture);
		stack.add(messageItem);
		final fi.braretec.framework.animation.TextureAsset bottomTexture = fi.braretec.framework.animation.AnimationManager.getAnimation("bottomWindow", false);
		bottomWindow = new fi.braretec.framework.screen.ScreenItem(new fi.braretec.framework.screen.TweenPair(new fi.braretec.framework.screen.Tween(400, 400, 5),
				new fi.braretec.framework.screen.Tween(-200, 50, 5)),
				null, null, bottomTexture);
		stack.add(bottomWindow);
		addNextButton();
		shopTexture = fi.braretec.framework.animation.AnimationManager.getAnimation("saveMeShop", false);
	}

	@Override
	public void onHide()
	{
		super.onHide();
		stack.removeValue(saveMeWindow, true);
		saveMeWindow.dispose();
	}

	@Override
	public void draw(final com.badlogic.gdx.graphics.g2d.SpriteBatch b)
	{
		super.draw(b);
		// onShow resets pendingTitle to null, so these strings and their half widths are measured
		// on the first frame of each showing and reused after that. pendingCount is the revive
		// cost, one more than the saveMe counter, and flashDurationLeft holds its half width.
		if (gameScreen.pendingTitle == null)
		{
			int combine = fi.braretec.utils.MortonCode.combine(LuftWooffen.savegame.sa1, LuftWooffen.savegame.sa2);

			gameScreen.pendingTitle = "You Have: " + Integer.toString(combine);
			gameScreen.pendingOffset = new GlyphLayout(gameScreen.titleFont, gameScreen.pendingTitle).width / 2;
			gameScreen.pendingCount = Integer.toString(MissionData.saveMe.getValue() + 1);
			gameScreen.flashDurationLeft = new GlyphLayout(gameScreen.titleFont, gameScreen.pendingCount).width / 2;
		}
		if (!gameScreen.freeRevive)
		{
			final float x = bottomWindow.x;
			final float y = bottomWindow.y;

			gameScreen.titleFont.draw(b, gameScreen.pendingTitle, x - gameScreen.pendingOffset - 10, 23 + y);
			shopTexture.draw(0, x + 100, y - 2, .7f, 0, b);
		}
		// The cost label appears only once the revive window has almost finished growing from
		// scale 0.1 and no other overlay is on its way out.
		if (saveMeWindow.scale > .95f && gameScreen.outgoingOverlay == null)
		{
			final float x = saveMeWindow.x - 10;
			final float y = saveMeWindow.y - 55;

			gameScreen.titleFont.draw(b, gameScreen.pendingCount, x - gameScreen.flashDurationLeft, y);
			if (GameplayState.player.fuel < -30)
			{
				gameScreen.titleFont.draw(b, "Collect coconuts for gas or upgrade your fuel tank", 100, 390);
			}
		}
	}

	// touch y is flipped to screen coordinates before the hit test
	private boolean isTapOnBox(final float x, final float y)
	{
		return fi.braretec.framework.physics.Collisions.pointInRect(x, com.badlogic.gdx.Gdx.graphics.getHeight() - y, 300, 100, 220, 120);
	}

	@Override
	public void onTouchDown(final float x, final float y)
	{
		if (isTapOnBox(x, y))
		{
			final int b = MissionData.saveMe.getValue();
			final int w = fi.braretec.utils.MortonCode.combine(LuftWooffen.savegame.sa1, LuftWooffen.savegame.sa2);

			// A free revive also adds one wrench: w is incremented, split back into sa1 and sa2,
			// and a fresh copy of this overlay replaces the active one.
			if (gameScreen.freeRevive)
			{
				gameScreen.resetZone();
				gameScreen.freeRevive = false;
				LuftWooffen.savegame.freeSaveMe = 1;
				final fi.braretec.utils.MortonCode next = fi.braretec.utils.MortonCode.fromInt(w + 1);

				LuftWooffen.savegame.sa1 = next.evenBits;
				LuftWooffen.savegame.sa2 = next.oddBits;
				gameScreen.activeOverlay.dispose();
				gameScreen.activeOverlay = new GameStateBase(gameScreen);
				gameScreen.activeOverlay.onShow();
			}
			else
			{

				// The revive costs saveMe + 1 wrenches. With saveMe at 2, a balance of 2 opens the
				// shop paused on the wrench item, while 3 or more goes straight to resetZone.
				if (w < b + 1)
				{
					gameScreen.openSubScreen("Buy more wrenches!", 2, gameScreen.shop);
					gameScreen.shop.setPosition(400, 240);
					gameScreen.shop.setItem(Shop.ShopItem.WRENCH);
					GameplayState.paused = true;
					GameSounds.buttonClick.play();
				}
				else
				{
					gameScreen.resetZone();
				}
			}
		}
	}

	public void addNextButton()
	{
		fi.braretec.framework.screen.ItemHolder nextButtonItem = new fi.braretec.framework.screen.ItemHolder(new fi.braretec.framework.screen.TweenPair(new fi.braretec.framework.screen.Tween(700, 700, 3), new fi.braretec.framework.screen.Tween(-200, 50, 3)), null, null, gameScreen.nextButton, null, gameScreen);
		stack.add(nextButtonItem);
	}
}
