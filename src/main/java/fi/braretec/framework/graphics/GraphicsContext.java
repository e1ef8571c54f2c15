/*
 * Owns the sprite batch and the shape renderer used for 2D drawing, together with a fixed
 * projection taken from an orthographic camera. Constructing it publishes the instance through
 * current and replaces the shared gradient generator, which then creates a sunset profile and a
 * sky profile. beginBatch and endBatch bracket sprite drawing. fillScreen lays a translucent
 * rectangle over the screen using the shape renderer.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import fi.braretec.framework.Settings2;

public class GraphicsContext {

  public static GraphicsContext current;

  public final SpriteBatch batch = new SpriteBatch(500);
  /**
   * The shape renderer shares this batch and reads its projection matrix.
   */
  public final ShapeRenderer shapes = new ShapeRenderer(batch);
  public final Matrix4 projection;

  public static Color overlayColor = new Color(0.5f, 0.5f, 1f, 0.4f);
  private final GradientProfile sunsetGradient;
  private final GradientProfile skyGradient;

  public static GradientGenerator gradients;

  public GraphicsContext(float width, float height) {
    final OrthographicCamera camera = new OrthographicCamera(width, height);

    // Shifts the camera so the world origin sits at the lower-left corner, offset by
    // Settings2.frameSkip horizontally and Settings2.maxFps vertically.
    camera.translate(width / 2 + Settings2.frameSkip,
        height / 2 + Settings2.maxFps, 0);
    camera.update();
    // Only a copy of the combined matrix is kept; the camera itself is not retained.
    projection = camera.combined.cpy();

    GraphicsContext.current = this;
    gradients = new GradientGenerator();
    sunsetGradient = gradients.createGradient(GradientGenerator.GradientType.sunset);
    skyGradient = gradients.createGradient(GradientGenerator.GradientType.sky);
  }


  public SpriteBatch beginBatch() {
    batch.setProjectionMatrix(this.projection);
    batch.begin();
    return batch;
  }

  public void dispose() {
    if (batch != null) {
      batch.dispose();
    }
    if (shapes != null) {
      shapes.dispose();
    }
  }

  public void endBatch() {
    batch.end();
  }

  public void fillScreenWithAlpha(float alpha) {
    fillScreen(0, 0, 0, alpha);
  }

  public void fillScreen(float red, float g, float b, float a) {
    // Standard alpha blending is turned on just for the overlay and turned off again afterwards.
    Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    Gdx.gl.glEnable(GL20.GL_BLEND);

    // overlayColor is static and overwritten on every call, so all contexts share it.
    overlayColor.r = red;
    overlayColor.g = g;
    overlayColor.b = b;
    overlayColor.a = a;
    shapes.setTransform(projection);
    shapes.fillRect(Settings2.frameSkip, Settings2.maxFps,
        Settings2.screenWidth, Settings2.screenHeight, overlayColor);
    shapes.end();
    Gdx.gl.glDisable(GL20.GL_BLEND);
  }

}
