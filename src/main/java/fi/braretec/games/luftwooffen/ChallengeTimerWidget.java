/*
 * Status line for the charity challenge that picks its message from the manager's state and from
 * whether a countdown has been set. Without a countdown it reports no internet, an animated
 * loading message while fetching, or an error. With one it shows the remaining time, the end of
 * the challenge, or the time until the next one. While a countdown is set, update flips between
 * the countdown and the remaining-biscuits text from the CharityView given to setInfo once more
 * than five seconds pass.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.CharityChallengeManager;
import fi.braretec.acetales.common.CharityLogic;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;
import fi.braretec.utils.CountdownTimer;

public class ChallengeTimerWidget extends ScreenItem
{
    protected final BitmapFont font;
    /**
     * Challenge manager read on every draw; this widget never changes it.
     */
    protected final CharityChallengeManager challengeStatus;
    protected final TextureAsset clockIcon;
    protected TextureAsset biscuitIcon;
    /**
     * Null until setChallenge is called, and the branch choice in draw depends on it.
     */
    protected CountdownTimer challenge;
    /**
     * Starts false, so an active challenge first shows the remaining biscuits and switches to the
     * timer after the first toggle.
     */
    protected boolean showingTimer;
    private float blinkTimer;
    /**
     * Seconds spent in the Fetching state, driving the dot animation.
     */
    protected float loadingTime;
    private CharityView info;

    public ChallengeTimerWidget(TweenPair model, Tween stepIn, Tween stepOut, TextureAsset shadow, CharityChallengeManager stats)
    {
        super(model, stepIn, stepOut, shadow);
        this.challengeStatus = stats;
 
        this.font = FontManager.getFont("boogaloo");
        this.font.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        this.clockIcon = AnimationManager.getAnimation("timeLeftClock", true);
        this.biscuitIcon = AnimationManager.getAnimation("biscuitIcon", true);
    }
    public void setInfo(CharityView info) {
        this.info = info;
    }

    @Override
    public void dispose() {
        super.dispose();
        this.clockIcon.releaseRef();
    }

    @Override
    public void draw(SpriteBatch batch, float delta)
    {
        super.draw(batch, delta);

        float drawx = this.x + 20.0F;
        float drawy = this.y + 5.0F;

        // NoInternet takes precedence over every other case, even when a countdown is set.
        if (this.challengeStatus.state == CharityLogic.CharityChallengeState.NoInternet) {
            this.font.draw(batch, "This feature needs internet", drawx - 150.0F, drawy);
        } else if (this.challenge == null) {
            // Without a countdown, a lost connection is reported before the manager's state is
            // examined further.
            if (!Game.getInstance().platform.getNetwork().isConnected()) {
                this.font.draw(batch, "This feature needs internet", drawx - 150.0F, drawy);
            } else {
                CharityLogic.CharityChallengeState state = this.challengeStatus.state;

                if (state == CharityLogic.CharityChallengeState.Fetching) {
                    // Accumulates Gdx's frame delta. Nothing in this class resets it.
                    this.loadingTime += Gdx.graphics.getDeltaTime();

                    String loadText = "loading current challenge";
                    // One to four dots, cycling each second. After 6.3 s, (int)6.3 % 4 + 1 gives 3
                    // dots.
                    int dotCount = (int)this.loadingTime % 4 + 1;
                    this.font.draw(batch, loadText, drawx - 150.0F, drawy);

                    String dotText = "";
                    for (int i = 0; i < dotCount; i++) {
                        dotText = dotText + ".";
                    }
                    this.font.draw(batch, dotText, drawx + 150.0F, drawy);
                } else {
                    // Any state other than Fetching and NoInternet lands here when no countdown is
                    // set.
                    this.font.draw(batch, "oops, something went wrong", drawx - 150.0F, drawy);
                }
            }
        }
        else if (this.challengeStatus.state == CharityLogic.CharityChallengeState.Active) {
            if (this.showingTimer) {
                // The terms add up to 5, so the clock is drawn at drawx - 5.
                float offset = 0.0F + 0.0F + 5.0F;
                this.clockIcon.draw(0.0F, drawx + offset - 5.0F - 5.0F, this.y - 20.0F, batch);

                this.font.draw(batch, "Time left ", drawx - 150.0F, drawy);
                this.font.draw(batch, this.challenge.toString(), drawx + 20.0F, drawy);
            } else {
                this.font.draw(batch, "Still to go", drawx - 150.0F, drawy);
                if (this.info != null) {
                    this.font.draw(batch, this.info.remainingText, drawx + 20.0F, drawy);
                }
                this.biscuitIcon.draw(0.0F, drawx - 5.0F, this.y - 20.0F, batch);
            }
        } else if (this.challengeStatus.state == CharityLogic.CharityChallengeState.Ended) {
            this.clockIcon.draw(0.0F, drawx + 20.0F, this.y - 20.0F, batch);
            this.font.draw(batch, "Has Ended ", drawx - 150.0F, drawy);
            
            // The ended state shows a fixed zero time instead of reading the countdown.
            this.font.draw(batch, "00:00:00", drawx + 50.0F, drawy);
        } else {
            // Reached for any state other than NoInternet, Active and Ended while a countdown
            // exists, and shows the countdown as the time until the next start.
            this.clockIcon.draw(0.0F, drawx + 20.0F, this.y - 20.0F, batch);
            this.font.draw(batch, "Next Starts ", drawx - 150.0F, drawy);
            this.font.draw(batch, this.challenge.toString(), drawx + 50.0F, drawy);
        }
    }

    private void toggleBlink() {
        this.showingTimer = (!this.showingTimer);
        this.blinkTimer = 0.0F;
    }

    public void setChallenge(CountdownTimer c) {
        this.challenge = c;
    }

    public CountdownTimer getChallenge() {
        return this.challenge;
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        if (this.challenge != null) {
            this.blinkTimer += delta;

            // Once more than 5 s have accumulated, the display flips and the timer restarts at 0.
            if (this.blinkTimer > 5.0F)
                toggleBlink();
        }
    }
}
