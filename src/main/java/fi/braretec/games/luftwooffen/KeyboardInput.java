package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.ChoiceScreen;

/**
 * The on-screen keyboard, opened as a sub screen. The typed text is read with
 * takeText() once the keyboard has closed.
 */
public class KeyboardInput extends ChoiceScreen {

	public enum ShiftMode {
		LOW_KEYS, ONE_HIGH_KEY, CAPITALS
	}

	private static final String[] LOWER_ROWS = { "1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm" };
	private static final String[] UPPER_ROWS = { "1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM" };

	/**
	 * Static, so the text outlives the keyboard screen and takeText can read it after closing. All
	 * keyboards share it.
	 */
	private static final StringBuilder text = new StringBuilder();
	static boolean shiftAfterKey;
	ShiftMode shiftMode = ShiftMode.LOW_KEYS;
	boolean active;
	final BitmapFont font2;
	private Renderable prompt;

	/**
	 * @return the typed text; the keyboard's text is empty afterwards
	 */
	public static String takeText() {
		String typed = text.toString();
		text.setLength(0);
		return typed;
	}

	public KeyboardInput() {
		super(null, null, null);
		font2 = FontManager.getFont("popupBoogaloo");
		for (int row = 0; row < LOWER_ROWS.length; row++) {
			for (int i = 0; i < LOWER_ROWS[row].length(); i++) {
				// Rows are 70 apart going down, and each row is shifted 35 right. Row 1, key 2
				// lands at x = 85 + 35 + 140 = 260, y = 260. The two row tables must have equal
				// row lengths.
				addButton(new KeyButton(this, 85 + 35 * row + 70 * i, 330 - 70 * row,
						LOWER_ROWS[row].substring(i, i + 1), UPPER_ROWS[row].substring(i, i + 1)));
			}
		}
		Button shift = new Button(100, 120, "shiftButton");
		shift.setClickListener(new ShiftToggleAction(this));
		addButton(shift);
		Button backspace = new Button(700, 120, "backspaceButton");
		backspace.setClickListener(new KeyboardBackspaceAction(this));
		addButton(backspace);
		Button done = new Button(400, 50, "doneButton");
		done.setClickListener(new KeyboardDismissAction(this));
		addButton(done);
	}

	/**
	 * a key was pressed: one shifted key returns the keyboard to lower case
	 */
	void appendText(String key) {
		text.append(key);
		// ONE_HIGH_KEY lasts for one key; CAPITALS stays until changed.
		if (shiftMode == ShiftMode.ONE_HIGH_KEY) {
			shiftMode = ShiftMode.LOW_KEYS;
			shiftAfterKey = false;
		}
	}

	void deleteLastChar() {
		if (text.length() > 0) {
			text.setLength(text.length() - 1);
		}
	}

	/**
	 * starts the keyboard with the given text
	 */
	public void append(String start) {
		// Replaces any typed text rather than adding to it.
		text.setLength(0);
		text.append(start);
	}

	/**
	 * sets what is drawn above the typed text
	 */
	public void setListener(Renderable prompt) {
		this.prompt = prompt;
	}

	@Override
	public void setArgs(String args, int resultCode) {
		super.setArgs(args, resultCode);
		active = true;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public boolean isConfirmed() {
		return true;
	}

	@Override
	public void dispose() {
		// Only marks the keyboard inactive; the text is kept for takeText.
		active = false;
	}

	@Override
	protected void onUpdate(float delta) {
		if (prompt != null) {
			prompt.update(delta);
		}
	}

	@Override
	public void draw() {
		graphics.fillScreenWithAlpha(0.8f);
		SpriteBatch batch = graphics.beginBatch();
		if (prompt != null) {
			prompt.render(batch);
		}
		// The underscore marks the cursor after the text.
		font2.draw(batch, text + "_", 250, 410);
		renderButtons();
		graphics.endBatch();
	}
}
