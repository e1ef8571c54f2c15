/*
 * Screen that grants a daily reward based on the day number. It gives lives when the cache holds a
 * positive "reward<day>" value under "daily", and otherwise gives a chest of two currencies that
 * scales with the day. onShow resets the state, opens the layout and grants the reward. A continue
 * click or dispose sets active, and once the timer passes 0.5 seconds the layout and item close.
 * finished turns true after finishTimer also passes 0.5 seconds.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Drawable;
import fi.braretec.framework.screen.Sortable;

public class DailyRewardScreen extends BaseScreen implements Sortable {

	private final RewardLayout layout;
	private final RewardItem2 rewardItem;
	private boolean finished;

	/**
	 * This self-reference is passed to the ItemHolder that RewardLayout builds.
	 */
	final BaseScreen screen = this;
	final Button continueButton = new Button(0, 0, "continueButton");

	boolean active;
	float timer;
	private float finishTimer;

	public DailyRewardScreen(int day) {
		super();
		
		this.continueButton.setClickListener(new DailyRewardButtonListener(this));
		this.layout = new RewardLayout(this);
		
		// Amounts stop growing after day 10. Day 3 gives 500 and 50, while day 10 and beyond give
		// 1200 and 120.
		if (day > 10) {
			day = 10;
		}
		
		int shopBiscuits = (day * 100) + 200;
		int adventureBiscuits = (day * 10) + 20;
		
		int lives = 0;
		// For day 3 the key is "reward3". A missing, unparsable or non-positive value falls back
		// to the chest.
		String livesString = Game.getInstance().getCache().getString("daily", "reward" + day);
		if (livesString != null) {
			try {
				lives = Integer.parseInt(livesString);
			} catch (NumberFormatException e) {

			}
		}

		if (lives > 0) {
			this.rewardItem = new LivesReward(lives);
		} else {
			this.rewardItem = new ChestReward(shopBiscuits, adventureBiscuits);
		}
	}

	@Override
	public void dispose() {
		this.active = true;
		// The timer starts at 1, already past 0.5, so closing begins on the next update, just as
		// after a click.
		this.timer = 1;
	}

	@Override
	protected void onHide() {
		this.layout.dispose();
		this.rewardItem.dispose();
	}

	@Override
	protected void draw() {
		SpriteBatch batch = graphics.beginBatch();

		this.layout.draw(batch);
		this.rewardItem.draw(batch);

		graphics.endBatch();
	}

	@Override
	public Drawable getBackground() {
		return BackgroundType.MainMenu.getBackground();
	}

	@Override
	public int getPriority() {
		return 10;
	}

	@Override
	public boolean isFinished() {
		return this.finished;
	}

	@Override
	protected void onShow() {
		this.active = false;
		this.finishTimer = 0;
		this.timer = 0;
		this.active = false;
		this.finished = false;

		this.layout.open();
		this.rewardItem.reset();
		// grantReward runs on every onShow, so each showing of the same screen adds the reward to
		// the savegame again.
		this.rewardItem.grantReward();
	}

	@Override
	protected void onSubScreenClosed(boolean cancelled, int code) {
	}

	@Override
	public void pause() {
	}

	@Override
	protected void onTouchDown2(float x, float y) {
	}

	@Override
	public void onTouchDragged2(float x, float y) {
	}

	@Override
	protected void onTouchUp2(float x, float y) {
		this.layout.onTouch(x, y);
	}

	@Override
	protected void onUpdate(float deltaTime) {
		this.layout.update(deltaTime);
		this.rewardItem.update(deltaTime);

		// Closing takes about 0.5 seconds after the threshold because finishTimer only accumulates
		// inside this branch.
		if (this.active) {
			this.timer += deltaTime;
			if (this.timer > 0.5f) {
				this.layout.close();
				this.rewardItem.startClosing();
				this.finishTimer += deltaTime;
				if (this.finishTimer > 0.5f) {
					this.finished = true;
				}
			}
		}
	}
}
