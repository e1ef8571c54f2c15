/*
 * Builds a scroll list of in-app products under Diamonds and Lives titles, then the free-diamond
 * tasks that the store flavour and earlier completion allow, and ends with a DiamondsHudPanel.
 * Prices come first from the cache on show, then from the store through the PriceListener calls
 * getSkuIds and accepts, which write into the shared product enum. Rows hand their action button
 * in through selectItem and purchaseItem, so at most one opened row's button takes touches. onHide
 * takes that button away.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.InAppItem;
import fi.braretec.acetales.common.PopupPanel;
import fi.braretec.acetales.common.PriceListener;
import fi.braretec.acetales.common.PriceScreen;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.billing.SkuDetails;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.Widget;
import fi.braretec.utils.MortonCode;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup where diamonds, lives and upgrades are bought in-app, or earned with tasks.
 */
public class GetDiamondsPopup extends PriceScreen implements PriceListener {

	/** the in-app products, named by their store sku */
	public enum IAPProducsString {
		diamonds1("30,000 diamonds", true), diamonds2("90,000 diamonds", true), diamonds3("200,000 diamonds", true),
		diamonds4("500,000 diamonds", true), doubler("Diamond doubler", false), unlimited("Unlimited lives", false),
		full1("5 full lives", true), full2("30 full lives", true), full3("100 full lives", true);

		public final String title;
		/**
		 * Set from the cache in onShow and from store details in accepts. It stays empty until one
		 * of them supplies a value.
		 */
		public String price = "";
		public final boolean isConsumable;

		IAPProducsString(String title, boolean isConsumable) {
			this.title = title;
			this.isConsumable = isConsumable;
		}
	}

	public enum TaskType {
		rate, AceFacebook, AceTwitter, Video
	}

	public enum ScrollPos {
		Diamonds, Lives
	}

	/**
	 * The constructor sets this field itself, so the one popup built by getInstance is the one
	 * shared.
	 */
	static GetDiamondsPopup instance;

	final ArrayList<Widget> widgets = new ArrayList<Widget>();
	final BitmapFont titleFont;
	final BitmapFont blackRoseFont;
	final BitmapFont boogalooFont;
	final Button restoreButton;
	TextureAsset diamondIcon;
	TextureAsset biscuitIcon;
	TextureAsset noAdsIcon;
	TextureAsset saleIcon;
	TextureAsset clockIcon;
	TextureAsset saleLine;
	private final TitleLabel diamondsTitle;
	private final TitleLabel livesTitle;
	private Button openButton;

	public static GetDiamondsPopup getInstance() {
		if (instance == null) {
			instance = new GetDiamondsPopup();
		}
		return instance;
	}

