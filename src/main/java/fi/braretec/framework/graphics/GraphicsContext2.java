/*
 * Keeps the world camera and a per-frame queue of pooled sprite entries. Callers set the target
 * with setPosition, run updateCamera, call beginSprites, then queue textures, DrawCommands and
 * Renderers with a depth. endSprites sorts the queue largest depth first, draws it and returns the
 * entries to the pool. While the queue is being drawn, the drawing flag sends any draw() straight
 * to the batch, so commands and renderers can draw without adding to the queue they are walked
 * from. The batch is the one held by GraphicsContext.current.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Comparator;

import fi.braretec.framework.Game;
import fi.braretec.framework.ObjectPool;
import fi.braretec.framework.PooledList;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.TextureAsset;

/**
 * The world view: a camera following a target inside a viewport, and a depth-sorted sprite queue.
 * Sprites drawn between frames are queued with their depth (larger = farther) and drawn back to
 * front by endSprites(); while the queue is being drawn, draw() goes straight to the batch.
 */
public class GraphicsContext2 {

  /**
   * Slack added on every side of the view in isVisible; with an 800 wide screen at zoom 1 and
   * camera x 400, the visible x range is -256 to 1056.
   */
  private static final float VISIBLE_MARGIN = 256;
  /**
   * Largest shake offset in world units; each axis moves by a random amount in [-8, 8) on each
   * frame of a shake.
   */
  private static final float SHAKE_AMOUNT = 8;

  private final OrthographicCamera camera;
  private final Vector2 target = new Vector2();
  private float zoom = 1f;
  private float shakeTime;
  private final Rectangle viewport = new Rectangle();
  /**
   * Sprite entries queued since the last endSprites; entries are pooled and reused, so every
   * obtain must set command, renderer and depth again.
   */
  private final PooledList<SpriteCommand> queue;
  private boolean drawing;

  /**
   * Puts larger zIndex first, so far entries are drawn first and nearer ones cover them; an entry
   * at z 10 is drawn before one at z 2.
   */
  private static final Comparator<SpriteCommand> backToFront = new Comparator<SpriteCommand>() {
    @Override
    public int compare(SpriteCommand a, SpriteCommand b) {
      return b.zIndex - a.zIndex;
    }
  };

  public GraphicsContext2() {
    this(Settings2.screenWidth, Settings2.screenHeight);
  }

  public GraphicsContext2(float width, float height) {
    camera = new OrthographicCamera(width, height);
    // Both the list and its pool start with room for 500 entries.
    queue = new PooledList<SpriteCommand>(false, 500, new ObjectPool<SpriteCommand>(500) {
      @Override
      protected SpriteCommand newObject() {
        return new SpriteCommand();
      }
    });
  }

  public OrthographicCamera getCamera() {
    return camera;
  }

  public SpriteBatch getBatch() {
    return GraphicsContext.current.batch;
  }

  /**
   * This is the target the camera follows, which can differ from the camera position after
   * clamping and shake.
   */
  public float getX() {
    return target.x;
  }

  public float getY() {
    return target.y;
  }

  public float getScale() {
    return zoom;
  }

  public float getCameraX() {
    return camera.position.x;
  }

  public float getCameraY() {
    return camera.position.y;
  }

  /**
   * Uses the settings screen width, not the width given to the constructor; an 800 wide screen at
   * zoom 1.5 shows 1200 world units.
   */
  public float getViewWidth() {
    return Settings2.screenWidth * zoom;
  }

  public float getViewHeight() {
    return Settings2.screenHeight * zoom;
  }

  public float getWidth() {
    return getViewWidth();
  }

  /**
   * The left edge of the view in world units, measured from the camera centre.
   */
  public float getViewX() {
    return camera.position.x - getViewWidth() / 2;
  }

  public float getRight() {
    return getViewX() + getViewWidth();
  }

  public float getBottom() {
    return camera.position.y - getViewHeight() / 2;
  }

  /**
   * The new target and zoom take effect on the next updateCamera.
   */
  public void setPosition(float x, float y, float zoom) {
    target.set(x, y);
    this.zoom = zoom;
  }

  /** the world area the camera may show */
  public void setViewport(float x, float y, float width, float height) {
    viewport.set(x, y, width, height);
  }

  public boolean contains(float x, float y) {
    return viewport.contains(x, y);
  }

  public boolean isVisible(float x, float y) {
    // A box test against the view grown by VISIBLE_MARGIN on each side, with the edges included.
    final float left = getViewX() - VISIBLE_MARGIN;
    final float bottom = getBottom() - VISIBLE_MARGIN;
    return x >= left && x <= left + getViewWidth() + 2 * VISIBLE_MARGIN
        && y >= bottom && y <= bottom + getViewHeight() + 2 * VISIBLE_MARGIN;
  }

