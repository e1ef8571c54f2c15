/*
 * Sets up the game. init loads the fonts, the music and the savegame. onResume starts sound
 * loading on the executor and registers the screens, and onQuit saves. The static fields hold the
 * savegame, the platform games service, and the store-flavour and session flags that other classes
 * read and write.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.acetales.common.ServerClient;
import fi.braretec.framework.Game;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Platform;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.service.TextListener;
import fi.braretec.games.luftwooffen.menus.MenuScreen;
import fi.braretec.games.luftwooffen.menus.MysteryBoxScreen;

public class LuftWooffen extends Game {

	public enum Achievement {
		FiveMissions, TenMissions, SendHeart, ReceiveHeart, Paris;

		/**
		 * Gives, for example, achievementParis for Paris.
		 */
		public String getKey() {
			return "achievement" + name();
		}
	}

	/**
	 * Each name is both the font's key and its file under fonts/, as init loads them.
	 */
	private static final String[] FONTS = { "adventure", "adventureSmall", "blackRose", "boogaloo", "londrina",
			"popupBoogaloo" };
	/**
	 * Each name is the key for music/<name>.ogg, so music/day.ogg is loaded as day.
	 */
	private static final String[] MUSIC = { "menu", "intro", "score", "day", "dream" };

	public static Savegame savegame;
	/**
	 * volatile so that a value set on one thread is seen by the others.
	 */
	public static volatile GamesService adsHandler;
	// store flavours: iOS, Dave's diamonds and Samsung
	public static boolean hideVideoTask;
	public static boolean hideSocialTasks;
	public static boolean samsungStore;
	public static boolean noAds;
	public static boolean updateAvailable;
	public static boolean gameplayActive;
	public static boolean dailyQuestComplete;

	public final ServerClient service;
	private final InAppPurchaseCallback purchaseCallback = new InAppPurchaseCallback();

	public LuftWooffen(int width, int height, Platform platform, ServerClient service) {
		super(width, height, platform, new LoadingScreen());
		this.service = service;
	}

	/** fetches the server's daily settings: ad interval, heart regeneration, start lives */
	public static void checkGetSettings() {
		// Runs DailyRewardTask on the game's executor instead of the caller's thread.
		Game.runOnExecutor(new DailyRewardTask());
	}

	@Override
	public void update(float delta) {
	}

	@Override
	protected void init() {
		Game.animationOptimizer = new GameAnimationOptimizer();
		for (String font : FONTS) {
			FontManager.loadFont(font, "fonts/" + font, false);
		}
		for (String music : MUSIC) {
			MusicManager.loadMusic("music/" + music + ".ogg", music);
		}
		// Loaded after the fonts and music and kept in the static field that other classes read.
		savegame = Savegame.load();
	}

	@Override
	protected void onFirstRun() {
		Game.storeTimePref("installKey");
	}

	@Override
	protected void onUpdate() {
	}

	@Override
	public String getName() {
		return "acetales";
	}

	@Override
	public TextListener getPlatformInfo() {
		return purchaseCallback;
	}

	@Override
	protected void onPause() {
	}

	@Override
	protected void onResume() {
		// Sounds load on the executor while GameSounds.install and the screen registration go on
		// here.
		Game.runOnExecutor(new SoundLoader());
		GameSounds.install();
		addState(new TitleScreen(this, "menu", new MenuScreen()));
		addState(new GameplayState());
		addState(new HelpScreen(this, "slideShow", IntroScreen.create()));
		addState(new CreditsScreen(this, "storySoFar", SlideShowScreen.create()));
		addState(new OptionsScreen(this, "score", new MysteryBoxScreen()));
		// Ad testing is on unless noAds is set.
		platform.getAds().setTesting(!noAds);
	}

	@Override
	protected void onSuspend() {
	}

	@Override
	public void onQuit() {
		// savegame stays null until init has run, so quitting before that saves nothing.
		if (savegame != null) {
			savegame.saveGame();
		}
	}
}
