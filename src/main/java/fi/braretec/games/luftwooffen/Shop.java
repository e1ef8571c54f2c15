/*
 * Runs the in-game shop screen: a scrolling list of upgrades, consumables, biscuit packs, a
 * mystery box and vehicles, with buying, selling and equipping. Money and biscuit counts live in
 * the save game as pairs of interleaved halves, rebuilt with MortonCode.combine and split again
 * with MortonCode.fromInt. Background futures for sales and biscuit stock start throttled and are
 * polled from onUpdate, which also drives the leave sequence, typewriter text and shop keeper
 * growls. onShow acquires textures and resets rows, and onHide releases them, so the two must
 * alternate. Static helpers reach the screen through the instance set in the constructor.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.ads.BannerBuilder;
import fi.braretec.framework.ads.BannerConfig.HAlign;
import fi.braretec.framework.ads.BannerConfig.Type;
import fi.braretec.framework.ads.BannerConfig.VAlign;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.animation.TextLayout;
import fi.braretec.framework.animation.TypewriterText;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.screen.AnimatedWidget;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.Drawable;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.framework.screen.Sortable;
import fi.braretec.framework.screen.Widget;
import fi.braretec.framework.storage.DataStore;
import fi.braretec.framework.storage.FileStore;
import fi.braretec.acetales.common.InAppItem;
import fi.braretec.acetales.common.PlayerStats;
import fi.braretec.games.luftwooffen.menus.BackgroundType;
import fi.braretec.games.luftwooffen.missions.MissionData;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.MortonCode;
import fi.braretec.utils.XmlElement;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class Shop extends BaseScreen implements Sortable {
	/**
	 * Set by the constructor to the most recently built shop. labelFor and levelOf dereference it
	 * directly, so they throw if no Shop has been built yet.
	 */
	public static Shop instance;

	/**
	 * Set by selectItem; purchase takes the price from its argument but applies every row-specific
	 * step to this field.
	 */
	ShopItemView selectedItem;

	/**
	 * Null while no request is outstanding; fetchSales starts one only when it is null, and
	 * applySales clears it after consuming the result.
	 */
	private Future<List<InAppItem>> salesFuture;

	TextureAsset saleLine;

	TextureAsset timeLeftClock;

	/**
	 * Null while idle; fetchBiscuitStock only starts a request when it is null, and
	 * checkStockFuture clears it once the request is done, success or failure.
	 */
	private Future<PlayerStats> biscuitStockFuture;

	private Drawable background;

	/**
	 * Returned by isFinished; it becomes true only at the end of the leave sequence in onUpdate
	 * and is cleared again by onShow and reset.
	 */
	private boolean dismissReady;

	boolean leaving;

	/**
	 * Counts up from LEAVE_DURATION as set by dispose; since 2 already exceeds the 0.5 threshold
	 * in onUpdate, the overlay starts closing on the first update after dispose.
	 */
	float leaveTimer;

	private static final float LEAVE_DURATION = 2f;

	/**
	 * Counts time after the overlay starts closing; once it passes 0.5 s, dismissReady is set.
	 */
	private float leaveDelay;

	TextureAsset lockIcon;

	/**
	 * Accumulates only while savegame.shopBlink is nonzero; after 1.3 s unlockNextItem runs every
	 * frame until it clears shopBlink.
	 */
	private float shopBlinkTimer;

	private float growlTimer;

	/**
	 * Starts at 0.3 s, then each growl picks a new interval in [0.2, 0.4) s.
	 */
	private float growlInterval = .3f;

	/**
	 * After 0.5 s the shop banner is hidden and the timer jumps to -300, so another hide would
	 * take 300.5 more seconds; onShow resets it to 0.
	 */
	private float adTimer;

	TextureAsset shopDiamondIcon;

	TextureAsset levelBase;

	TextureAsset levelBall;

	TextureAsset saleIcon;

	/**
	 * Grows at twice the frame time while the typewriter text is advancing and drops to 0 when the
	 * text is finished.
	 */
	float leftoverTime;

	String moneyText;

	/**
	 * Half the rendered width of moneyText in the default font.
	 */
	float moneyTextWidth;

	final boolean paused = false;

	final boolean closing = false;

	final BaseScreen self = this;

	/**
	 * Opened in onShow, updated and drawn every frame, closed during the leave sequence, and
	 * disposed in onHide.
	 */
	private final ShopLayout overlay = new ShopLayout(this);

	final AtomicInteger pendingRequests = new AtomicInteger();

	final AtomicInteger completedRequests = new AtomicInteger();

	/**
	 * Polled every update; a task leaves the array when poll returns true or throws
	 * ExecutionException, and stays for another try after an InterruptedException.
	 */
	final Array<PollableTask> pollableTasks = new Array<PollableTask>(10);

	private final PopupScreen alertPopup;

	final Color clearColor;

	final Color ember;

	final Color olive;

	final Color navy;

	final Color sky;

	Color warningRed;

	/**
	 * Returns a new list of ten vehicles on each call; the initial capacity of 5 simply grows.
	 */
	public static ArrayList<ShopItem> getFeaturedItems() {
		ArrayList<ShopItem> featured = new ArrayList<ShopItem>(5);
		featured.add(ShopItem.CHARLESPLANE);
		featured.add(ShopItem.HELICOPTER);
		featured.add(ShopItem.GREENTYPHOON);
		featured.add(ShopItem.DAVINCI);
		featured.add(ShopItem.SHARKIE);
		featured.add(ShopItem.YELLOWBEAST);
		featured.add(ShopItem.BLACKMAMBA);
		featured.add(ShopItem.REDRESCUE);
		featured.add(ShopItem.OLDJACK);
		featured.add(ShopItem.MINI);
		return featured;
	}

	/**
	 * Items with no case here, such as HAT, SCARF, CHARLESPLANE, HELICOPTER and DREAMLANDPLANE,
	 * keep the starting price of 1.
	 */
	public static int priceOf(ShopItem item) {
		int itemPrice = 1;
		switch (item) {
		case WRENCH:
			itemPrice = 2500;
			break;
		case ZONESKIP:
			itemPrice = 1000;
			break;
		case DAVINCI:
			itemPrice = 30000;
			break;
		case GREENTYPHOON:
			itemPrice = 15000;
			break;
		case SHARKIE:
			itemPrice = 35000;
			break;
		case BISCUIT:
			// The biscuit price comes from the cache written by applyBiscuitStock; a cached 0 is
			// replaced with 20.
			int price = Game.getInstance().getCache().getInt("biscuitStock", "price");
			if (price == 0) {
				price = 20;
			}
			itemPrice = price;
			break;
		case MYSTERY:
			itemPrice = 500;
			break;
		case REDRESCUE:
			itemPrice = 25000;
			break;
		case BLACKMAMBA:
			itemPrice = 50000;
			break;
		case OLDJACK:
			itemPrice = 30000;
			break;
		case MINI:
			itemPrice = 40000;
			break;
		case YELLOWBEAST:
			itemPrice = 40000;
			break;
		default:
			break;
		}
		return itemPrice;
	}

	/**
	 * Linear scan for the first ShopItemView whose item matches; returns its icon name, or null if
	 * no row matches.
	 */
	public static String labelFor(ShopItem item) {
		ScrollList list = getInstance().itemList;
		String label = null;
		for (Widget w : list) {
			if (!(w instanceof ShopItemView)) {
				continue;
			}
			ShopItemView sw = (ShopItemView) w;
			if (sw.item == item) {
				label = sw.iconName;
				break;
			}
		}
		return label;
	}

	/**
	 * Reads attribute "l" of the item's save-data element, defaulting to 1; getItemText creates
	 * the element when missing, so it is never null here.
	 */
	public static int levelOf(KeyProvider item) {
		XmlElement itemText = getInstance().getItemText(item);
		return itemText.getIntAttribute("l", 1);
	}

	/**
	 * Only refreshes a selected row that is currently expanded, and does nothing when no shop
	 * exists.
	 */
	public static void refreshSelected() {
		if (instance != null && instance.selectedItem != null && instance.selectedItem.isExpanded()) {
			instance.selectedItem.refresh();
		}
	}

	public static Shop getInstance() {
		return instance;
	}

	/**
	 * Loaded from the "loadgame" file; getItemText adds elements to it, and purchase writes it
	 * back.
	 */
	public XmlElement saveData;

	final ItemRowRenderer itemRenderer;

	final CountRowRenderer countRenderer;

	final Button continueButton;

	final Button sellButton;

	final Button buyButton;

	final Button homeButton;

	final Button equipButton;

	final ScrollList itemList;

	private final Array<BiscuitItem> biscuitPacks;

	private final MysteryBoxItem mysteryBox;

	private final TextLayout spriteCache;

	BitmapFont titleFont;

	BitmapFont popupFont;

	Color textBrown;

	BitmapFont adventureFont;

	float dragOffsetX = 0;

	float dragOffsetY = 0;

	private final XmlElement itemsXml;

	final BitmapFont blackRoseFont;

	final Button scoreDiamondBox;

	final Button diamondBuyButton;

	public Shop() {
		// Assigned first so that static helpers already see this shop while the rows below are
		// built.
		instance = this;

		alertPopup = new PopupScreen();
		clearColor = Color.LIGHT_GRAY;
		ember = new Color(1.0F, 1, 1, 1.0F);
		olive = new Color(1.0F, 1, 1, 1.0F);
		// The initial components are overwritten just below; the final colour is (221, 171, 84) /
		// 256. ember and olive are likewise set from white to their values below.
		navy = new Color(4 / 256.0F, 81 / 256.0F, 140 / 256.0F, 1.0F);
		navy.r = 221 / 256.0F;
		navy.g = 171 / 256.0F;
		navy.b = 84 / 256.0F;
		olive.r = 156 / 256.0F;
		olive.g = 179 / 256.0F;
		olive.b = 102 / 256.0F;
		ember.r = 182 / 256.0F;
		ember.g = 101 / 256.0F;
		ember.b = 75 / 256.0F;
		sky = new Color(0.7F, 0.7F, 0.7F, 1.0F);
		sky.r = 150 / 256.0F;
		sky.g = 211 / 256.0F;
		sky.b = 233 / 256.0F;
		warningRed = new Color(1.0f, 0.0f, 0.0f, 1.0f);

		titleFont = FontManager.getFont("boogaloo");
		popupFont = FontManager.getFont("popupBoogaloo");
		textBrown = new Color(63 / 256.0F, 43 / 256.0F, 25 / 256.0F, 1);
		titleFont.setColor(textBrown);
		adventureFont = FontManager.getFont("adventure");
		dragOffsetX = 0;
		dragOffsetY = 0;
		saveData = FileStore.loadXml("loadgame");
		itemRenderer = new ItemRowRenderer(this);
		countRenderer = new CountRowRenderer(this);
		continueButton = new Button(700, 120, "continueButton");
		addButton(continueButton);
		continueButton.setClickListener(new ResetPanelListener(this));

		sellButton = new Button(0, 0, "sellButton");
		sellButton.setClickListener(new BiscuitOrderListener(this));
		sellButton.hide();
		buyButton = new Button(0, 0, "buyButton");
		buyButton.setClickListener(new CoinOrderListener(this));
		homeButton = new Button(0, 0, "homeButton");
		homeButton.setClickListener(new ShopRefreshListener(this));

		equipButton = new Button(0, 0, "equipButton");
		equipButton.setClickListener(new EquipListener(this));

		// rect is the list area in logical units and scaled is the same area converted with
		// Settings2.toScreenX/Y; both start maxFps + 80 up and lose twice maxFps in height.
		Rectangle2 rect = new Rectangle2(20, Settings2.maxFps + 80, 510, 400 - 2 * Settings2.maxFps);
		Rectangle2 scaled = new Rectangle2(Settings2.toScreenX(5), Settings2.toScreenY(Settings2.maxFps + 80), Settings2.toScreenX(540), Settings2.toScreenY(400 - 2 * Settings2.maxFps));
		itemList = new ScrollList(rect, scaled, Mode.Vertical, FillStrategy.FromTop);

		itemList.setOffset(-20, 0);
		itemList.setScrollPosition(40, Settings2.maxFps + 80);
		itemList.setMargin(0, 10);
		itemList.setItemSize(480, 80);
		itemList.setEdgeScale(false, .95f);
		itemList.setDragScale(1.7f);

		// These two packs hold 10 and 100 biscuits; biscuitPacks keeps them so that descriptions,
		// stock text and matchesBiscuitPack can find them by name.
		BiscuitItem biscuit = new BiscuitItem(this, 10, "10x Biscuits");
		BiscuitItem biscuit50 = new BiscuitItem(this, 100, "100x Biscuits");

		biscuitPacks = new Array<BiscuitItem>(5);
		biscuitPacks.add(biscuit);
		biscuitPacks.add(biscuit50);

		EquipableItem charlesPlane;
		EquipableItem helicopter;

		// Rows appear in the order they are added, since the list fills from the top;
		// CenteredLabel rows act as section headings.
		itemList.addItem(new CenteredLabel(this, "Upgrades"));
		itemList.addItem(new ShopItemView(this, "Coconut Tank", "reserveShop", 0, UpgradeableItem.CoconutTank));
		itemList.addItem(new ShopItemView(this, "Epic Cannon", "cannonShop", 2, UpgradeableItem.EpicCannon));
		itemList.addItem(new ShopItemView(this, "Bad Guy Bomb", "bombShop", 3, UpgradeableItem.BadGuyBomb));
		itemList.addItem(new ShopItemView(this, "Time Slowdown", "slowdownShop", 4, UpgradeableItem.TimeSlowDown));
		itemList.addItem(new ShopItemView(this, "Doc O'Hare", "rabbitShop", 5, UpgradeableItem.DocOHare));
		itemList.addItem(new ShopItemView(this, "Invulnerable Sphere", "sphereShop", 6, UpgradeableItem.InvSphere));
		itemList.addItem(new CenteredLabel(this, "Utilities"));
		itemList.addItem(new ConsumableItemView(this, "Save Me Wrench", "saveMeShop", ShopItem.WRENCH, Consumable.WRENCH, new SaleCostSupplier(this)));
		itemList.addItem(new ConsumableItemView(this, "Zone Skip", "zoneSkipShopIcon", ShopItem.ZONESKIP, Consumable.ZONESKIP, new SecondCostSupplier(this)));
		itemList.addItem(biscuit);
		itemList.addItem(biscuit50);
		mysteryBox = new MysteryBoxItem(this);
		itemList.addItem(mysteryBox);

		charlesPlane = new EquipableItem(this, "Spirit of St. Bernard", "charlesPlaneIcon", ShopItem.CHARLESPLANE);
		// Both starting vehicles begin in use; refreshAirplaneLocks later overwrites this from the
		// player's equipped state.
		charlesPlane.setInUse(true);

		helicopter = new EquipableItem(this, "Yellow Helicopter", "helicopterYellowIcon", ShopItem.HELICOPTER);
		helicopter.setInUse(true);
		itemList.addItem(new CenteredLabel(this, "Airplanes"));
		itemList.addItem(charlesPlane);
		itemList.addItem(new EquipableItem(this, "Green Typhoon", "greenPlaneIcon", ShopItem.GREENTYPHOON));
		itemList.addItem(new EquipableItem(this, "DaVinci machine", "davinciIcon", ShopItem.DAVINCI));
		itemList.addItem(new EquipableItem(this, "Sharkie", "sharkPlaneIcon", ShopItem.SHARKIE));
		itemList.addItem(new EquipableItem(this, "Yellow Beast", "yellowBeastIcon", ShopItem.YELLOWBEAST));
		itemList.addItem(new CenteredLabel(this, "Helicopters"));
		itemList.addItem(helicopter);
		itemList.addItem(new EquipableItem(this, "Red Rescue", "helicopterRedIcon", ShopItem.REDRESCUE));
		itemList.addItem(new EquipableItem(this, "Old Jack's Helicopter", "helicopterOldJackIcon", ShopItem.OLDJACK));
		itemList.addItem(new EquipableItem(this, "Mini chopper", "helicopterMiniChopperIcon", ShopItem.MINI));
		itemList.addItem(new EquipableItem(this, "Black Mamba", "helicopterBlackIcon", ShopItem.BLACKMAMBA));
		// Blank label that closes the list as a final spacer row.
		itemList.addItem(new CenteredLabel(this, ""));

		// Runs the list through 20 updates of 0.016 s each, about 0.32 s, before it is first
		// shown.
		for (int i = 0; i < 20; ++i) {
			itemList.update(0.016f);
		}

		// Creates a typewriter state and configures the current one; onShow restores this state
		// with setState before the shop uses the typewriter.
		spriteCache = TypewriterText.newState();
		TypewriterText.setFont(FontManager.getFont("blackRose"));
		TypewriterText.setColor(1, 1, 1, 1);
		TypewriterText.setWidth(448, 8);
		TypewriterText.setPosition(0, 0);
		TypewriterText.start("jepa", 0.1f);
		// Parsed once; getItemDescription and playShopKeeperSound both read from it.
		itemsXml = new FastXMLReader().parseStream(Gdx.files.internal("items.xml").read());

		blackRoseFont = FontManager.getFont("blackRose");

		// One listener is shared by the diamond box and the diamond buy button, which sit at the
		// same position.
		GetDiamondsClickListener diamondListener = new GetDiamondsClickListener(this);

		scoreDiamondBox = new Button(687, 190, "scoreDiamondBox");
		scoreDiamondBox.setClickListener(diamondListener);
		addButton(scoreDiamondBox);

		diamondBuyButton = new Button(687, 190, "buyButton");
		diamondBuyButton.setClickListener(diamondListener);
		diamondBuyButton.hide();
		fetchSales();
	}

	/**
	 * Does not release resources. With no sub screen open it starts the leave sequence and queues
	 * the menu state; otherwise it closes the sub screen and reports widget 21 as closed, which
	 * refreshes the money text.
	 */
	@Override
	public void dispose() {
		if (!isShowingSubScreen()) {
			leaving = true;
			leaveTimer = LEAVE_DURATION;
			GameSounds.buttonClick.play();
			ScreenStack.pendingState = "menu";
			showShopAd();
		} else {
			closeSubScreen();
			onSubScreenClosed(true, 21);
		}
	}

	private void addBiscuits(int biscuits) {
		adjustBiscuits(biscuits);
	}

	/**
	 * Order matters: money is reduced first, then the row's purchase state changes and the save
	 * data is written. For example, a combined balance of 40000 minus a price of 30000 stores
	 * 10000, split back into even and odd bits. The stats key strips spaces and apostrophes, so
	 * "Doc O'Hare" becomes "DocOHare".
	 */
	void purchase(ShopItemView item) {
		MissionData.buy.addValue(1);
		GameSounds.cashRegister.play();
		MortonCode money = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2) - item.price);
		LuftWooffen.savegame.d1 = money.evenBits;
		LuftWooffen.savegame.d2 = money.oddBits;
		updateMoneyText();
		selectedItem.purchase();
		FileStore.saveXml("loadgame", saveData);
		String name = selectedItem.name.replaceAll(" ", "").replace("'", "");
		// Consumables and mystery boxes count each purchase, while other rows record their total
		// purchase count as a string.
		if (selectedItem instanceof ConsumableItemView || selectedItem instanceof MysteryBoxItem) {
			Game.getInstance().getStats().incrementValue("upgrades", name);
		} else {
			Game.getInstance().getStats().putString("upgrades", name, Integer.toString(selectedItem.purchases));
		}
		// Buying a vehicle equips it at once, and refreshAirplaneLocks then updates every vehicle
		// row's in-use flag.
		if (selectedItem instanceof EquipableItem) {
			ShopItem shopItem = ((EquipableItem) selectedItem).item;
			GameplayState.player.equipItem(shopItem);
			refreshAirplaneLocks();
		}
		playShopKeeperSound(true);
		Game.getInstance().getStats().incrementValue("bought", "shop");

	}

	/**
	 * Adds a signed amount to the combined biscuit count, for example 30 + (-10) stores 20, then
	 * asks for fresh stock data, subject to its throttle.
	 */
	void adjustBiscuits(int adjustment) {
		MortonCode biscuitMorton = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.b1, LuftWooffen.savegame.b2) + adjustment);
		LuftWooffen.savegame.b1 = biscuitMorton.evenBits;
		LuftWooffen.savegame.b2 = biscuitMorton.oddBits;
		fetchBiscuitStock();
	}

	/**
	 * Sets each vehicle row's in-use flag from the player's equipped state.
	 */
	final void refreshAirplaneLocks() {
		for (Widget w : itemList) {
			if (w instanceof EquipableItem) {
				EquipableItem eitem = (EquipableItem) w;
				eitem.setInUse(GameplayState.player.isItemEquipped(eitem.item));
			}
		}
	}

	/**
	 * Each releaseRef matches a getAnimation call in onShow, so these fields must have been set by
	 * a previous onShow.
	 */
	@Override
	protected void onHide() {
		buyButton.reset();
		equipButton.reset();
		buyButton.setEnabled(false);
		buyButton.setAlpha(0);
		shopDiamondIcon.releaseRef();
		levelBall.releaseRef();
		levelBase.releaseRef();
		saleIcon.releaseRef();
		saleLine.releaseRef();
		timeLeftClock.releaseRef();
		lockIcon.releaseRef();
		for (Widget w : itemList) {
			if (w instanceof ShopItemView) {
				ShopItemView shopItem = (ShopItemView) w;
				shopItem.releaseResources();
			}
		}
		overlay.dispose();
	}

	/**
	 * Collapses every other expanded row, so afterwards at most the given row can be expanded.
	 */
	void selectItem(ShopItemView item) {
		for (Widget w : itemList) {
			if (w instanceof ShopItemView && w != item) {
				ShopItemView shopItem = (ShopItemView) w;
				if (shopItem.isExpanded()) {
					shopItem.toggle();
				}
			}
		}
		selectedItem = item;
	}

	/**
	 * Layer 2 of the background is drawn behind the list and layers 1 and 0 over it, so those
	 * layers cover list rows that scroll under them; the overlay is drawn last.
	 */
	@Override
	protected void draw() {
		SpriteBatch srpiteBatch = graphics.beginBatch();
		background.drawBackground(srpiteBatch);
		background.drawLayer(srpiteBatch, 2);
		itemList.draw(srpiteBatch);
		background.drawLayer(srpiteBatch, 1);
		background.drawLayer(srpiteBatch, 0);
		overlay.draw(srpiteBatch);
		graphics.endBatch();
	}

	public void removeRow(ShopItemView item) {
		itemList.removeItem(item);
	}

	/**
	 * Unhides the shared moving-clouds background before returning it.
	 */
	@Override
	public Drawable getBackground() {
		BackgroundType.MovingClouds.getBackground().setHidden(false);
		return BackgroundType.MovingClouds.getBackground();
	}

	/**
	 * Throttled: the elapsed milliseconds are divided by 1000 and a request starts only after more
	 * than 30 s, e.g. 45000 ms gives 45. The time is stored before the request, so a failed
	 * request also waits out the next 30 s.
	 */
	final void fetchBiscuitStock() {
		if (biscuitStockFuture != null) {
			return;
		}
		long timeFromLastCheck = Game.getElapsedSince("fetchBiscuitStockKey") / 1000l;
		if (timeFromLastCheck > 30l) {
			Game.storeTimePref("fetchBiscuitStockKey");
			biscuitStockFuture = ((LuftWooffen) Game.getInstance()).service.getBiscuitStock();
		}
	}

	final int getBiscuits() {
		return MortonCode.combine(LuftWooffen.savegame.b1, LuftWooffen.savegame.b2);
	}

	/**
	 * Skips rows with no item and returns null when nothing matches.
	 */
	public ShopItemView findRow(ShopItem item) {
		for (Widget w : itemList) {
			if (!(w instanceof ShopItemView)) {
				continue;
			}
			ShopItemView shopItem = (ShopItemView) w;
			if (shopItem.item != null) {
				if (shopItem.item == item) {
					return shopItem;
				}
			}
		}
		return null;
	}

	/**
	 * Biscuit packs share a fixed text. Other names become keys such as "Doc O'Hare" to
	 * "docohare", which are matched against the children of the first child of items.xml; tabs and
	 * double spaces are removed from the result.
	 */
	String getItemDescription(String itemName) {
		if (matchesBiscuitPackName(itemName)) {
			return "Buy biscuits and donate yourself to the top. Become a legend!";
		}
		String itemKey = itemName.replace(" ", "").replace("'", "").toLowerCase();
		Iterator<XmlElement> iter = itemsXml.getFirstChild().iterator();
		while (iter.hasNext()) {
			XmlElement itemText = iter.next();
			if (itemText.getName().equals(itemKey)) {
				return itemText.getText().replaceAll("\t", "").replaceAll("  ", "");
			}
		}
		System.out.println("could not find item text for:" + itemKey);
		return "Whoops, I seem to have lost my documents on this item. Man, I gotta clean this place up. \n[App Error]";
	}

	@Override
	public int getPriority() {
		return 0;
	}

	/**
	 * Calls the server only if more than 1800 s (30 minutes) have passed since the last server
	 * request and the network is connected; otherwise a SalesLoader task is submitted. Either way
	 * salesFuture is set, so applySales will consume a result.
	 */
	private void fetchSales() {
		if (salesFuture == null) {
			long timeFromLastCheck = Game.getElapsedSince("fetchSalesFutureKey");
			if (timeFromLastCheck / 1000l > 1800l && Game.getInstance().platform.getNetwork().isConnected()) {
				Game.storeTimePref("fetchSalesFutureKey");
				salesFuture = ((LuftWooffen) Game.getInstance()).service.getSales();
			} else {
				if (Game.debug) {
					System.out.println("SHOP GetSales: time since last check + " + timeFromLastCheck / 1000l + " s");
				}
				salesFuture = Game.getInstance().submitTask(new SalesLoader(this));
			}
		}
	}

	/**
	 * findDescendant searches anywhere under saveData, but a missing key is added as a direct
	 * child; the new element is written to disk only when purchase saves the file.
	 */
	public XmlElement getItemText(KeyProvider item) {
		String key = item.getKey();
		XmlElement itemButtons = saveData.findDescendant(key);
		if (itemButtons == null) {
			itemButtons = saveData.addChild(key);
		}
		return itemButtons;
	}

	/**
	 * After applying the item, the wrench and zone skip rows copy their purchase counts from their
	 * count sources so that the displayed counts match.
	 */
	public void refreshConsumable(ShopItem item) {
		applyItem(item);
		String key = item.getKey();
		if (item == ShopItem.WRENCH || item == ShopItem.ZONESKIP) {
			for (Widget w : itemList) {
				if (w instanceof ConsumableItemView) {
					ConsumableItemView sitem = (ConsumableItemView) w;
					if (sitem.keySource.getKey().equals(key)) {
						sitem.purchases = sitem.countSource.getCount();
					}
				}
			}
		}

	}

	@Override
	public boolean isFinished() {
		return dismissReady;
	}

	/**
	 * Wrench and zone skip go to the player; any other item triggers purchase on the first row
	 * whose key matches, and on none if nothing matches.
	 */
	public void applyItem(ShopItem item) {
		if (item == ShopItem.WRENCH || item == ShopItem.ZONESKIP) {
			GameplayState.player.upgradeItem(item);
		} else {
			String key = item.getKey();
			for (Widget w : itemList) {
				if (w instanceof ShopItemView) {
					ShopItemView sitem = (ShopItemView) w;
					if (sitem.keySource.getKey().equals(key)) {
						sitem.purchase();
						return;
					}
				}
			}
		}
	}

	boolean matchesBiscuitPack(ShopItemView item) {
		return matchesBiscuitPackName(item.name);
	}

	/**
	 * Uses exact, case-sensitive name equality.
	 */
	private boolean matchesBiscuitPackName(String name) {
		for (Iterator<BiscuitItem> it = biscuitPacks.iterator(); it.hasNext();) {
			BiscuitItem packItem = it.next();
			if (packItem.name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Rebuilds the screen state each time it is shown: buttons are added, textures acquired
	 * (released in onHide), expanded rows collapsed and icons reloaded. Clearing the leave fields
	 * keeps a reused shop from reporting itself finished at once.
	 */
	@Override
	protected void onShow() {
		addButton(buyButton);
		addButton(equipButton);
		Game.getInstance().platform.getAds().logEvent("shop", true);
		TypewriterText.setState(spriteCache);
		buyButton.hide();
		buyButton.setEnabled(true);
		equipButton.hide();
		shopDiamondIcon = AnimationManager.getAnimation("shopDiamondIcon", true);
		levelBase = AnimationManager.getAnimation("levelBase", true);
		levelBall = AnimationManager.getAnimation("levelBall", true);
		saleIcon = AnimationManager.getAnimation("saleIcon", true);
		saleLine = AnimationManager.getAnimation("saleLine", true);
		timeLeftClock = AnimationManager.getAnimation("timeLeftClock", true);
		lockIcon = AnimationManager.getAnimation("lockIcon", true);
		shopBlinkTimer = 0;
		adTimer = 0;
		for (Widget w : itemList) {
			if (w instanceof AnimatedWidget) {
				AnimatedWidget aw = (AnimatedWidget) w;
				if (aw.isExpanded()) {
					aw.toggle();
				}
			}
			if (w instanceof ShopItemView) {
				ShopItemView b = (ShopItemView) w;
				b.loadIcon();
				b.resetState();
			}
		}
		updateMoneyText();
		refreshAirplaneLocks();
		fetchBiscuitStock();
		fetchSales();
		background = BackgroundType.MovingClouds.getBackground();
		background.reset();
		background.setHidden(false);
		dismissReady = false;
		leaveDelay = 0;
		leaveTimer = 0;
		leaving = false;
		overlay.open();

	}

	/**
	 * For levels below 7, finds the first row whose level equals the save-game level, shows the
	 * unlock popup, clears shopBlink and expands and activates that row. If no row matches,
	 * shopBlink stays set and onUpdate calls this again every frame.
	 */
	private void unlockNextItem() {
		ShopItemView item;
		if (LuftWooffen.savegame.level >= 7) {
			return;
		}

		for (Widget w : itemList) {
			if (w instanceof ShopItemView) {
				item = (ShopItemView) w;
				if (item.level == LuftWooffen.savegame.level) {
					openSubScreen("", 2, alertPopup);
					alertPopup.showText(item.name, item.iconName, "You have Unlocked!!!", "You can upgrade this item now");
					LuftWooffen.savegame.shopBlink = 0;
					if (!item.isExpanded()) {
						item.toggle();
					}
					item.activate();
					return;
				}
			}
		}
	}

	/**
	 * Only widget id 21 is handled; it refreshes the money text and any expanded selected row.
	 */
	@Override
	protected void onSubScreenClosed(boolean purchased, int widgetId) {
		if (widgetId == 21) {
			updateMoneyText();
			if (selectedItem != null && selectedItem.isExpanded()) {
				selectedItem.refresh();
			}
		}
	}

	/**
	 * Acts only once the future is done; failures are printed in debug builds only, and the future
	 * is cleared either way so that a new fetch can start.
	 */
	private void checkStockFuture() {
		if (biscuitStockFuture.isDone()) {
			try {
				applyBiscuitStock(biscuitStockFuture.get());
			} catch (InterruptedException e) {
				if (Game.debug) {
					e.printStackTrace();
				}
			} catch (ExecutionException e) {
				if (Game.debug) {
					e.printStackTrace();
				}
			}
			biscuitStockFuture = null;
		}
	}

	/**
	 * Each sale is added to a "sales" element that is stored in the cache, then matched to a row.
	 * Its server time is shifted after toXml, so the cache keeps the unshifted time. Even after an
	 * exception, the element built so far is cached and the future is cleared.
	 */
	public void applySales() {
		if (salesFuture != null && salesFuture.isDone()) {
			DataStore cache = Game.getInstance().getCache();
			XmlElement salesElem = FastXMLReader.parseStringShared("sales");
			try {
				List<InAppItem> sales = salesFuture.get();
				// Time since fetchSalesFutureKey was stored; e.g. a server time plus 90 s of
				// elapsed time moves the sale clock 90 s forward. On the SalesLoader path the key
				// is not refreshed, so this measures time since the last server request.
				long localTimeDelta = Game.getElapsedSince("fetchSalesFutureKey");
				for (InAppItem item : sales) {
					salesElem.addChild(item.toXml());
					item.serverTime = new Date(item.serverTime.getTime() + localTimeDelta);
					applySale(item);
					if (item.inApp) {
						GetDiamondsPopup.getInstance().onItemOnSale(item);
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			cache.addElement(salesElem);
			salesFuture = null;
		}
	}

	/**
	 * Clears the leave sequence without touching rows, textures or buttons.
	 */
	public void reset() {
		overlay.reset();
		leaveDelay = 0;
		leaveTimer = 0;
		leaving = false;
		dismissReady = false;
	}

	/**
	 * Shows a leaderboard banner anchored bottom-left.
	 */
	@Override
	public void pause() {
		BannerBuilder config = new BannerBuilder();
		config.setHAlign(HAlign.LEFT);
		config.setVAlign(VAlign.BOTTOM);
		config.setType(Type.LEADERBOARD);
		Game.getInstance().platform.getAds().showBanner(config.build());
	}

	/**
	 * Marks the item bought, then adds biscuitPrice to the combined d1/d2 value, the same pair
	 * that purchase subtracts from and updateMoneyText displays.
	 */
	void sellItem(Purchasable item, int biscuitPrice) {
		MissionData.sell.addValue(1);
		GameSounds.cashRegister.play();
		item.buy();

		MortonCode biscuitMorton = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2) + biscuitPrice);
		LuftWooffen.savegame.d1 = biscuitMorton.evenBits;
		LuftWooffen.savegame.d2 = biscuitMorton.oddBits;
		updateMoneyText();
		if (selectedItem != null && selectedItem.isExpanded()) {
			selectedItem.refresh();
		}
	}

	/**
	 * "%,d" groups digits for the default locale, e.g. 1234567 becomes "1,234,567" in English.
	 */
	public void updateMoneyText() {
		moneyText = String.format("%,d", MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2));
		moneyTextWidth = new GlyphLayout(FontManager.defaultFont, moneyText).width / 2f;
	}

	/**
	 * Compares sale data and row names with spaces removed and in lower case, so "Green Typhoon"
	 * matches "greentyphoon"; apostrophes are kept here. Only the first matching row gets the
	 * discount.
	 */
	private void applySale(InAppItem item) {
		Iterator<Widget> iter = itemList.iterator();
		String data = item.xmlData.toLowerCase().replace(" ", "");
		while (iter.hasNext()) {
			Widget w = iter.next();
			if (!(w instanceof ShopItemView)) {
				continue;
			}
			ShopItemView shopItem = (ShopItemView) w;
			if (shopItem.name.replace(" ", "").toLowerCase().equals(data)) {
				shopItem.applyDiscount(item);
				break;
			}
		}
	}

	/**
	 * The stock count is taken from gamesWon and the price from gamesPlayed; priceOf reads the
	 * price back from the cache.
	 */
	void applyBiscuitStock(PlayerStats stats) {
		DataStore cache = Game.getInstance().getCache();
		cache.putString("biscuitStock", "stock", Integer.toString(stats.gamesWon));
		cache.putString("biscuitStock", "price", Integer.toString(stats.gamesPlayed));
		for (BiscuitItem item : biscuitPacks) {
			item.updateStockText();
		}
	}

	/**
	 * Picks a random child line of shopKeeperBuy or shopKeeperSell; an element with no children
	 * would make nextInt(0) throw.
	 */
	void playShopKeeperSound(boolean buy) {
		TypewriterText.clear();
		XmlElement text;
		if (buy) {
			text = itemsXml.findChild("shopKeeperBuy");
		} else {
			text = itemsXml.findChild("shopKeeperSell");
		}
		if (text != null) {
			TypewriterText.startForced(text.getChild(Game.random.nextInt(text.getChildCount())).getText(), 0.02F, true);
		}
	}

	final void showShopAd() {
		Game.getInstance().platform.getAds().logEvent(AdPlacements.SHOP.toString().toLowerCase(), false);
	}

	void removeBiscuits(int adjustment) {
		adjustBiscuits(-adjustment);
	}

	/**
	 * Input y is measured from the top of the screen, so it is flipped for the list; the drag and
	 * release handlers below do the same.
	 */
	@Override
	protected void onTouchDown2(float x, float y) {
		itemList.onTouchDown(x, Gdx.graphics.getHeight() - y);
	}

	@Override
	public void onTouchDragged2(float x, float y) {
		itemList.onTouchDragged(x, Gdx.graphics.getHeight() - y);
	}

	@Override
	protected void onTouchUp2(float x, float y) {
		itemList.onTouchUp(x, Gdx.graphics.getHeight() - y);
	}

	/**
	 * Order per frame: unlock check, overlay and leave sequence, task polling, stock check, banner
	 * timer, list update, typewriter and growls, then sales.
	 */
	@Override
	protected void onUpdate(float delta) {
		if (LuftWooffen.savegame.shopBlink != 0) {
			shopBlinkTimer += delta;
			if (shopBlinkTimer > 1.3f) {
				unlockNextItem();
			}
		}
		overlay.update(delta);
		if (leaving) {
			leaveTimer += delta;
			if (leaveTimer > 0.5f) {
				overlay.close();
				leaveDelay += delta;
				if (leaveDelay > 0.5f) {
					dismissReady = true;
				}
			}
		}

		// Removing a task inside this index loop shifts the next task into slot i, so that task is
		// skipped this frame and polled on the next one.
		for (int i = 0; i < pollableTasks.size; i++) {
			PollableTask task = pollableTasks.get(i);
			try {
				if (task.poll()) {
					pollableTasks.removeValue(task, true);
				}
			} catch (ExecutionException e) {
				pollableTasks.removeValue(task, true);
				if (Game.debug) {
					e.printStackTrace();
				}
			} catch (InterruptedException e) {
				if (Game.debug) {
					e.printStackTrace();
				}
			}
		}
		if (biscuitStockFuture != null) {
			checkStockFuture();
		}
		adTimer += delta;
		if (adTimer > .5f) {
			Game.getInstance().platform.getAds().hideBanner(AdPlacements.SHOP.toString().toLowerCase());
			adTimer = -300;
		}
		dragOffsetY = 0;
		itemList.update(delta);
		// The typewriter advances only while a selected row is not moving. Growl pitch is 1 + (r -
		// 0.5) * 0.5 + 0.1 for r in [0, 1), which gives a range of 0.85 to 1.35.
		if (!TypewriterText.isFinished()) {
			if (selectedItem != null && !selectedItem.isMoving()) {
				leftoverTime += delta * 2f;
				TypewriterText.update(delta);
				growlTimer += delta;
				if (growlTimer > growlInterval) {
					growlInterval = Game.random.nextFloat() * .2f + .2f;
					growlTimer = 0;
					int step = Game.random.nextInt(3);
					GameSounds growl;
					if (step == 0) {
						growl = GameSounds.growl1;
					} else if (step == 1) {
						growl = GameSounds.growl2;
					} else {
						growl = GameSounds.growl3;
					}
					growl.setPitch(growl.play(), 1 + (Game.random.nextFloat() - 0.5f) * .5f + 0.1f);
				}
			}
		} else {
			leftoverTime = 0;
		}
		applySales();
	}

	/**
	 * Keys are the constant names, such as "WRENCH", which getItemText uses to look up save-data
	 * elements.
	 */
	public enum ShopItem implements KeyProvider {

		WRENCH,
		ZONESKIP,
		DAVINCI,
		HAT, SCARF,
		GREENTYPHOON,
		CHARLESPLANE,
		SHARKIE,
		DREAMLANDPLANE,
		BISCUIT,
		MYSTERY,
		HELICOPTER,
		REDRESCUE, BLACKMAMBA, OLDJACK, MINI,YELLOWBEAST;

		@Override
		public String getKey() {
			return toString();
		}

	}

	/**
	 * Keys are the constant names, used the same way as ShopItem keys.
	 */
	public enum UpgradeableItem implements KeyProvider {

		CoconutTank, BadGuyBomb, EpicCannon, TimeSlowDown, DocOHare, InvSphere, NULL;

		@Override
		public String getKey() {
			return toString();
		}

	}

	public enum Consumable {

		WRENCH, ZONESKIP, NULL;

	}
}
