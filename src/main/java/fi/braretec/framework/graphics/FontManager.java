/*
 * Keeps a process-wide registry of named bitmap fonts, and of textures created for them, all in
 * static state. loadFont builds a font from path.fnt, optionally with its own linearly filtered
 * path.png texture, and registers it. getFont looks a font up by name and falls back first to the
 * first registered font, then to a lazily created default font. dispose frees everything, while
 * reset only forgets the entries without disposing them.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import fi.braretec.framework.Game;

import java.util.Iterator;

public class FontManager {
  public static BitmapFont defaultFont;
  private final static Array<FontEntry> fonts = new Array<FontEntry>();
  private final static Array<Texture> textures = new Array<Texture>();

  public static void addFont(String name, BitmapFont font) {
    // Names are unique, so a duplicate font is disposed at once and the caller must not keep using
    // the instance it passed in.
    if (findEntry(name) == null) {
      fonts.add(new FontEntry(name, font));
    } else {
      if (Game.debug) {
        System.out.println("Font already added: " + name);
      }
      font.dispose();
    }
  }

  public static void loadFont(String name, String path, boolean createTexture) {

    BitmapFont font = null;

    if (createTexture) {
      final FileHandle file = Gdx.files.internal(path + ".fnt");
      final BitmapFontData data = new BitmapFontData(file, false);

      final FileHandle textureFile = Gdx.files.internal(path + ".png");
      final Texture texture = new Texture(textureFile);
      texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
      final TextureRegion region = new TextureRegion(texture);
      font = new BitmapFont(data, region, true);
      // A font built from a supplied region does not own its texture, so the texture is tracked
      // here for dispose to release.
      trackTexture(texture);

    } else {
      final FileHandle file = Gdx.files.internal(path + ".fnt");
      font = new BitmapFont(file, false);
    }
    addFont(name, font);
  }

  public static void trackTexture(Texture t) {
    textures.add(t);

  }

  public static void dispose() {
    if (defaultFont != null) {
      defaultFont.dispose();
      defaultFont = null;
    }
    for (FontEntry entry : fonts) {
      entry.font.dispose();
    }
    fonts.clear();
    for (Texture texture : textures) {
      // A failed disposal is printed and skipped, so the remaining textures are still released.
      try {
        texture.dispose();
      } catch (GdxRuntimeException e) {
        e.printStackTrace();
      }
    }
    textures.clear();
  }

  private static FontEntry findEntry(String name) {
    for (FontEntry entry : fonts) {
      if (name.equals(entry.name)) {
        return entry;
      }
    }
    return null;
  }

  public static BitmapFont getFont(String name) {

    final FontEntry entry = findEntry(name);
    if (entry != null) {
      return entry.font;
    } else {
      if (Game.debug) {
        System.out.println("Font not found: " + name);
      }
      // A missing name returns the first registered font rather than null.
      final Iterator<FontEntry> entries = fonts.iterator();
      if (entries.hasNext()) {
        return entries.next().font;
      } else {

        // The default font is created only when nothing is registered, and it is reused on later
        // misses.
        if (defaultFont == null) {
          defaultFont = new BitmapFont();
        }
        System.out
            .println("\n\n****************\nReturning default font\n***************\n\n ");
        return defaultFont;
      }
    }
  }

  public static void reset() {
    // Replaces the default font and drops all entries without disposing any of them.
    defaultFont = new BitmapFont();
    fonts.clear();
    textures.clear();

  }
}
