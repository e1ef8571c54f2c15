/*
 * Runs the mystery box screen and rolls its prizes: the static roll methods pick a reward type, an
 * item and an amount from Game.random, and each GiveMysteryRewardType constant adds that amount to
 * the savegame or the shop. The screen forwards update, draw and touch-up events to its
 * MysteryBoxWindows controller, and can overlay a zooming prizes image started by startTransition.
 * onShow loads the textures that onHide releases, so the two must stay paired. Closing is driven
 * by the closing flag and two timers in onUpdate, and isFinished reports true once both have run
 * out.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.ads.BannerBuilder;
import fi.braretec.framework.ads.BannerConfig.HAlign;
import fi.braretec.framework.ads.BannerConfig.Type;
import fi.braretec.framework.ads.BannerConfig.VAlign;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.Drawable;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.framework.screen.Sortable;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.Shop;
import fi.braretec.games.luftwooffen.Shop.ShopItem;
import fi.braretec.utils.MortonCode;

import java.util.ArrayList;

public class MysteryBox extends BaseScreen implements Sortable {

	private boolean finished;
	boolean closing;
	float closeTimer;
	private float finishTimer;
	private TextureAsset prizesTexture;
	TextureAsset topTexture;
	TextureAsset bottomTexture;
	private ScreenItem transitionItem;
	private boolean transitionActive;
	TextureAsset bottomAndTopTexture;
	final BaseScreen screen = this;
	private final String name;
	final Button continueButton;
	final MysteryBoxWindows controller;
	final Button prizesButton;

	/**
	 * About 15% of rolls give an item; the remaining 85% split evenly, so biscuits and diamonds
	 * each come up about 42.5% of the time.
	 */
	public static GiveMysteryRewardType rollRewardType() {
		float woof;
		GiveMysteryRewardType grant;
		woof = Game.random.nextFloat();
		if (woof < 0.15f) {
			grant = GiveMysteryRewardType.ITEM;
		} else {

			if (Game.random.nextBoolean()) {
				grant = GiveMysteryRewardType.BISCUITS;
			} else {
				grant = GiveMysteryRewardType.DIAMONDS;
			}

		}
		return grant;
	}

	// 2% chance of the rare range, 13% of the medium range, otherwise the common range
	public static int rollCount(int rarePrize, int mediumPrize, int commonPrize) {
		int ret;
		float woof;
		woof = Game.random.nextFloat();
		if (woof < 0.02f) {
			// nextInt(n) returns 0 to n-1, so adding 1 yields 1 to n; each argument must be at
			// least 1 or nextInt throws.
			ret = Game.random.nextInt(rarePrize) + 1;

		} else if (woof < 0.15f) {
			ret = Game.random.nextInt(mediumPrize) + 1;
		} else {

			ret = Game.random.nextInt(commonPrize) + 1;
		}
		return ret;
	}

	/**
	 * Item types other than WRENCH and ZONESKIP keep the default amount of 1.
	 */
	public static int rollAmount(GiveMysteryRewardType grant, ShopItem item) {
		int woof;
		woof = 1;
		switch (grant) {
		case ITEM:
			switch (item) {
			case WRENCH:
				// rollCount(5, 2, 1): 2% of rolls give 1 to 5 items, 13% give 1 or 2, the rest
				// exactly 1.
				woof = rollCount(5, 2, 1);

				break;
			case ZONESKIP:
				woof = rollCount(5, 2, 1);
				break;

			}
			break;
		case DIAMONDS:
			woof = rollCount(10000, 2500, 300);
			// Diamond amounts range from 201 (a roll of 1 plus 200) up to 10200 (a rare roll of
			// 10000 plus 200).
			woof += 200;
			break;
		case BISCUITS:
			woof = rollCount(250, 50, 5);
			// Biscuits: common rolls give 6 to 10, medium rolls 6 to 55, rare rolls 6 to 255.
			woof += 5;
			break;
		}
		return woof;
	}

	public static ShopItem rollItem(GiveMysteryRewardType grant) {
		ShopItem ret;
		float woof;
		if (grant == GiveMysteryRewardType.ITEM) {

			woof = Game.random.nextFloat();

			// About 85% of item rolls pick WRENCH or ZONESKIP evenly; the other 15% pick a
			// featured shop item.
			if (woof > 0.15f) {
				if (Game.random.nextBoolean()) {
					ret = ShopItem.WRENCH;
				} else {
					ret = ShopItem.ZONESKIP;
				}
			} else {
				ArrayList<ShopItem> items = Shop.getFeaturedItems();
				// The two plane items are removed before choosing; nextInt requires at least one
				// featured item to remain.
				items.remove(ShopItem.CHARLESPLANE);
				items.remove(ShopItem.HELICOPTER);
				ret = items.get(Game.random.nextInt(items.size()));
			}

		} else {
			// Any grant type other than ITEM returns CHARLESPLANE.
			ret = ShopItem.CHARLESPLANE;
		}
		return ret;
	}

	/**
	 * Buttons and the windows controller are created once per instance; textures are loaded later,
	 * in onShow.
	 */
	public MysteryBox(String name) {

		this.name = name;

		continueButton = new Button(0, 0, "continueButton");
		continueButton.setClickListener(new EndMysteryListener(this));

		controller = new MysteryBoxWindows(this);

		prizesButton = new Button(0, 0, "mysteryPrizesText");
		prizesButton.setClickListener(new CloseBoxListener(this));

	}

	@Override
	public void dispose() {
		// A first dispose call only reveals the reward if it is still hidden; a later call starts
		// closing and sets the pending state to endMystery.
		if (!controller.rewardWindow.revealed) {
			controller.rewardWindow.revealReward();
		} else {
			closing = true;
			// A close timer of 2 is already past the 0.5 threshold in onUpdate, so the close
			// begins on the next update.
			closeTimer = 2.0F;
			ScreenStack.pendingState = "endMystery";
		}
	}

	@Override
	protected void onHide() {

		controller.dispose();
		// onHide must follow onShow, since these texture fields are only assigned there.
		prizesTexture.releaseRef();
		topTexture.releaseRef();
		bottomTexture.releaseRef();
		bottomAndTopTexture.releaseRef();
	}

	@Override
	protected void onShow() {
		topTexture = AnimationManager.getAnimation("mysteryTop", true);
		bottomTexture = AnimationManager.getAnimation("mysteryBottom", true);
		bottomAndTopTexture = AnimationManager.getAnimation("mysteryBottomAndTop", true);
		closing = false;
		finishTimer = 0.0F;
		closeTimer = 0.0F;
		closing = false;
		finished = false;
		controller.open();
		prizesTexture = AnimationManager.getAnimation("mysteryPrizes", true);

	}

	@Override
	protected void draw() {

		SpriteBatch batch = graphics.beginBatch();

		controller.draw(batch);

		// The transition overlay is drawn after the controller so it appears on top.
		if (transitionItem != null) {
			transitionItem.draw(batch, 0.0f);
		}

		graphics.endBatch();

	}

	@Override
	protected void onSubScreenClosed(boolean pushedScreen, int modifier) {
	}

	@Override
	protected void onUpdate(float delta) {

		controller.update(delta);

		if (transitionItem != null) {
			transitionItem.update(delta);

			// Once the transition is no longer active and its primary value has settled below 0.2,
			// the overlay is dropped and pause shows the top banner ad.
			if (!transitionActive
					&& transitionItem.primary.value < 0.2f
					&& transitionItem.primary
					.isSettled()) {

				transitionItem = null;
				pause();
			}

		}
		if (closing) {
			closeTimer += delta;

			// After the first half second of closing the controller is closed on every update;
			// finishTimer then needs more than another 0.5 s, about 31 frames at a delta of 1/60,
			// before finished turns true.
			if (closeTimer > 0.5F) {
				controller.close();
				finishTimer += delta;
				if (finishTimer > 0.5F) {
					finished = true;
				}
			}

		}

	}

	@Override
	public Drawable getBackground() {
		// Unhides the shared cloud background, which ParisCongratsScreen hides in its own
		// getBackground.
		BackgroundType.MovingClouds.getBackground().setHidden(false);
		return BackgroundType.MovingClouds.getBackground();
	}

	@Override
	public void pause() {

		// Shows a centred leaderboard banner at the top of the screen.
		BannerBuilder builder = new BannerBuilder();
		builder.setHAlign(HAlign.CENTER);
		builder.setVAlign(VAlign.TOP);
		builder.setType(Type.LEADERBOARD);
		Game.getInstance().platform.getAds().showBanner(builder.build());
	}

	public String getName() {
		return name;
	}

	@Override
	public int getPriority() {
		return 20;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	// Zooms the prizes view out of the prizes button towards the screen centre
	final void startTransition() {
		// The guard stops a second transition from starting while one is active or its item is
		// still on screen.
		if (!transitionActive && transitionItem == null) {
			transitionActive = true;
			Game.getInstance().platform.getAds().prefetchAds();
			float startX = prizesButton.getX();
			float startY = prizesButton.getY();
			// Position tweens run from the prizes button to (400, 240) and the scale tween from
			// 0.1 to 1.0.
			transitionItem = new ScreenItem(new TweenPair(new Tween(startX, 400f,
					6.0F), new Tween(
							startY, 240f,
							6.0F)), new Tween(
									0.1F,
									1.0F,
									3.6000001F), null,
									prizesTexture);
		}
	}

	@Override
	protected void onTouchDown2(float x, float y) {
	}

	@Override
	public void onTouchDragged2(float x, float y) {

	}

	@Override
	protected void onTouchUp2(float x, float y) {

		// While a transition is active, a touch only ends it, and only once its value has grown
		// past 0.3; activate is called and transitionActive cleared so onUpdate can later remove
		// the item.
		if (transitionActive) {
			if (transitionItem != null) {
				if (transitionItem.primary.value > 0.3F) {
					transitionItem.activate();
					transitionActive = false;
				}
			}
		} else {
			// Outside a transition, a touch that is not on the prizes button reveals the reward
			// before the controller handles the touch.
			if (!prizesButton.isPressed() && transitionItem == null) {
				controller.rewardWindow.revealReward();
			}
			controller.onTouch(x, y);
		}
	}

	public enum GiveMysteryRewardType {

		DIAMONDS {

			@Override
			public void grant(int amount, ShopItem item) {

				// The diamond count is kept split across d1 and d2 as even and odd bits; they are
				// combined, increased and split again, and the total diamonds stat grows by the
				// same amount.
				MortonCode code = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2) + amount);
				LuftWooffen.savegame.d1 = code.evenBits;
				LuftWooffen.savegame.d2 = code.oddBits;
				Game.getInstance().getStats().addInt("total", "diamonds", amount);
			}
		},
		ITEM {

			@Override
			public void grant(int amount, ShopItem item) {
				// Refreshes the consumable once per unit; an amount of zero or less grants
				// nothing.
				while (amount > 0) {
					Shop.getInstance().refreshConsumable(item);
					amount--;
				}
			}
		},
		BISCUITS {

			@Override
			public void grant(int amount, ShopItem item) {

				// Same split-bit update as DIAMONDS, on b1 and b2, without a stats entry.
				MortonCode code = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.b1, LuftWooffen.savegame.b2) + amount);
				LuftWooffen.savegame.b1 = code.evenBits;
				LuftWooffen.savegame.b2 = code.oddBits;
			}
		};
		public abstract void grant(int amount, ShopItem item);
	}

}
