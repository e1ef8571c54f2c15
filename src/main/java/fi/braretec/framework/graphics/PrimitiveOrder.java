/*
 * Describes one mutable primitive drawing request, filled in by the static setters and consumed by
 * ShapeRenderer.drawOrder. The same fields are reused with meanings that depend on the type.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.Settings2;

public class PrimitiveOrder {
  public float radius;

  public Color tint;
  public primitiveOrderType type;
  public float x;
  public float y;
  public float width;
  public float height;

  public static void setBufferedBox(PrimitiveOrder order, Color color) {
    order.type = primitiveOrderType.bufferedBox;
    order.x = Settings2.frameSkip;
    order.y = Settings2.maxFps;
    // The box is inset by frameSkip on the left and right and by maxFps at the top and bottom.
    order.width = Settings2.screenWidth - Settings2.frameSkip * 2;
    order.height = Settings2.screenHeight - Settings2.maxFps * 2;
    order.tint = color;
  }

  public static void setLine(PrimitiveOrder order, float x, float y, float x2, float y2,
      Color color) {
    order.type = primitiveOrderType.line;
    order.x = x;
    order.y = y;
    // For lines, width and height carry the end point rather than a size.
    order.width = x2;
    order.height = y2;
    order.tint = color;
  }

  public enum primitiveOrderType {
    box, circle, frame, line, cross, point,
    bufferedBox;
  }
}
