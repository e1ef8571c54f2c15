/*
 * Screen stack shown after a mission: it holds the mission complete, charity challenge and flight
 * transition screens and, each time content is shown, adds or removes the bonus screen and the
 * mystery box depending on savegame counters. switchScreen reads the shared pendingState string,
 * set by listeners such as EndMysteryListener, and swaps the mystery box and shop in and out
 * before the parent switch runs.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Game;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.games.luftwooffen.CharityChallengeScreen;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.Shop;

public class MysteryBoxScreen extends ScreenStack {
	private final MysteryBox mysteryBox;
	private final ParisCongratsScreen bonusMenu;
	private final MissionCompleteScreen mainMenu;
	private boolean pendingMystery;

	public MysteryBoxScreen() {
		this.mainMenu = new MissionCompleteScreen();
		this.bonusMenu = new ParisCongratsScreen();
		this.addScreen(this.mainMenu);
		this.addScreen(new CharityChallengeScreen());
		this.addScreen(new FlightTransition());
		this.mysteryBox = new MysteryBox("score");
	}

	@Override
	public void pause() {
		Game.getInstance().suspendGame();
	}

	@Override
	protected void onShowContent() {
		if (this.containsScreen(Shop.getInstance()))
			removeScreen(Shop.getInstance());
		MusicManager.playMusic("score", false);
		// Each showing with fp above zero spends one and grants the bonus rewards, e.g. fp 2 gives
		// bonuses on this and the next showing only.
		if (LuftWooffen.savegame.fp > 0) {
			this.addScreen(this.bonusMenu);
			--LuftWooffen.savegame.fp;
			this.bonusMenu.grantRewards();
		} else {
			this.removeScreen(this.bonusMenu);
		}
		// Any positive m gives a single mystery box and is reset to zero, so several pending boxes
		// collapse into one.
		if (LuftWooffen.savegame.m > 0) {
			LuftWooffen.savegame.m = 0;
			this.addScreen(this.mysteryBox);
		} else {
			this.removeScreen(this.mysteryBox);
		}
		this.pendingMystery = false;
		this.sortScreens();
	}

	@Override
	protected void switchScreen() {
		// Each recognized state clears pendingState; any other value is left for the parent
		// switchScreen.
		if (pendingState != null) {
			String state = pendingState;
			if (state.equals("shop")) {
				this.addScreen(Shop.getInstance());
				Shop.getInstance().show();
				pendingState = null;
			}
			// Re-adds the box, freshly shown, in place of the shop and sets pendingMystery so a
			// later endMystery knows to bring the shop back.
			if (state.equals("mystery")) {
				if (this.containsScreen(mysteryBox)) {
					this.decrementIndex();
				}
				this.removeScreen(mysteryBox);
				mysteryBox.hide();
				this.addScreen(mysteryBox);
				mysteryBox.show();
				Shop.getInstance().reset();
				this.removeScreen(Shop.getInstance());
				this.decrementIndex();
				this.pendingMystery = true;
				pendingState = null;
			}
			if (state.equals("endMystery")) {
				pendingState = null;
				// Only a box opened through the mystery state returns to the shop; a box added by
				// onShowContent leaves pendingMystery false, so nothing is swapped here.
				if (this.pendingMystery) {
					this.removeScreen(mysteryBox);
					mysteryBox.hide();
					this.addScreen(Shop.getInstance());
					this.decrementIndex();
					this.pendingMystery = false;
				}
			}
		}
		super.switchScreen();
	}

	@Override
	public void onHide() {
		
	}

	@Override
	protected void onHideContent() {
		for (BackgroundType bg : BackgroundType.values()) {
			bg.update();
		}
	}

	@Override
	protected void onShow() {
		for (BackgroundType bg : BackgroundType.values()) {
			bg.reset();
		}
	}
}
