/*
 * Draws the end-of-challenge screen: a darkening overlay, a completed or failed badge chosen from
 * the tracker's outcome, and the collected-versus-target biscuit count. When an expiry timer
 * exists, it also shows the countdown to the next challenge. The first drawPanel or updateTweens
 * call loads the animations and tweens. stopAnimations releases them and clears started, so the
 * next call loads them again and builds fresh tweens. updateTweens advances the three tweens whose
 * values drawPanel reads for alpha and vertical positions.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.CharityChallengeManager;
import fi.braretec.acetales.common.CharityLogic;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.Tween;

class ChallengeStatusPanel
{
    private TextureAsset completedAnim;
    private TextureAsset failedAnim;
    private Tween nextTween;
    private Tween scoreTween;
    private Tween titleTween;
    private String scoreText;
    private float titleWidth;
    private boolean started;
    final CharityChallengeScreen owner;
    
    public ChallengeStatusPanel(CharityChallengeScreen owner)
    {
        this.owner = owner;
    }
    public void stopAnimations()
    {
      if (this.started)
      {
        // Cleared before the release so a later draw reloads the assets instead of using released
        // ones.
        this.started = false;
        this.completedAnim.releaseRef();
        this.failedAnim.releaseRef();
      }
    }
    
    public void drawPanel(SpriteBatch batch)
    {
        if (!this.started) loadAnimations();

        TextureAsset anim = this.completedAnim;

        if (this.owner.challengeTracker.outcome == CharityLogic.CharityChallengeOutcome.Failed) {
            anim = this.failedAnim;
        }

        // The sprite batch is ended so the full-screen fill is drawn on its own, then a new batch
        // is begun for everything drawn after it.
        CharityChallengeScreen.graphics.endBatch();
        CharityChallengeScreen.graphics.fillScreenWithAlpha(this.nextTween.value);

        SpriteBatch sb = CharityChallengeScreen.graphics.beginBatch();

        // scoreTween supplies the badge's y and titleTween the text's y, so both slide as the
        // tweens advance.
        anim.draw(0.0F, 400.0F, this.scoreTween.value, sb);

        int score = CharityChallengeManager.challenge.now;
        int goal = CharityChallengeManager.challenge.target;
        float y = this.titleTween.value;

        this.owner.titleFont.draw(sb, "Biscuits collected", 220.0F, y);

        // Formatted once per load, so later changes to challenge.now are not shown until
        // createTweens clears the text. With grouping, 12345 and 50000 give "12,345 / 50,000"; the
        // separator follows the default locale.
        if (this.scoreText == null) {
            this.scoreText = (String.format("%,d", new Object[] { Integer.valueOf(score) }) + " / " + String.format("%,d", new Object[] { Integer.valueOf(goal) }));

            // Half the width is kept so the line can be centred on x = 400.
            this.titleWidth = (new GlyphLayout(this.owner.titleFont, this.scoreText).width / 2.0F);
        }

        this.owner.titleFont.draw(sb, this.scoreText, 400.0F - this.titleWidth, y - 50.0F);

        if (this.owner.challengeTracker.expiryTimer != null)
        {
            // Updated here each frame before its text is read.
            this.owner.challengeTracker.expiryTimer.update();

            this.owner.titleFont.draw(sb, "Next challenge in ", 220.0F, y - 100.0F);

            this.owner.introView.font.draw(sb, this.owner.challengeTracker.expiryTimer.toString(), 370.0F, y - 160.0F);

            this.owner.introView.clockIcon.draw(0.0F, 330.0F, y - 180.0F, sb);
        }

        // Drawn last so the continue button sits over the panel.
        if (this.owner.hud.continueLayer != null) {
            this.owner.hud.continueLayer.item.drawAtOrigin(sb);
        }
    }

    public void loadAnimations() {
        if (!this.started) {
            this.started = true;
            this.completedAnim = AnimationManager.getAnimation("challengeCompleted", true);
            this.failedAnim = AnimationManager.getAnimation("challengeFailed", true);
            createTweens();
        }
    }

    final void createTweens() {
        this.nextTween = new Tween(0.0F, 0.7F, 2.0F);
        this.scoreTween = new Tween(700.0F, 340.0F, 3.0F);
        this.titleTween = new Tween(-300.0F, 300.0F, 3.0F);

        // Forces drawPanel to rebuild the score line after a reload.
        this.scoreText = null;
    }

    public void disposeTweens() {
        this.nextTween.extend();
        this.scoreTween.extend();
        this.titleTween.extend();
    }

    public void updateTweens(float delta) {
        if (!this.started) loadAnimations();

        this.nextTween.step(delta);
        this.scoreTween.step(delta);
        this.titleTween.step(delta);
    }
}