  public void shake(float time) {
    shakeTime = time;
  }

  /** moves the camera to the target, kept inside the viewport, shaking while a shake lasts */
  public void updateCamera() {
    // Clamps the target so the view stays inside the viewport: with viewport x 0, width 2000 and
    // half view 400, target x 100 gives 400 and target 1900 gives 1600. If the viewport is
    // narrower than the view, the outer max wins and the view's left or bottom edge sits on the
    // viewport's edge.
    final float halfW = getViewWidth() / 2, halfH = getViewHeight() / 2;
    float x = Math.max(viewport.x + halfW, Math.min(target.x, viewport.x + viewport.width - halfW));
    float y = Math.max(viewport.y + halfH, Math.min(target.y, viewport.y + viewport.height - halfH));
    if (shakeTime > 0) {
      // The shake ends once its time has been used up by frame deltas; the offset is added after
      // clamping, so the view can move slightly past the viewport.
      shakeTime -= Gdx.graphics.getDeltaTime();
      x += (Game.random.nextFloat() - 0.5f) * 2 * SHAKE_AMOUNT;
      y += (Game.random.nextFloat() - 0.5f) * 2 * SHAKE_AMOUNT;
    }
    // The camera viewport is the screen size and zoom scales it, which matches getViewWidth and
    // getViewHeight.
    camera.viewportWidth = Settings2.screenWidth;
    camera.viewportHeight = Settings2.screenHeight;
    camera.zoom = zoom;
    camera.position.set(x, y, 0);
    camera.update();
  }

  public void applyCamera() {
    getBatch().setProjectionMatrix(camera.combined);
  }

  public void setBlendFunction(int src, int dst) {
    getBatch().setBlendFunction(src, dst);
  }

  public void beginSprites() {
    applyCamera();
    getBatch().begin();
  }

  /** draws the queue back to front and ends the batch */
  public void endSprites() {
    // Needs beginSprites first, since the batch is ended at the end of this method.
    queue.getItems().sort(backToFront);
    // While this is set, a draw() made inside a DrawCommand or Renderer goes straight to the batch
    // instead of growing the queue being walked.
    drawing = true;
    for (SpriteCommand command : queue) {
      command.draw(this);
    }
    drawing = false;
    // The entries go back to the pool, which empties the queue for the next frame.
    queue.releaseAll();
    getBatch().end();
  }

  public void addDrawCommand(DrawCommand command, int z) {
    final SpriteCommand entry = queue.obtain();
    entry.command = command;
    // Clears the other slot, because the pooled entry may still hold one from an earlier frame.
    entry.renderer = null;
    entry.zIndex = z;
  }

  public void addRenderer(Renderer renderer, int z) {
    final SpriteCommand entry = queue.obtain();
    entry.command = null;
    entry.renderer = renderer;
    entry.zIndex = z;
  }

  public void draw(TextureAsset texture, float time, float x, float y) {
    // Drawn at depth 0 with no tint.
    draw(texture, time, null, x, y, 0, 1, 1, 0);
  }

  public void draw(TextureAsset texture, float time, float x, float y, int z) {
    draw(texture, time, null, x, y, z, 1, 1, 0);
  }

  public void draw(TextureAsset texture, float time, float x, float y, int z,
      float scaleX, float scaleY, float rotation) {
    draw(texture, time, null, x, y, z, scaleX, scaleY, rotation);
  }

  public void draw(TextureAsset texture, Color tint, float x, float y, int z) {
    // The tinted overloads always draw animation time 0.
    draw(texture, 0, tint, x, y, z, 1, 1, 0);
  }

  public void draw(TextureAsset texture, Color tint, float x, float y, int z,
      float scaleX, float scaleY, float rotation) {
    draw(texture, 0, tint, x, y, z, scaleX, scaleY, rotation);
  }

  public void draw(TextureAsset texture, float time, Color tint, float x, float y, int z,
      float scaleX, float scaleY, float rotation) {
    if (drawing) {
      final SpriteBatch batch = getBatch();
      // The colour goes back to white afterwards so the tint does not carry over to later sprites.
      if (tint != null) {
        batch.setColor(tint);
      }
      texture.draw(time, x, y, scaleX, scaleY, rotation, batch);
      if (tint != null) {
        batch.setColor(Color.WHITE);
      }
      return;
    }
    // enqueueParts appends entries for the parts of the frame group. The new entries, from index
    // first on, get the depth and lose any stale command or renderer, so SpriteCommand draws their
    // region.
    final int first = queue.size();
    texture.groupAt(time).enqueueParts(queue, tint, x, y, scaleX, scaleY, rotation);
    for (int i = first; i < queue.size(); i++) {
      final SpriteCommand entry = queue.getItems().get(i);
      entry.command = null;
      entry.renderer = null;
      entry.zIndex = z;
    }
  }
}
