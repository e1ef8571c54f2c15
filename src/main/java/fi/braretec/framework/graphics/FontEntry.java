/*
 * Pairs a registered bitmap font with its lookup name.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

class FontEntry {
  final BitmapFont font;
  final String name;

  public FontEntry(String name, BitmapFont font) {
    this.name = name;
    this.font = font;
  }
}
