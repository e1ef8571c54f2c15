/*
 * Draws filled and outlined primitives through an immediate-mode renderer, with a white 4x4
 * texture bound for fills. The add methods batch vertices and call begin only when the primitive
 * mode changes, ending the previous batch first, so consecutive calls of one mode share a single
 * begin/end pair until end or setTransform flushes them. fillRect, fillRectGradient, fillCircle,
 * fillArc and drawLine end their own draws. drawOrder dispatches PrimitiveOrder requests and
 * defers bufferedBox orders into a list that renderOrders draws and then clears.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;

public class ShapeRenderer {

  /**
   * Capacity is 10000 vertices, with colors enabled and no normals or texture coordinates.
   */
  public final ImmediateModeRenderer renderer = new ImmediateModeRenderer20(10000, false,
      true, 0);

  /**
   * Holds the primitive type of the open add batch; null means no such batch is open.
   */
  private rendering mode;
  private final Texture pixelTexture;
  /**
   * True while an add method has called renderer.begin without a matching end.
   */
  private boolean drawing;
  SpriteBatch spriteBatch;
  private Matrix4 transform;
  private final Array<PrimitiveOrder> orders;

  public ShapeRenderer(SpriteBatch batch) {
    // Builds a small solid white texture that is bound before filling.
    final Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGB565);
    pixmap.setColor(1f, 1f, 1f, 1f);
    pixmap.fillRectangle(0, 0, 4, 4);
    pixelTexture = new Texture(pixmap);
    pixmap.dispose();
    spriteBatch = batch;
    transform = batch.getProjectionMatrix();
    orders = new Array<PrimitiveOrder>(false, 50, PrimitiveOrder.class);
  }

  public void dispose() {
    if (pixelTexture != null) {
      pixelTexture.dispose();
    }
  }

  public void fillRect(float x, float y, float width, float height, Color color) {
    // Resetting mode makes addRectTriangles begin a fresh triangle batch with the batch's current
    // projection, and that batch is ended just below.
    mode = null;
    drawing = false;
    transform = spriteBatch.getProjectionMatrix();
    if (pixelTexture != null) {
      Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);
      pixelTexture.bind();
    }
    addRectTriangles(x, y, width, height, color);
    renderer.end();
    drawing = false;

  }

  public void addRectTriangles(float x, float y, float width, float height,
      Color color) {

    // When the mode changes, the open batch of another type is flushed and triangles begin with
    // the current transform.
    if (mode != rendering.box) {
      if (drawing) {
        renderer.end();
      }
      renderer.begin(transform, GL20.GL_TRIANGLES);
      mode = rendering.box;
      drawing = true;
    }

    // Two triangles cover the rectangle: (x,y),(x,y2),(x2,y2) and (x2,y2),(x2,y),(x,y); for x=0,
    // y=0, width 10 and height 5 the corners are (0,5) and (10,0).
    final float y2 = y + height;
    final float x2 = x + width;

    renderer.color(color.r, color.g, color.b, color.a);
    renderer.vertex(x, y, 0);
    renderer.color(color.r, color.g, color.b, color.a);
    renderer.vertex(x, y2, 0);
    renderer.color(color.r, color.g, color.b, color.a);
    renderer.vertex(x2, y2, 0);

    renderer.color(color.r, color.g, color.b, color.a);
    renderer.vertex(x2, y2, 0);
    renderer.color(color.r, color.g, color.b, color.a);
    renderer.vertex(x2, y, 0);
    renderer.color(color.r, color.g, color.b, color.a);
    renderer.vertex(x, y, 0);
  }

  public void fillRectGradient(float x, float y, float width, float height,
      Color startColor, Color endColor) {

    if (mode != rendering.box) {
      if (drawing) {
        renderer.end();
      }
      renderer.begin(transform, GL20.GL_TRIANGLES);
      mode = rendering.box;
      drawing = true;
    }

    final float y2 = y + height;
    final float x2 = x + width;

    // The start color sits on the edge at y and the end color on the edge at y2, which gives a
    // vertical blend.
    renderer.color(startColor.r, startColor.g, startColor.b, startColor.a);
    renderer.vertex(x, y, 0);
    renderer.color(endColor.r, endColor.g, endColor.b, endColor.a);
    renderer.vertex(x, y2, 0);
    renderer.color(endColor.r, endColor.g, endColor.b, endColor.a);
    renderer.vertex(x2, y2, 0);

    renderer.color(endColor.r, endColor.g, endColor.b, endColor.a);
    renderer.vertex(x2, y2, 0);
    renderer.color(startColor.r, startColor.g, startColor.b, startColor.a);
    renderer.vertex(x2, y, 0);
    renderer.color(startColor.r, startColor.g, startColor.b, startColor.a);
    renderer.vertex(x, y, 0);
    // Unlike addRectTriangles, this method flushes at once and leaves no batch open.
    renderer.end();
    mode = null;
    drawing = false;
  }

  public void renderOrders(Matrix4 projection) {

    // setTransform flushes any open batch before the deferred boxes are drawn with the new matrix.
    setTransform(projection);

    for (PrimitiveOrder order : orders) {
      switch (order.type) {
        // Only bufferedBox orders are ever queued by drawOrder, so other types are not expected
        // here.
        case bufferedBox:
          addRectTriangles(order.x, order.y, order.width, order.height, order.tint);
          break;
        default:
          break;
      }
    }
    end();
    orders.clear();
  }

  public void fillCircle(float centerX, float centerY, float radius, Color color) {

    if (mode != rendering.circle) {
      if (drawing) {
        renderer.end();
      }
      renderer.begin(transform, GL20.GL_TRIANGLE_FAN);
      mode = rendering.circle;
      drawing = true;
    }

    renderer.color(color.r, color.g, color.b, color.a);
    renderer.vertex(centerX, centerY, 0);

    // Steps of 5 degrees from 0 to 360 inclusive give 73 rim vertices plus the center, and the
    // last vertex repeats the first to close the fan.
    final int degreeStep = 5;
    for (int degree = 0; degree <= 360; degree += degreeStep) {
      final float r = degree * MathUtils.degreesToRadians;

      renderer.color(color.r, color.g, color.b, color.a);
      // Using sin for x and cos for y starts the rim at the top and runs clockwise.
      renderer.vertex((float) (centerX + Math.sin(r) * radius),
          (float) (centerY + Math.cos(r) * radius), 0);
    }
    mode = null;
    drawing = false;
    renderer.end();
  }

  public void fillArc(float centerX, float centerY, int radius, float progress,
      Color color) {
    if (pixelTexture != null) {
      pixelTexture.bind();
    }

    renderer.begin(transform, GL20.GL_TRIANGLE_FAN);

    renderer.color(color.r, color.g, color.b, color.a);
    renderer.vertex(centerX, centerY, 0);

    // With progress 0.25, endDegree is 270 and the fan emits 360, 348, … 276, so the swept angle
    // is rounded down to a multiple of 12.
    final int endDegree = 360 - (int) (360f * progress);
    final int degreeStep = 12;
    for (int degree = 360; degree >= endDegree; degree -= degreeStep) {
      final float r = degree * MathUtils.degreesToRadians;

      renderer.color(color.r, color.g, color.b, color.a);
      renderer.vertex(MathUtils.sin(r) * radius + centerX,
          MathUtils.cos(r) * radius + centerY, 0);
    }
    renderer.end();
  }

  public void drawCross(float x, float y, float size, Color color) {
    // Draws two diagonals of half-length size through (x,y), each as a separate line.
    drawLine(x - size, y - size, x + size, y + size, color);
    drawLine(x - size, y + size, x + size, y - size, color);
  }

  /**
   * Draw an empty rectangle
   */
  public void drawRect(float x, float y, float width, float height, Color color) {
    drawLine(x, y, x, y + height, color); // first line
    drawLine(x, y, x + width, y, color);
    drawLine(x + width, y, x + width, y + height, color);
    drawLine(x, y + height, x + width, y + height, color);
  }

  /**
   * Draw a line.
   */
  public void drawLine(float x1, float y1, float x2, float y2, Color color) {

    // Each line uses the batch's current projection and its own begin/end, so it does not join an
    // open add batch.
    transform = spriteBatch.getProjectionMatrix();
    renderer.begin(transform, GL20.GL_LINES);

    renderer.color(color.r, color.g, color.b, color.a);
    renderer.vertex(x1, y1, 0);
    renderer.color(color.r, color.g, color.b, color.a);
    renderer.vertex(x2, y2, 0);
    renderer.end();

  }

  public void addLine(float x1, float y1, float x2, float y2, Color color) {

    if (mode != rendering.line) {
      if (drawing) {
        renderer.end();
      }
      renderer.begin(transform, GL20.GL_LINES);
      mode = rendering.line;
      drawing = true;
    }

    renderer.color(color.r, color.g, color.b, color.a);
    renderer.vertex(x1, y1, 0);
    renderer.color(color.r, color.g, color.b, color.a);
    renderer.vertex(x2, y2, 0);
  }

  private void addPoint(float x, float y, Color color) {

    if (mode != rendering.point) {
      if (drawing) {
        renderer.end();
      }
      renderer.begin(transform, GL20.GL_POINTS);
      mode = rendering.point;
      drawing = true;
    }
    renderer.color(color.r, color.g, color.b, color.a);
    renderer.vertex(x, y, 0);
  }

  public void drawOrder(PrimitiveOrder order) {

    switch (order.type) {
      case point:
        addPoint(order.x, order.y, order.tint);
        break;
      case box:
        addRectTriangles(order.x, order.y, order.width, order.height, order.tint);
        break;
      case circle:
        fillCircle(order.x, order.y, order.radius, order.tint);
        break;
      case line:
        addLine(order.x, order.y, order.width, order.height, order.tint);
        break;
      case cross:
        // A cross is drawn through drawLine's separate begin calls, so any open add batch is ended
        // first.
        if (drawing) {
          renderer.end();
          mode = null;
          drawing = false;
        }
        drawCross(order.x, order.y, order.radius, order.tint);
        break;
      case bufferedBox:
        // bufferedBox orders are kept by reference until renderOrders, so the order object must
        // not change before then.
        orders.add(order);
        break;
      default:
        break;
    }

  }

  public void end() {
    // Does nothing when no add batch is open.
    if (drawing) {
      drawing = false;
      mode = null;
      renderer.end();
    }
  }

  public void resetTransform() {
    setTransform(spriteBatch.getProjectionMatrix());
  }

  public void setTransform(Matrix4 matrix4) {
    // Flushing first makes pending vertices render with the old transform before it is replaced.
    end();
    drawing = false;
    mode = null;
    transform = matrix4;
    if (pixelTexture != null) {
      pixelTexture.bind();
    }
  }

  enum rendering {
    box, circle, line, point
  }
}
