/*
 * Draws a non-negative integer as a row of digit textures, left to right, using a per-digit
 * advance that is recomputed only after prepare, setFixedWidth or setScale mark it dirty.
 * Subclasses fill the digits array in loadDigits, and prepare must run before draw so the textures
 * and advances exist. The digit count of the last drawn value is cached, so drawing the same
 * number again skips the division loop.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.TextureAsset;

public abstract class DigitDisplay {
  protected final TextureAsset digits[];
  protected float fixedWidth;
  private boolean ready;
  private boolean dirty;


  private final float advances[];
  private float cursor;
  private int lastValue;
  private float lastCursor;
  private int lastDigitCount;
  private final int digitBuffer[] = new int[10];
  private float scale = 1f;
  protected final float offsets[];
  private float glyphHeight;
  private final boolean useFixedWidth;


  /**
   * size is the number of glyph slots, and draw indexes them by digit value, so ten slots are
   * needed for every digit to draw.
   */
  public DigitDisplay(int size, boolean fixedWidth) {
    digits = new TextureAsset[size];
    advances = new float[size];
    offsets = new float[size];
    useFixedWidth = fixedWidth;
  }

  private int computeDigits(int number) {
    // Each advance is (width + offset) * scale; for example width 20, offset 2 and scale 0.5 give
    // 11.
    if (dirty) {
      for (int i = 0; i < digits.length; i++) {
        float width = useFixedWidth ? fixedWidth :
            digits[i].getHeight(0);
        advances[i] = (width + offsets[i]) * scale;
      }

      dirty = false;
    } else if (number == lastValue) {
      cursor = lastCursor;
      return lastDigitCount;
    }
    lastValue = number;

    int digitCount = 0;
    cursor = 0;

    // Digits are stored least significant first, so 407 fills 7, 0, 4; zero or negative input
    // leaves the count at 0.
    while (number > 0) {
      final int digit = number % 10;
      number = number / 10;
      digitBuffer[digitCount++] = digit;
    }
    lastCursor = cursor;
    lastDigitCount = digitCount;
    return digitCount;
  }

  /*
   * Draw from left to right
   */
  public void draw(SpriteBatch batch, float x, float y, int aNumber) {

    final int digitCount = computeDigits(aNumber);

    if (digitCount > 0) {
      // draw digits

      for (int i = digitCount; i > 0; i--) {
        final float xOffset = scale * offsets[digitBuffer[i - 1]];
        digits[digitBuffer[i - 1]].draw(0, xOffset + (cursor + x), y, scale
            , scale, 0, batch);
        cursor += advances[digitBuffer[i - 1]];
      }

    } else {

      // Zero and negative numbers end up here and show a single zero glyph.
      digits[0].draw(0, cursor + x, y, scale, scale, 0, batch);
    }
  }

  public void prepare() {
    if (!ready) {
      loadDigits();
      glyphHeight = digits[0].getWidth(0);
      ready = true;
      dirty = true;
    }
  }

  protected abstract void loadDigits();

  public void dispose() {
    ready = false;
    for (int i = 0; i < digits.length; i++) {
      final TextureAsset digit = digits[i];
      if (digit != null) {
        digit.releaseRef();
      }
      digits[i] = null;
    }
  }

  public void setFixedWidth(float width) {
    this.fixedWidth = width;
    dirty = true;
  }

  public void setScale(float scale) {
    this.scale = scale;
    dirty = true;
  }
}
