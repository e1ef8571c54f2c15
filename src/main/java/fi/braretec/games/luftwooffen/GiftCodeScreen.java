/*
 * Lets the player type a gift code, checks it with a remote service and applies the reward.
 * setArgs opens the keyboard sub-screen with purpose 2. When it closes, onSubScreenClosed either
 * rejects a code that is already in the local "codes" cache or starts an asynchronous fetch. While
 * the fetch runs, draw shows a dimmed overlay with a spinner and onUpdate polls the future each
 * frame. When the result arrives, onUpdate grants diamonds, biscuits or full lives, records the
 * code and opens a result popup with purpose 3. Closing that popup takes the else branch, which
 * clears waiting.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.KeyValuePair;
import fi.braretec.acetales.common.ServerClient;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.ChoiceScreen;
import fi.braretec.utils.MortonCode;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class GiftCodeScreen extends ChoiceScreen {
	
	/**
	 * Non-null while a server lookup is in flight; draw, dispose and onUpdate all branch on it,
	 * and it goes back to null once the result is handled or the fetch fails.
	 */
	private Future<KeyValuePair> pendingCheck;
	
	final BitmapFont font3;
	final TextureAsset loadingIcon;
	private String enteredCode;
	private final KeyboardInput keyboard = new KeyboardInput();
	private final SpinnerDrawer spinner;

	public GiftCodeScreen() {
		super("continueButton", null, null);
		keyboard.setListener(new GiftCodeHint(this));
		font3 = FontManager.getFont("boogaloo");
		loadingIcon = AnimationManager.getAnimation("loadingIcon", true);
		spinner = new SpinnerDrawer(this);
	}

	@Override
	public void draw() {
		// The overlay is drawn only during a pending check; at other times the screen draws
		// nothing of its own.
		if (pendingCheck != null) {
			graphics.fillScreenWithAlpha(0.8f);
			SpriteBatch batch = graphics.beginBatch();
			font3.setColor(Color.WHITE);
			font3.draw(batch, "Checking code", Settings2.centerX-100, Settings2.centerY+100);
			spinner.draw(batch, Settings2.centerX, Settings2.centerY-50);
			graphics.endBatch();	
		}
	}

	@Override
	public void setArgs(String anim, int yes) {
		super.setArgs(anim, yes);
		// Purpose 2 routes the keyboard's close back to the code-handling branch of
		// onSubScreenClosed.
		openSubScreen("", 2, keyboard);
	}

	@Override
	protected void onSubScreenClosed(boolean continuing, int purpose) {
		if (purpose == 2) {
			enteredCode = KeyboardInput.takeText();
			// Codes shorter than 2 characters, including an empty entry, are dropped without a
			// lookup, and the screen stops waiting.
			if (enteredCode.length() < 2) {
				super.waiting = false;
				return;
			}
			ServerClient client = ((LuftWooffen)Game.getInstance()).service;
			
			// A non-null entry means the putString below already recorded this code after an
			// earlier successful redemption, so no request is sent.
			Object result = Game.getInstance().getCache().getString("codes", enteredCode);
			if (result != null) {
				final MessagePopup popup = new MessagePopup();
				popup.setPosition(400, 240);
				openSubScreen("Check finished\n\nFailed reason: Used already\n", 3, popup);
			} else {
				pendingCheck = client.fetchKeyValue("AceTales", enteredCode);
			}
		} else { 
			// Any other purpose, such as the purpose-3 result popup closing, clears waiting.
			super.waiting = false;
		}
	}

	@Override
	public void dispose() {
		// While a lookup is pending this leaves waiting alone, so onUpdate still handles the
		// result.
		if (pendingCheck == null) {
			super.waiting = false;
		}
	}

	@Override
	protected void onUpdate(float delta) {
		spinner.update(delta);
		// isDone is checked first so that the get() below returns at once instead of blocking the
		// frame.
		if (pendingCheck != null && pendingCheck.isDone()) {
			try {
				KeyValuePair pair = pendingCheck.get();
				final MessagePopup popup = new MessagePopup();
				popup.setPosition(400, 240);
				String message;
				// Missing fields are replaced so that trim and toLowerCase cannot hit null. A null
				// key becomes "null" and is reported as a failure, with the value as the reason.
				if (pair.value == null) pair.value = "error";
				if (pair.key == null) pair.key = "null";
				pair.value = pair.value.trim();
				pair.key = pair.key.toLowerCase();
				if (pair.key.equals("null")) {
					message = "Failed reason: " + pair.value;
				} else {
					// Keys are compared in lower case, so "Diamonds" matches as well. An unknown
					// key grants nothing but is still reported as received, and its code is still
					// recorded.
					if (pair.key.equals("diamonds")) {
						GetDiamondsPopup.giveDiamonds(Integer.parseInt(pair.value), 0);
					} else if (pair.key.equals("biscuits")) {
						GetDiamondsPopup.giveDiamonds(0, Integer.parseInt(pair.value));
					} else if (pair.key.equals("fulllives")) {
						// The key is rewritten only for the message: value "3" shows "You received
						// 3 full lives packs!!!".
						pair.key = "full lives packs";
						MortonCode val = MortonCode.fromInt(Integer.parseInt(pair.value) + 
								MortonCode.combine(LuftWooffen.savegame.f1, LuftWooffen.savegame.f2));
						LuftWooffen.savegame.f1 = val.evenBits;
						LuftWooffen.savegame.f2 = val.oddBits;
					}
					message = "You received "+ pair.value + " " + pair.key+"!!!";
					// Recording the code here is what makes the cache check in onSubScreenClosed
					// reject it the next time it is entered.
					Game.getInstance().getCache().putString("codes", enteredCode, "true");
				}
				openSubScreen("Check finished\n\n" + message  + "\n", 3, popup);
				// Clearing the future removes the overlay and keeps the next frame from handling
				// the same result again.
				pendingCheck = null;
			} catch (InterruptedException | ExecutionException e) {
				e.printStackTrace();
				pendingCheck = null;
				super.waiting = false;
			}
		}
	}
}
