/*
 * Runs a modal popup for buying one shop item with diamonds, while a shopkeeper message types out.
 * setArgs opens it with a message and result code and creates the panel that setPosition then lays
 * out. setItem fills in the name, icon, price, discount and owned count. onShow loads the textures
 * and fonts that onHide releases. draw dims the screen and renders the panel, shopkeeper, diamond
 * balance and price, and onUpdate types the message while playing growls. A tap on the panel in
 * onTouchUp2 closes it by clearing open, which isActive reports.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class ShopItemPopup extends fi.braretec.framework.screen.BaseScreen implements fi.braretec.framework.screen.Overlay2
{
	private String costText;
	private int resultCode;
	int diamondPrice;
	private String saleText;
	private boolean discounted;
	private fi.braretec.framework.animation.TextureAsset saleIcon;
	private fi.braretec.framework.animation.TextureAsset saleLine;
	private float saleScale;
	private com.badlogic.gdx.graphics.g2d.BitmapFont popupFont;
	private float growlTimer;
	private float growlInterval;
	private fi.braretec.framework.animation.TextureAsset shopKeeper;
	private fi.braretec.framework.animation.TextureAsset diamondIcon;
	private String diamondsText;
	private float diamondsHalfWidth;
	Shop.ShopItem item;
	private boolean open;
	private float posX;
	private float posY;
	private float bobTime;
	private com.badlogic.gdx.graphics.g2d.BitmapFont boogalooFont;
	private fi.braretec.acetales.common.PopupPanel panel;
	private fi.braretec.framework.animation.TextureAsset diamondBox;
	private String title;
	private fi.braretec.framework.animation.TextureAsset itemIcon;
	private com.badlogic.gdx.graphics.Color tint;
	boolean showCount;
	private CountSource countSource;
	/**
	 * Typewriter state captured at construction; setArgs restores it so each opening starts from
	 * the same state.
	 */
	private fi.braretec.framework.animation.TextLayout initialState = fi.braretec.framework.animation.TypewriterText.newState();
	private fi.braretec.framework.screen.ThreePartLabel box;
	final fi.braretec.framework.screen.Button buyButton;

	public ShopItemPopup()
	{
		// TypewriterText is configured through static calls, so these font, colour and width
		// settings are shared with any other user of it.
		fi.braretec.framework.animation.TypewriterText.setFont(
				fi.braretec.framework.graphics.FontManager.getFont("boogaloo"));
		fi.braretec.framework.animation.TypewriterText.setColor(1, 1, 1, 1);
		fi.braretec.framework.animation.TypewriterText.setWidth(400, 2);
		fi.braretec.framework.animation.TypewriterText.setPosition(0, 0);
		fi.braretec.framework.animation.TypewriterText.start("jepa", .1f);
		box = new fi.braretec.framework.screen.ThreePartLabel("shopItemBoxTop", "shopItemBoxMiddle", "shopItemBoxBottom");
		buyButton = new fi.braretec.framework.screen.Button(0, 0, "buyButton");
		buyButton.setClickListener(new BuyDiamondsListener(this));
		addButton(buyButton);
	}

	@Override
	public void dispose()
	{
		open = false;
	}

	@Override
	protected void onHide()
	{
		shopKeeper.releaseRef();
		diamondIcon.releaseRef();
		diamondBox.releaseRef();
		saleIcon.releaseRef();
		saleLine.releaseRef();
	}

	@Override
	protected void draw()
	{
		boogalooFont.setColor(1, 1, 1, 1);
		graphics.fillScreenWithAlpha(.7f);
		com.badlogic.gdx.graphics.g2d.SpriteBatch b = graphics.beginBatch();

		panel.render(b);
		graphics.endBatch();
		// The tinted frame is drawn with shapes between two sprite batches, with the first batch
		// ended before it.
		graphics.shapes.drawRect(posX - 226, posY - 44, 302, 150, tint);
		com.badlogic.gdx.graphics.g2d.SpriteBatch batch = graphics.beginBatch();

		shopKeeper.draw(bobTime, posX + 155, posY + 47, .65f, 0, batch);
		diamondBox.draw(0, posX + 155, posY - 45, .8f, 0, batch);
		boogalooFont.draw(batch, diamondsText, posX + 173 - diamondsHalfWidth, posY - 21);
		renderButtons();
		fi.braretec.framework.animation.TypewriterText.draw(posX - 220, posY, batch);
		box.draw(batch);
		popupFont.draw(batch, title, posX - 220, posY + 110);
		itemIcon.draw(0, posX - 180, posY + 35, batch);
		// On sale, costText shows the full price in red with saleLine stretched over it by
		// saleScale, and saleText is drawn beside it.
		if (discounted)
		{
			diamondIcon.draw(0, posX - 120, posY + 55, .7f, 0, batch);
			saleIcon.draw(0, posX - 200, posY + 60, 1, 1, 30, batch);
			boogalooFont.setColor(1, 0, 0, 1);
			boogalooFont.draw(batch, costText, posX - 95, posY + 80);
			boogalooFont.setColor(1, 1, 1, 1);
			boogalooFont.draw(batch, saleText, posX + (1 - saleScale) * 30, posY + 80);
			saleLine.draw(0, posX - 60 - (1 - saleScale) * 30, posY + 55, saleScale, 1, 0, batch);
		}
		else
		{
			diamondIcon.draw(0, posX - 70, posY + 55, .7f, 0, batch);
			boogalooFont.draw(batch, costText, posX - 50, posY + 80);
		}
		if (showCount)
		{
			boogalooFont.draw(batch, "You Have:", posX - 130, posY + 50);
			boogalooFont.draw(batch, Integer.toString(countSource.getCount()), posX + 20, posY + 50);
		}
		graphics.endBatch();
	}

	@Override
	public boolean isConfirmed()
	{
		return false;
	}

	@Override
	public int getResultCode()
	{
		return resultCode;
	}

	@Override
	protected void onShow()
	{
		shopKeeper = fi.braretec.framework.animation.AnimationManager.getAnimation("shopKeeper", true);
		diamondIcon = fi.braretec.framework.animation.AnimationManager.getAnimation("shopDiamondIcon", true);
		diamondBox = fi.braretec.framework.animation.AnimationManager.getAnimation("scoreDiamondBox", true);
		saleIcon = fi.braretec.framework.animation.AnimationManager.getAnimation("saleIcon", true);
		saleLine = fi.braretec.framework.animation.AnimationManager.getAnimation("saleLine", true);
		boogalooFont = fi.braretec.framework.graphics.FontManager.getFont("boogaloo");
		boogalooFont.setColor(1, 1, 1, 1);
		popupFont = fi.braretec.framework.graphics.FontManager.getFont("popupBoogaloo");
		updateBalance();
	}

	@Override
	public void setArgs(String text, int at)
	{
		// Adds buyButton again and builds a new panel on every call, so setPosition must follow
		// this call.
		open = true;
		addButton(buyButton);
		panel = new fi.braretec.acetales.common.PopupPanel(0, 0, 10);
		resultCode = at;
		fi.braretec.framework.animation.TypewriterText.setState(initialState);
		showMessage(text);
	}

	@Override
	protected void onSubScreenClosed(boolean withAction, int at)
	{
		// Only sub-screen code 21 refreshes the diamond balance; other codes are ignored.
		if (at == 21)
		{
			updateBalance();
		}
	}

	@Override
	public void pause()
	{
	}

	final void updateBalance()
	{
		// The balance is split across savegame.d1 and d2 and joined with MortonCode.combine. %,d
		// adds grouping separators, and the half width centres the text on posX + 173.
		diamondsText = String.format("%,d", fi.braretec.utils.MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2));
		diamondsHalfWidth = new GlyphLayout(boogalooFont, diamondsText).width / 2;
	}

	public void setItem(Shop.ShopItem it)
	{
		item = it;
		ShopItemView row = Shop.getInstance().findRow(it);

		// An item with no shop row closes the popup and keeps the previous item's title, price and
		// icon.
		if (row == null)
		{
			open = false;
			return;
		}
		tint = com.badlogic.gdx.graphics.Color.GRAY;
		title = row.name;
		itemIcon = fi.braretec.framework.animation.AnimationManager.getAnimation(row.iconName, true);
		diamondPrice = Shop.priceOf(it);
		costText = String.format("%,d", diamondPrice);
		if (row.discounted)
		{
			discounted = true;
			saleText = row.discountText;
			// diamondPrice is scaled by the row's discount rate, while costText keeps the
			// undiscounted figure that is shown crossed out. saleScale sizes the strike line to
			// the price text's width in units of 65, so boogalooFont must already be loaded by
			// onShow.
			diamondPrice *= row.discountRate;
			saleScale = new GlyphLayout(boogalooFont, costText).width / 65;
		}
		else
		{
			discounted = false;
			saleText = "";
		}
		// Only consumable rows show how many the player owns, read through countSource on every
		// draw.
		if (row instanceof ConsumableItemView)
		{
			showCount = true;
			countSource = ((ConsumableItemView) row).countSource;
		}
		else
		{
			showCount = false;
		}
		fi.braretec.framework.Game.getInstance().getStats().incrementValue("visitedShop", "popup");
	}

	public void setPosition(float x, float y)
	{
		posX = x;
		posY = y;
		panel.setPosition(x, y - 120);
		panel.updateLayout(240);
		buyButton.setPosition(x - 70, y - 85);
		box.setPosition(x - 75, y - 45);
		box.setWidth(150);
		box.setHeight(300);
	}

	void showMessage(String text)
	{
		fi.braretec.framework.animation.TypewriterText.clear();
		fi.braretec.framework.animation.TypewriterText.startForced(text, .02f, true);
		// bobTime restarts from zero along with the new message.
		bobTime = 0;
	}

	@Override
	public boolean isActive()
	{
		return open;
	}

	@Override
	protected void onTouchDown2(float x, float y)
	{
	}

	@Override
	public void onTouchDragged2(float x, float y)
	{
	}

	@Override
	protected void onTouchUp2(float x, float y)
	{
		panel.onTouchUp(x, y);
		if (panel.isTapped())
		{
			// Closing only clears open and frees the panel frames; the textures stay until onHide.
			open = false;
			GameSounds.buttonClick.play();
			panel.disposeFrames();
		}
	}

	@Override
	protected void onUpdate(float delta)
	{
		fi.braretec.framework.animation.TypewriterText.update(delta);
		// the shopkeeper growls while the text is still typing
		if (!fi.braretec.framework.animation.TypewriterText.isFinished())
		{
			// bobTime advances at 1.5 per second to animate the shopkeeper while typing.
			bobTime += 1.5f * delta;
			growlTimer += delta;
			// growlInterval starts at 0, so the first growl comes on the first frame; later ones
			// are 0.2 to 0.4 seconds apart.
			if (growlTimer > growlInterval)
			{
				growlInterval = .2f + fi.braretec.framework.Game.random.nextFloat() * .2f;
				growlTimer = 0;
				int index = fi.braretec.framework.Game.random.nextInt(3);
				GameSounds growlSound;

				if (index == 0)
				{
					growlSound = GameSounds.growl1;
				}
				else if (index == 1)
				{
					growlSound = GameSounds.growl2;
				}
				else
				{
					growlSound = GameSounds.growl3;
				}
				// Pitch is 1.1 plus up to 0.25 either way, a range of 0.85 to 1.35. It is applied
				// to the sound instance that play returns.
				growlSound.setPitch(growlSound.play(), 1f + (fi.braretec.framework.Game.random.nextFloat() - .5f) * .5f + .1f);
			}
		}
		else
		{
			bobTime = 0;
		}
	}
}
