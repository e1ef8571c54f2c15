/*
 * Shows the running charity challenge as a bar whose filled width is now divided by target, capped
 * at full, and keeps a formatted count of what is still missing. addDonation adds progress, shows
 * a floating label and starts a short brightness pulse, which update then plays on the bar colour.
 * Donations are ignored once the challenge has ended. A BiscuitCollector built from this view is
 * updated on every frame.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.CharityChallengeManager;
import fi.braretec.acetales.common.CharityLogic.CharityChallengeState;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;

/**
 * A small widget that displays the progress of the ongoing charity challenge.
 */
public class CharityView extends ScreenItem {

	/**
	 * The charity instance. Provides the details on the on-going charity.
	 */
	private final CharityChallengeManager charity;

	/**
	 * Draws the floating donation and thank-you labels.
	 */
	private final SpriteDrawer messages;

	/**
	 * Bar fill colour; while a pulse runs, its red and alpha channels follow pulse.
	 */
	private final Color highlight;
	private float pulse;
	private boolean rising;
	private boolean active;
	/**
	 * Counts the times the pulse reaches full brightness; the pulse stops on the second.
	 */
	private int pulseCount;
	public String remainingText;
	public final BiscuitCollector progress;

	/**
	 * Instantiates a new view.
	 * 
	 * @param messages
	 *            the message drawer
	 */
	public CharityView(TweenPair ap, Tween show,
			Tween hide, TextureAsset background, CharityChallengeManager charity,
			SpriteDrawer messages) {
		super(ap, show, hide, background);
		this.charity = charity;
		this.messages = messages;
		remainingText = "";
		updateRemaining();
		highlight = new Color(1f,0f,0f,1f);
		progress = new BiscuitCollector(this,this.charity);
		progress.fetchIfActive();
	}

	/**
	 * Adds the donation to the progress counter.
	 * 
	 * @param amount
	 *            the amount
	 * @param mine
	 *            true for my donations, false for others'.
	 */
	public void addDonation(int amount, boolean mine) {
		if (charity.state == CharityChallengeState.Ended) {
			return;
		}
		charity.addProgress(amount);
		active = true;
		// A new donation restarts the pulse count, even if a pulse is already running.
		pulseCount = 0;
		String message = "+" + amount;
		float msgx = x + 250;
		float msgy = y - 20;
		if (mine) {
			// The player's own donations show in red with a "You" prefix, and others' in white,
			// 250 units right of and 20 below the view's position.
			messages.drawLabel("You " + message, msgx, msgy, 1, 0, 0, 1);
		} else {
			messages.drawLabel(message, msgx, msgy, 1, 1, 1, 1);
		}
		updateRemaining();
	}

	public void showThankYou() {
		float msgx = x + 250;
		float msgy = y - 60;
		messages.drawLabel("Thank You!", msgx, msgy, 1, 0, 0, 1);
	}

	@Override
	public void draw(SpriteBatch sb, float dt) {
		float w = 0.0f;
		if (CharityChallengeManager.challenge != null) {
			w = CharityChallengeManager.challenge.now
					/ (float) CharityChallengeManager.challenge.target;
		}
		// Only values above 1 are clamped; for example, now 1500 and target 1000 gives 1.5, which
		// becomes 1, so the bar stops at 420 units wide.
		w = w > 1f ? 1f : w;
		// Shapes are filled outside the sprite batch, so the batch is ended and then restarted
		// around the fill.
		sb.end();
		GraphicsContext.current.shapes.fillRect(x - 210, y - 8, w * 420, 18,
				highlight);
		sb.begin();
		super.draw(sb, dt);
	}

	public void updateRemaining() {
		if (CharityChallengeManager.challenge != null) {
			// For example, target 10000 and now 2500 give "7,500", with the grouping separator of
			// the default locale.
			remainingText = String.format("%,d",
					CharityChallengeManager.challenge.target
							- CharityChallengeManager.challenge.now);
		}
	}

	@Override
	public void update(float dt) {
		super.update(dt);
		progress.update(dt);
		if (active) {
			// oscillate the brightness
			if (rising) {
				// Brightness changes by 3 per second, so going from 0.7 to 1 takes about 0.1
				// seconds.
				pulse = pulse + 3 * dt;
				if (pulse > 1) {
					pulse = 1;
					rising = !rising;
					pulseCount++;
					if (pulseCount > 1) {
						// Pulse is left at exactly 1 here, and the lines below still apply it, so
						// the bar ends at full red and full opacity.
						active = false;
					}
				}

			} else {
				pulse = pulse - 3 * dt;
				if (pulse < 0.7f) {
					// Only reached while falling, so this always switches to rising once
					// brightness drops below 0.7.
					rising = !rising ? true : false;
				}
			}
			highlight.r = pulse;
			highlight.a = pulse;
		}
	}

}
