/*
 * Screen stack for the menus. It starts with the main menu, creates the shop and a mystery box,
 * and turns the ScreenStack.pendingState strings set by click handlers into adding, showing,
 * removing and hiding sub-screens before the base switch runs. Each time content is shown it may
 * push a daily-reward screen, recording the time and a count in preferences, and hiding content
 * removes that screen. Frame deltas are capped at 0.016 s, and showing or hiding the stack resets
 * or updates every background type.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.games.luftwooffen.Shop;

import java.util.Date;

/**
 * Keeps together the different screens and transitions caused by opening shop or entering credits
 * 
 * 
 */
public class MenuScreen extends ScreenStack {

	private DailyRewardScreen	dailyRewardScreen;
	private final MysteryBox	mysteryBox;

	/**
	 * Compares year, month and day in the default time zone.
	 */
	private static boolean isSameDay(Date a, Date b) {
		return a.getYear() == b.getYear() && a.getMonth() == b.getMonth() && a.getDate() == b.getDate();
	}

	/**
	 * Nothing is granted on the install day. For example, with a reward at 22:00 Tuesday, a check
	 * at 02:00 Wednesday falls on a new day but is only 4 hours later, so it returns false; from
	 * just after 04:00 it returns true.
	 */
	public static boolean shouldShowDailyReward(long installTime, long lastDailyRewardTime) {
		Date dayFirstRun = new Date(installTime);
		Date today = new Date();
		if (!isSameDay(today, dayFirstRun)) {
			// not on the install day; afterwards at most once a day and at least six hours after the last reward
			if (lastDailyRewardTime == 0) {
				return true;
			}
			Date lastRewardDate = new Date(lastDailyRewardTime);
			if (!isSameDay(lastRewardDate, today)) {
				if (today.getTime() > lastRewardDate.getTime() + 21600000L) {

					return true;
				}
			}

		}
		return false;
	}

	public MenuScreen() {
		addScreen(new MainMenuScreen());
		// The Shop is constructed here, and the rest of this class reaches it only through
		// Shop.getInstance().
		new Shop();
		// The box is named "shop", and endMystery reads that name to decide whether the shop is
		// added back.
		mysteryBox = new MysteryBox("shop");
	}

	@Override
	protected void onHideContent() {
		if (dailyRewardScreen != null) {
			removeScreen(dailyRewardScreen);
			dailyRewardScreen = null;
		}
	}

	@Override
	protected void onShowContent() {
		if (containsScreen(Shop.getInstance())) {
			removeScreen(Shop.getInstance());
		}
		int rewardCount;

		if (shouldShowDailyReward(Game.getLongPref("installKey"), Game.getLongPref("lastdr"))) {

			// The time is stored before the screen is added, so a second onShowContent on the same
			// day fails the check.
			Game.storeTimePref("lastdr");

			// The screen receives the count as it was before this increment.
			rewardCount = Game.getIntPref("rg");
			Game.incrementPref("rg");
			dailyRewardScreen = new DailyRewardScreen(rewardCount);
			addScreen(dailyRewardScreen);
			sortScreens();
		}
	}

	@Override
	protected void switchScreen() {
		// The three closing states reload and return without reaching the base switch. The opening
		// states below clear pendingState and fall through to super.switchScreen, and any other
		// string goes to the base switch unchanged.
		if (pendingState != null) {

			if (pendingState.equals("menu")) {

				removeScreen(Shop.getInstance());
				Shop.getInstance().hide();
				reload();
				return;

			}
			if (pendingState.equals("endCredits")) {

				removeScreen(ContinueMenu.getInstance());
				ContinueMenu.getInstance().hide();
				reload();
				return;

			}
			if (pendingState.equals("endDataCenter")) {

				removeScreen(CharityScreen.getInstance());
				CharityScreen.getInstance().hide();
				reload();
				return;

			}

			// A local copy keeps the later checks on the original value after pendingState has
			// been cleared or reused.
			String state = pendingState;
			if (state.equals("mystery")) {
				addScreen(mysteryBox);
				mysteryBox.show();
				Shop.getInstance().reset();
				removeScreen(Shop.getInstance());
				decrementIndex();
				pendingState = null;
			}

			if (state.equals("credits")) {
				addScreen(ContinueMenu.getInstance());
				ContinueMenu.getInstance().show();
				pendingState = null;

			}
			if (state.equals("dataCenter")) {
				addScreen(CharityScreen.getInstance());
				CharityScreen.getInstance().show();
				pendingState = null;

			}

			if (state.equals("shop")) {
				addScreen(Shop.getInstance());
				Shop.getInstance().show();
				pendingState = null;
			}
			if (state.equals("endMystery")) {
				removeScreen(mysteryBox);
				mysteryBox.hide();
				// pendingState briefly holds the box's name so the shop can be re-added, and is
				// then cleared.
				pendingState = mysteryBox.getName();
				if (pendingState.equals("shop")) {
					addScreen(Shop.getInstance());
				}
				decrementIndex();
				pendingState = null;
			}
		}

		super.switchScreen();
	}

	@Override
	public void pause() {

	}

	@Override
	protected void onUpdate(float delta) {
		// A 0.05 s frame, for example, advances the stack by only 0.016 s.
		super.onUpdate(delta > 0.016f ? 0.016f : delta);
	}

	@Override
	protected void onHide() {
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
