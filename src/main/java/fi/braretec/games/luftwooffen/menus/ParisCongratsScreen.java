/*
 * Shows the Paris completion screen: a ParisScene with sliding sprites and a continue button over
 * the moving-cloud background, plus a RewardPanel for 10,000 diamonds and 500 biscuits. Closing
 * starts from dispose or the continue button, which set the closing flag and a close timer;
 * onUpdate then closes the scene, shrinks the reward panel, and sets finished half a second later.
 * Rewards are added to the savegame only when grantRewards is called.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.Drawable;
import fi.braretec.framework.screen.Sortable;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.LuftWooffen.Achievement;

public class ParisCongratsScreen extends BaseScreen implements Sortable {
	boolean closing;
	float closeTimer;
	private float finishTimer;
	final BaseScreen screen = this;
	private boolean finished;
	private final Drawable background;
	private final RewardPanel rewardPanel;
	final Button continueButton;
	private final ParisScene scene;

	public ParisCongratsScreen() {

		background = BackgroundType.MovingClouds.getBackground();

		// These amounts feed both the displayed text and grantRewards.
		rewardPanel = new RewardPanel(10000, 500);

		continueButton = new Button(0, 0, "continueButton");
		continueButton.setClickListener(new ContinueButtonListener(this));

		scene = new ParisScene(this);

	}

	@Override
	public void dispose() {
		closing = true;
		// A timer of 1 is already past the 0.5 threshold, so closing starts on the next update.
		closeTimer = 1.0F;
	}

	@Override
	protected void onHide() {
		scene.dispose();
		rewardPanel.disposeTextures();
	}

	@Override
	protected void draw() {
		SpriteBatch batch = graphics.beginBatch();
		// Cloud layers are interleaved with the sprites: layer 2 behind the Eiffel sprite, layer 1
		// between it and the statue, layer 0 in front of the statue.
		background.drawBackground(batch);
		background.drawLayer(batch, 2);
		scene.eiffelSprite.draw(batch, 0.0f);
		background.drawLayer(batch, 1);
		scene.statueSprite.draw(batch, 0.0f);
		background.drawLayer(batch, 0);
		scene.continueBox.draw(batch, 0.0f);
		rewardPanel.draw(batch);
		scene.congratsSprite.draw(batch, 0.0f);
		scene.youDidItSprite.draw(batch, 0.0f);
		graphics.endBatch();
	}

	@Override
	public Drawable getBackground() {
		// Hides the shared background, since draw paints it itself.
		BackgroundType.MovingClouds.getBackground().setHidden(true);
		return BackgroundType.MovingClouds.getBackground();
	}

	@Override
	public int getPriority() {
		return 1;
	}

	public void grantRewards() {
		rewardPanel.grantRewards();

	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	protected void onShow() {

		closing = false;
		closeTimer = 0;
		finishTimer = 0;
		closing = false;
		finished = false;
		scene.open();
		rewardPanel.reset();

		// The achievement is unlocked at most once: only with an ads handler, while its stored
		// count is below 1, and when the unlock call reports success, after which the count is
		// incremented.
		if (LuftWooffen.adsHandler != null && Game.isBelowCount(Achievement.Paris.getKey(), 1)
				&& LuftWooffen.adsHandler.unlockAchievement(Achievement.Paris)) {
			Game.incrementPref(Achievement.Paris.getKey());
		}

	}

	@Override
	protected void onSubScreenClosed(boolean pushedScreen, int modifier) {

	}

	@Override
	public void pause() {

	}

	@Override
	protected void onTouchDown2(float x, float y) {
	}

	@Override
	protected void onTouchUp2(float x, float y) {
		scene.onTouch(x, y);
	}

	@Override
	public void onTouchDragged2(float x, float y) {

	}

	@Override
	protected void onUpdate(float delta) {
		scene.update(delta);
		rewardPanel.update(delta);

		if (closing) {
			closeTimer += delta;

			// Once closing has run more than 0.5 s, the scene and reward panel are closed on each
			// update; finished turns true after finishTimer exceeds a further 0.5 s.
			if (closeTimer > 0.5F) {
				scene.close();
				rewardPanel.open();
				finishTimer += delta;
				if (finishTimer > 0.5F) {
					finished = true;
				}
			}

		}

	}
}
