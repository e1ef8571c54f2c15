/*
 * Shows a results screen after a flight. onShow stacks the available buttons, the ResultsScreen
 * panel and a ScoreEffect burst, then calls FlightTransition.updateRecords. draw renders the stack
 * and the buttons. When savegame.fp is positive or a mission is complete, it also draws a
 * notification box over the next-level button, whose scale onUpdate pulses.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.games.luftwooffen.menus.FlightTransition;
import fi.braretec.games.luftwooffen.missions.MissionData;
import fi.braretec.games.luftwooffen.missions.MissionManager;

class MissionMapScreen extends fi.braretec.framework.screen.Screen
{
	final GameScreen gameScreen;
	private fi.braretec.framework.animation.TextureAsset notificationBox;
	/**
	 * Current scale of the notification box, reset to 1 on each showing.
	 */
	private float pulse;
	private boolean growing;
	private fi.braretec.framework.screen.ScreenItem resultsItem;

	MissionMapScreen(final GameScreen screen)
	{
		gameScreen = screen;
	}

	@Override
	public void onShow()
	{
		if (!LuftWooffen.noAds)
		{
			fi.braretec.framework.screen.ItemHolder shareButtonItem = new fi.braretec.framework.screen.ItemHolder(new fi.braretec.framework.screen.TweenPair(new fi.braretec.framework.screen.Tween(700, 700, 3), new fi.braretec.framework.screen.Tween(-50, 150, 3)), null, null, gameScreen.shareButton, null, gameScreen);
			stack.add(shareButtonItem);
		}
		final fi.braretec.framework.screen.ItemHolder nextLevelButtonItem = new fi.braretec.framework.screen.ItemHolder(new fi.braretec.framework.screen.TweenPair(new fi.braretec.framework.screen.Tween(700, 700, 3),   	new fi.braretec.framework.screen.Tween(-200, 50,  3)),	null, null, gameScreen.nextLevelButton, null, gameScreen);
		fi.braretec.framework.animation.TextureAsset scoreTexture = fi.braretec.framework.animation.AnimationManager.getAnimation("scoreText", true);
		final ScoreEffect scoreEffect = new ScoreEffect(new fi.braretec.framework.screen.TweenPair(new fi.braretec.framework.screen.Tween(400, 400, 3),
				new fi.braretec.framework.screen.Tween(430, 430, 3)),
				new fi.braretec.framework.screen.Tween(20, 1, 10), null, scoreTexture);

		// Play again appears only after more than one game has been played. The googlePadButton
		// also needs ads on and a handler that reports a signed-in user.
		if (MissionData.games.getValue() > 1)
		{
			final fi.braretec.framework.screen.ItemHolder playAgainButtonItem = new fi.braretec.framework.screen.ItemHolder(new fi.braretec.framework.screen.TweenPair(new fi.braretec.framework.screen.Tween(100, 100, 3), new fi.braretec.framework.screen.Tween(-200, 50, 3)), null, null, gameScreen.playAgainButton, null, gameScreen);
			stack.add(playAgainButtonItem);
			if (!LuftWooffen.noAds && LuftWooffen.adsHandler != null && LuftWooffen.adsHandler.isSignedIn())
			{
				fi.braretec.framework.screen.ItemHolder googlePadButton = new fi.braretec.framework.screen.ItemHolder(new fi.braretec.framework.screen.TweenPair(new fi.braretec.framework.screen.Tween(100, 100, 3), new fi.braretec.framework.screen.Tween(-100, 150, 3)), null, null, gameScreen.googlePadButton, null, gameScreen);
				stack.add(googlePadButton);
			}
		}
		stack.add(nextLevelButtonItem);
		this.pulse = 1;
		notificationBox = fi.braretec.framework.animation.AnimationManager.getAnimation("noteficationBox", true);
		fi.braretec.framework.animation.TextureAsset mapBackgroundTexture = fi.braretec.framework.animation.AnimationManager.getAnimation("mapBackground", false);
		resultsItem = new ResultsScreen(gameScreen, new fi.braretec.framework.screen.TweenPair(new fi.braretec.framework.screen.Tween(400, 400, 3),
				new fi.braretec.framework.screen.Tween(220, 220, 3)),
				new fi.braretec.framework.screen.Tween(.1f, 1, 4), null, mapBackgroundTexture);
		stack.add(resultsItem);
		stack.add(scoreEffect);
		FlightTransition.updateRecords();
	}

	@Override
	public void draw(final com.badlogic.gdx.graphics.g2d.SpriteBatch b)
	{
		super.draw(b);
		gameScreen.renderButtons();
		if (LuftWooffen.savegame.fp > 0 || MissionManager.hasCompletedMission())
		{
			// Anchors the box just left of and above the next-level button, so it follows that
			// button's position.
			float x = gameScreen.nextLevelButton.getX() - 25;
			float y = 30 + gameScreen.nextLevelButton.getY();

			notificationBox.draw(0, x, y, pulse, 0, b);
		}
	}

	/**
	 * Taps on the screen itself are ignored here.
	 */
	@Override
	public void onTouchDown(final float x, final float y)
	{
	}

	@Override
	public void dispose()
	{
		super.dispose();
		notificationBox.releaseRef();
	}

	// pulses the notification box scale between 0.9 and 1.1
	@Override
	public void onUpdate(final float delta)
	{
		super.onUpdate(delta);
		// Starting from pulse 1 with growing false, the box shrinks first. At 0.5 per second, each
		// 0.2 swing takes 0.4 seconds, and clamping to the limit keeps a long frame from
		// overshooting.
		if (growing)
		{
			pulse += .5f * delta;
			if (pulse > 1.1f)
			{
				pulse = 1.1f;
				growing = false;
			}
		}
		else
		{
			pulse -= .5f * delta;
			if (pulse < .9f)
			{
				pulse = .9f;
				growing = true;
			}
		}
	}
}