	/**
	 * adds diamonds and biscuits to the player's savegame
	 */
	public static void giveDiamonds(int diamonds, int biscuits) {
		// The stored count is split over two fields. combine rebuilds it, fromInt splits the sum
		// again, and both halves are written back. If d1 and d2 combine to 100, giving 50 writes
		// the even and odd bits of 150.
		MortonCode d = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2) + diamonds);
		LuftWooffen.savegame.d1 = d.evenBits;
		LuftWooffen.savegame.d2 = d.oddBits;
		MortonCode b = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.b1, LuftWooffen.savegame.b2) + biscuits);
		LuftWooffen.savegame.b1 = b.evenBits;
		LuftWooffen.savegame.b2 = b.oddBits;
	}

	private GetDiamondsPopup() {
		instance = this;
		popup = new PopupPanel(400, 240, 400);
		titleFont = FontManager.getFont("boogaloo");
		blackRoseFont = FontManager.getFont("blackRose");
		boogalooFont = FontManager.getFont("popupBoogaloo");
		restoreButton = new Button(0, 0, "restoreButton");
		restoreButton.setClickListener(new ResetAction(this));
		setListener(this);

		Color tint = new Color(1, 1, 1, 1);
		IapItemFactory iaps = new IapItemFactory(this);
		TaskItemFactory tasks = new TaskItemFactory(this);
		diamondsTitle = new TitleLabel(this, "Diamonds", titleFont);
		livesTitle = new TitleLabel(this, "Lives", titleFont);
		list.addItem(diamondsTitle);
		for (IAPProducsString product : IAPProducsString.values()) {
			// The Lives title goes right before full1, so doubler and unlimited fall under
			// Diamonds.
			if (product == IAPProducsString.full1) {
				list.addItem(livesTitle);
			}
			addRow(iaps.createItem(product, product.title, "", tint));
		}
		for (TaskType task : TaskType.values()) {
			// The video task is hidden by hideVideoTask, and the other three by hideSocialTasks.
			if (task == TaskType.Video ? LuftWooffen.hideVideoTask : LuftWooffen.hideSocialTasks) {
				continue;
			}
			// facebook and twitter are done once (FacebookTask, TwitterTask)
			String done = task == TaskType.AceFacebook ? "facebook" : task == TaskType.AceTwitter ? "twitter" : null;
			// A cached tasks entry under facebook or twitter means that task was done, so its row
			// is left out.
			if (done != null && Game.getInstance().getCache().getString("tasks", done) != null) {
				continue;
			}
			addRow(tasks.createTask(task, "Free diamonds", "", tint));
		}
		// The HUD panel goes into the list only, not into widgets, so onItemOnSale never looks at
		// it.
		list.addItem(new DiamondsHudPanel(this));
	}

	private void addRow(Widget row) {
		// widgets keeps only product and task rows, for the sale lookup.
		widgets.add(row);
		list.addItem(row);
	}

	public void showSection(ScrollPos pos) {
		list.focusItem(pos == ScrollPos.Lives ? livesTitle : diamondsTitle);
	}

	/**
	 * shows a sale offer on the row of the product it is for
	 */
	public void onItemOnSale(InAppItem item) {
		for (Widget w : widgets) {
			// A row matches when its enum name equals the sale's inAppId, and every matching row
			// gets the offer.
			if (w instanceof IapItem && ((IapItem) w).product.toString().equals(item.inAppId)) {
				((IapItem) w).applyOffer(item);
			}
		}
	}

	/**
	 * a row was opened: its action button takes touches, the one opened before does not
	 */
	public void selectItem(Button actionButton) {
		// The row opened earlier stops taking touches. Selecting the same button again removes it
		// and adds it back.
		if (openButton != null) {
			removeButton(openButton);
		}
		openButton = actionButton;
		addButton(actionButton);
	}

	/**
	 * a confirmed row closes: its action button is taken away
	 */
	public void purchaseItem(Button actionButton) {
		removeButton(actionButton);
		// openButton is cleared only when it belongs to this row, so confirming one row leaves
		// another open row alone.
		if (openButton == actionButton) {
			openButton = null;
		}
	}

	@Override
	protected void onShow() {
		diamondIcon = AnimationManager.getAnimation("shopDiamondIcon", true);
		biscuitIcon = AnimationManager.getAnimation("biscuitIcon", true);
		noAdsIcon = AnimationManager.getAnimation("noAdsIcon", true);
		saleIcon = AnimationManager.getAnimation("saleIcon", true);
		clockIcon = AnimationManager.getAnimation("timeLeftClock", true);
		saleLine = AnimationManager.getAnimation("saleLine", true);
		restoreButton.load();
		addButton(restoreButton);
		// Cached prices are applied before fetchPrices, so rows show the last known price until
		// the store replies. A missing cache entry keeps the old value.
		for (IAPProducsString product : IAPProducsString.values()) {
			String price = Game.getInstance().getCache().getString("price", product.toString());
			if (price != null) {
				product.price = price;
			}
		}
		fetchPrices();
	}

	@Override
	protected void onHide() {
		// Each icon loaded in onShow is released here, so shows and hides must come in pairs.
		diamondIcon.releaseRef();
		biscuitIcon.releaseRef();
		noAdsIcon.releaseRef();
		saleIcon.releaseRef();
		clockIcon.releaseRef();
		saleLine.releaseRef();
		removeButton(restoreButton);
		if (openButton != null) {
			removeButton(openButton);
			openButton = null;
		}
	}

	@Override
	public void draw() {
		graphics.fillScreenWithAlpha(0.5f);
		SpriteBatch batch = graphics.beginBatch();
		popup.render(batch);
		list.draw(batch);
		graphics.endBatch();
	}

	@Override
	public void onSkipFetch() {
	}

	@Override
	public List<String> getSkuIds() {
		// Sku ids are the enum names in declaration order.
		List<String> skus = new ArrayList<String>();
		for (IAPProducsString product : IAPProducsString.values()) {
			skus.add(product.toString());
		}
		return skus;
	}

	@Override
	public boolean accepts(SkuDetails details) {
		for (IAPProducsString product : IAPProducsString.values()) {
			// Details for a sku not in the enum are rejected and change no price.
			if (product.toString().equals(details.sku)) {
				product.price = details.price;
				return true;
			}
		}
		return false;
	}

	@Override
	public void onPopupTapped() {
		GameSounds.buttonClick.play();
	}
}
