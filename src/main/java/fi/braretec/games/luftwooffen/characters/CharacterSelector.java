/*
 * A horizontal carousel of featured shop items for picking the player's vehicle. The constructor
 * builds a ScrollList in virtual coordinates with screen-scaled bounds, adds one CharacterItem per
 * labelled item, and steps the list to settle it. refresh must run before rendering: it loads the
 * lock icon the items draw, focuses the player's current item, settles again and refreshes the
 * unlock flags. Touch events are forwarded to the list, while this class tracks the selected
 * widget: a quick tap steps the cursor, a drag takes the centre item, and update re-reads the
 * centre item after idle time.
 */
package fi.braretec.games.luftwooffen.characters;

import java.util.Iterator;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.input.TouchListener;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.screen.Widget;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.Shop;
import fi.braretec.games.luftwooffen.Shop.ShopItem;

public class CharacterSelector implements TouchListener {
	private final ScrollList list;
	private float scrollTimer;
	private Widget selected;
	private boolean dragging;
	private float dragTime;
	private float dragStartX;

	TextureAsset lockIcon;

	public CharacterSelector() {
		// položmis lista indeksoitu koordinaatistoon
		Rectangle2 indexBounds = new Rectangle2(580, 300, 271, 100);
		Rectangle2 screenBounds = new Rectangle2(Settings2.toScreenX(580),
				Settings2.toScreenY(300), Settings2.toScreenX(271), Settings2.toScreenY(100));
		this.list = new ScrollList(indexBounds, screenBounds, Mode.Horizontal,
				FillStrategy.FromLeft);
		list.setEdgeScale(true, 0.7f);
		list.setItemSize(80, 80);
		list.setMargin(-4, 0);
		list.setDragEnabled(true);
		list.setSpacing(80);

		// lisätään ikonit lista-komponenttiin
		for (Shop.ShopItem item : Shop.getFeaturedItems()) {
			String label = Shop.labelFor(item);
			// Items without a label are skipped, so the list can hold fewer entries than the
			// featured set.
			if (label!=null){
				CharacterItem ci = new CharacterItem(this, item, label);
				list.addItem(ci);
			}
		}
		list.setEdgeThreshold(60);

		// lista-komponentille oletus-paikka
		for (int i = 0; i < 20; i++) {
			// Twenty steps of 0.16 s simulate 3.2 s of scrolling.
			list.update(0.16f);
		}

		selected = list.getCenterItem();
	}

	public void updateItems() {
		for (Widget item : list) {
			((CharacterItem) item).refreshUnlocked();
		}
	}

	public void drawLock() {
		lockIcon.releaseRef();
	}

	public void render(SpriteBatch batch) {
		list.draw(batch);
	}

	public void setPosition(float x, float y) {
		list.setScrollPosition(x, y);
	}

	/**
	 * Equips the selection whether or not it is unlocked; callers can check isSelectedUnlocked
	 * first.
	 */
	public void confirmSelection() {
		CharacterItem item = (CharacterItem) selected;
		GameplayState.player.equipItem(item.item);
		GameplayState.player.resetMotion();
	}

	public ShopItem getSelectedItem() {
		return ((CharacterItem) selected).item;
	}

	public void refresh() {
		lockIcon = AnimationManager.getAnimation("lockIcon", true);

		ShopItem currentItem = GameplayState.player.controller.getShopItem();

		// varmistetaan, että sielä se elukka on tai muuten
		Iterator<Widget> iter = list.iterator();
		while (iter.hasNext()) {
			Widget it = iter.next();
			if (((CharacterItem) it).item == currentItem) {
				list.focusItem(it);
				this.selected = it;
				// A negative timer delays the idle re-read in update: it must climb from -2 past
				// 0.5, which takes 2.5 s of updates. The settling loop below calls list.update
				// only, so it does not advance this timer.
				this.scrollTimer = -2;
				break;
			}
		}

		for (int i = 0; i < 20; i++) {
			list.update(0.16f);
		}

		// Unlock flags are refreshed last, after the list has settled on the current item.
		updateItems();
	}

	public boolean isSelectedUnlocked() {
		return ((CharacterItem) selected).unlocked;
	}

	public void onTouchDown2(float x, float y) {
		list.onTouchDown(x, y);
	}

	@Override
	public void onTouchDown(float x, float y) {
		list.onTouchDown(x, y);
		dragging = true;

		// Drag timing restarts only for touches inside the list area; other touches keep the old
		// values.
		if (list.isInTouchArea(x, y)) {
			dragTime = 0;
			dragStartX = x;
		}
	}

	@Override
	public void onTouchDragged(float x, float y) {
		list.onTouchDragged(x, y);
		// Moving more than 30 units from the start pushes dragTime past the 0.3 s tap limit, so
		// the release is treated as a drag.
		if (Math.abs(x - dragStartX) > 30) {
			dragTime = 2;
		}
	}

	@Override
	public void onTouchUp(float x, float y) {
		list.onTouchUp(x, y);
		dragging = false;
		scrollTimer = 0;

		// For a tap, the virtual x is compared with the list centre. More than 40 units away steps
		// the cursor one item toward that side; for example, centre 715 and a tap at 650 gives -1.
		if (dragTime < 0.3f) {
			float off = list.getCenterX();
			float mx = Settings2.toVirtualX(x);
			if (Math.abs(mx - off) > 40) {
				int mov = mx < off ? -1 : 1;
				list.moveCursor(mov);
				Widget next = list.getFocusedItem();
				if (next != null) {
					selected = next;
				}
			}
		} else {
			selected = list.getCenterItem();
		}
		// Feedback plays only for releases inside the list area, with a separate sound when the
		// selection is locked.
		if (list.isInTouchArea(x, y)) {
			if (!((CharacterItem) selected).unlocked) {
				GameSounds.airplaneLocked.play();
			} else {
				GameSounds.buttonClick.play();
			}
		}
	}

	public void update(float delta) {
		list.update(delta);
		scrollTimer += delta;
		dragTime += delta;
		// Once no finger is down and 0.5 s has passed, the selection follows the centre item.
		// Resetting the timer repeats this every 0.5 s.
		if (!dragging && scrollTimer > 0.5f) {
			scrollTimer = 0;
			selected = list.getCenterItem();
		}
	}
}
