/*
 * One pooled entry of the GraphicsContext2 queue. draw uses the command if one is set, else the
 * renderer, else the region with its transform.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Pooled entry of the sprite queue: one region with its transform, or a queued DrawCommand/Renderer.
 */
public class SpriteCommand implements DrawCommand {
  public Color tint;
  /**
   * Tinting follows this flag, not whether tint is null; after a tinted region the batch colour
   * goes back to white.
   */
  public boolean tinted;
  public int zIndex;
  public TextureRegion region;
  public float x, y, originX, originY, width, height, scaleX, scaleY, rotation;
  DrawCommand command;
  Renderer renderer;

  @Override
  public void draw(GraphicsContext2 g) {
    if (command != null) {
      command.draw(g);
    } else if (renderer != null) {
      renderer.render(g);
    } else {
      final SpriteBatch batch = g.getBatch();
      if (tinted) {
        batch.setColor(tint);
      }
      batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
      if (tinted) {
        batch.setColor(Color.WHITE);
      }
    }
  }
}
