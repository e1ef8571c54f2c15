/*
 * Tests the on-screen keyboard's actions without a GL context. Each test builds a KeyboardInput
 * and clicks key, shift, backspace and dismiss actions on it directly. It reads what was typed
 * with the static takeText, which also empties the text.
 */
package fi.braretec.games.luftwooffen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.graphics.FontManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class KeyboardInputTest {

	private KeyboardInput keyboard;

	@BeforeClass
	public static void font() {
		// a font without glyph pages needs no GL context
		FontManager.addFont("popupBoogaloo", new BitmapFont(new BitmapFontData(), Array.with(new TextureRegion()), false));
	}

	@Before
	public void open() {
		keyboard = new KeyboardInput();
		// The shift flag and the typed text are both static, so they are reset here to keep one
		// test's leftovers from changing the next.
		KeyboardInput.shiftAfterKey = false;
		KeyboardInput.takeText();
		keyboard.setArgs("", 2);
	}

	/**
	 * A new button at 0,0 is clicked through its action, with no touch input; the keyboard picks
	 * the lower or upper string.
	 */
	private void press(String lower, String upper) {
		new KeyButtonClickAction(new KeyButton(keyboard, 0, 0, lower, upper)).onClick();
	}

	@Test
	public void typedTextIsTakenOnceAndBackspaceRemovesTheLastKey() {
		press("a", "A");
		press("b", "B");
		press("c", "C");
		new KeyboardBackspaceAction(keyboard).onClick();
		assertEquals("ab", KeyboardInput.takeText());
		assertEquals("", KeyboardInput.takeText());
		new KeyboardBackspaceAction(keyboard).onClick();
		assertEquals("", KeyboardInput.takeText());
	}

	@Test
	public void oneShiftCapitalisesOneKeyTwoShiftsKeepCapitals() {
		ShiftToggleAction shift = new ShiftToggleAction(keyboard);
		shift.onClick();
		press("a", "A");
		press("b", "B");
		shift.onClick();
		shift.onClick();
		press("c", "C");
		press("d", "D");
		shift.onClick();
		press("e", "E");
		assertEquals("AbCDe", KeyboardInput.takeText());
	}

	@Test
	public void startTextIsReplacedAndDoneClosesTheKeyboard() {
		press("x", "X");
		// append replaces the x typed before it, so the text ends as Acey, and it can still be
		// taken after dismiss.
		keyboard.append("Ace");
		press("y", "Y");
		assertTrue(keyboard.isActive());
		new KeyboardDismissAction(keyboard).onClick();
		assertFalse(keyboard.isActive());
		assertEquals("Acey", KeyboardInput.takeText());
	}
}
