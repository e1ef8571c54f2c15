/*
 * Clickable image button whose animation is fetched by name from AnimationManager lazily on load,
 * draw or resize, with a centred rectangular hit box converted through Settings2. update advances
 * the animation, pulses the tint alpha and runs the press timer that click starts. click reports
 * the press to the game's stats and the click listener unless the button is locked, and compareTo
 * orders buttons by ascending priority.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.physics.Shape;

public class Button implements Comparable
{
   protected TextureAsset image;
   protected boolean tinted;
   protected boolean alwaysTint;
   protected float animTime;
   protected Color tint;
   private boolean pulseRising;
   private float pulseSpeed;
   private float pulseMax;
   private float pulseMin;
   protected boolean animated;
   protected Shape bounds;
   protected final Vector2 position;
   protected final Vector2 lastTouch;
   protected boolean pressed;
   protected float pressTimer;
   /**
    * Seconds loaded into pressTimer by click; 0.7 unless setPressDuration changes it.
    */
   private float pressDuration;
   private boolean timedPress;
   private ClickListener clickListener;
   /**
    * Key counted under the "buttons" stat on each click; defaults to name, and null disables
    * counting.
    */
   private String analyticsName;
   protected int priority;
   protected int order;
   public final String name;
   private boolean loaded;
   protected float scaleX;
   protected float scaleY;
   protected float rotation;
   protected boolean visible;
   /**
    * Set by setEnabled(false); stops click from calling the listener.
    */
   private boolean locked;
   public ClickListener action;
   
   @Override
   public int compareTo(final Object other) {
      return this.compareByPriority((Button)other);
   }
   
   public Button(final float x, final float y, final String name) {
      this.position = new Vector2(x, y);
      this.lastTouch = new Vector2();
      this.pressed = false;
      this.order = 0;
      this.name = name;
      this.loaded = false;
      this.animTime = 0.0f;
      this.pressTimer = 0.0f;
      this.pressDuration = 0.7f;
      this.timedPress = true;
      this.scaleX = 1.0f;
      this.scaleY = 1.0f;
      this.rotation = 0.0f;
      this.analyticsName = this.name;
      this.visible = true;
   }
   
   /**
    * The press timer restarts on every call, even when the button is locked or has no listener.
    * Stats are counted only on the path that calls the listener, and only when a Game instance
    * exists.
    */
   public void click() {
      this.pressTimer = this.pressDuration;
      if (this.clickListener != null && !this.locked) {
         final Game g = Game.getInstance();
         if (g != null && this.analyticsName != null) {
            g.getStats().incrementValue("buttons", this.analyticsName);
         }
         this.clickListener.onClick();
      }
   }
   
   /**
    * Gives back the image reference taken by load. The loaded flag makes a second call a no-op,
    * and the next draw loads again.
    */
   public void unload() {
      if (this.loaded) {
         this.loaded = false;
         this.image.releaseRef();
      }
   }
   
   public void drawAtOrigin(final SpriteBatch batch) {
      this.draw(0.0f, 0.0f, batch);
   }
   
   /**
    * Draws at position plus the given offset; a hidden button neither draws nor loads. The batch
    * color is copied before tinting and restored after, so later draws are not tinted.
    */
   public void draw(final float x, final float y, final SpriteBatch batch) {
      if (this.visible) {
         if (!this.loaded) {
            this.load();
         }
         if (this.tinted || this.alwaysTint) {
            final Color old = batch.getColor().cpy();
            batch.setColor(this.tint);
            this.image.draw(this.animTime, this.position.x + x, this.position.y + y, this.scaleX, this.scaleY, this.rotation, batch);
            batch.setColor(old);
         }
         else {
            this.image.draw(this.animTime, this.position.x + x, this.position.y + y, this.scaleX, this.scaleY, this.rotation, batch);
         }
      }
   }
   
   public TextureAsset getImage() {
      return this.image;
   }
   
   public float getWidth() {
      if (this.image != null) {
         return this.image.getWidth(0.0f);
      }
      return 0.0f;
   }
   
   public String getName() {
      return this.name;
   }
   
   public boolean isPressed() {
      return this.pressed;
   }
   
   public float getX() {
      return this.position.x;
   }
   
   public float getY() {
      return this.position.y;
   }
   
   public void load() {
      if (!this.loaded) {
         this.image = AnimationManager.getAnimation(this.name, true);
         this.loaded = true;
         this.ensureBounds();
      }
   }
   
   public boolean isLoaded() {
      return this.loaded;
   }
   
   /**
    * Replaces the bounds with a box scaled by p and centred on position. Example: with both image
    * dimensions 40, scale 1 and p 1.5, the box is 60 by 60 with its corner 30 below and left of
    * position, before Settings2 conversion.
    */
   public void resize(final float p) {
      if (!this.loaded) {
         this.load();
      }
      final float w = this.image.getHeight(0.0f) * this.scaleX * p;
      final float h = this.image.getWidth(0.0f) * this.scaleY * p;
      this.setBounds(this.position.x - w / 2.0f, this.position.y - h / 2.0f, w, h);
   }
   
   // Builds centred bounds from the image size when none are set yet.
   private void ensureBounds() {
      if (this.bounds == null) {
         if (!this.loaded) {
            this.load();
         }
         // Absolute scale keeps a mirrored, negative scale from giving a negative size.
         final float w = this.image.getHeight(0.0f) * Math.abs(this.scaleX);
         final float h = this.image.getWidth(0.0f) * Math.abs(this.scaleY);
         this.setBounds(this.position.x - w / 2.0f, this.position.y - h / 2.0f, w, h);
      }
   }
   
   /**
    * Moves the button while keeping the hit box at the same offset from position; bounds must be a
    * Rectangle2, as setBounds builds. Example: position (100, 100) with the corner at virtual (80,
    * 90) gives offset (-20, -10), and moving to (200, 50) puts the corner at virtual (180, 40)
    * before converting back.
    */
   public void setPosition(final float x, final float y) {
      this.ensureBounds();
      final Rectangle2 r = (Rectangle2)this.bounds;
      final float screenX = Settings2.toVirtualX(r.corner.x) - this.position.x;
      final float screenY = Settings2.toVirtualY(r.corner.y) - this.position.y;
      this.position.x = x;
      this.position.y = y;
      r.corner.x = Settings2.toScreenX(screenX + x);
      r.corner.y = Settings2.toScreenY(y + screenY);
   }
   
   /**
    * Pulsing moves the tint alpha between pulseMin and pulseMax at speed per unit of dt, and an
    * opaque white tint is created if none exists. Disabling only stops the pulse and keeps the
    * stored values.
    */
   public void setPulse(final boolean enabled, final float speed, final float pulseMin, final float pulseMax) {
      if (enabled) {
         if (this.tint == null) {
            this.tint = new Color(1.0f, 1.0f, 1.0f, 1.0f);
         }
         this.pulseSpeed = speed;
         this.pulseMax = pulseMax;
         this.pulseMin = pulseMin;
      }
      this.tinted = enabled;
   }
   
   public void setBounds(final float x, final float y, final float w, final float h) {
      this.bounds = new Rectangle2(Settings2.toScreenX(x), Settings2.toScreenY(y), Settings2.toScreenX(w), Settings2.toScreenY(h));
   }
   
   public void setClickListener(final ClickListener l) {
      this.clickListener = l;
   }
   
   public void hide() {
      this.visible = false;
   }
   
   public void reset() {
      this.pressed = false;
      this.pressTimer = 0.0f;
      this.animTime = 0.0f;
   }
   
   public void setEnabled(final boolean enabled) {
      this.locked = !enabled;
   }
   
   public void setAlpha(final float alpha) {
      if (this.tint == null) {
         this.tint = new Color(1.0f, 1.0f, 1.0f, 1.0f);
      }
      this.tint.a = alpha;
      this.alwaysTint = true;
   }
   
   public void setPressDuration(final float p) {
      this.pressDuration = p;
   }
   
   public void setRotation(final float degrees) {
      this.rotation = degrees;
   }
   
   /**
    * Once loaded, any existing bounds, including ones from setBounds, are rebuilt from the image
    * and the new scale; before loading, load builds them.
    */
   public void setScale(final float scaleX, final float scaleY) {
      this.scaleX = scaleX;
      this.scaleY = scaleY;
      if (this.loaded) {
         this.bounds = null;
         this.ensureBounds();
      }
   }
   
   public void setAnimTime(final float animTime) {
      this.animTime = animTime;
   }
   
   public void setPressed(final boolean pressed) {
      this.pressed = pressed;
   }
   
   public void setAnalyticsName(final String name) {
      this.analyticsName = name;
   }
   
   /**
    * Bounds must exist, so load, setBounds or setPosition has to run first. A hit records the
    * point in lastTouch.
    */
   public boolean hitTest(final float x, final float y) {
      boolean hit = false;
      if (this.bounds.contains(x, y)) {
         this.lastTouch.x = x;
         this.lastTouch.y = y;
         hit = true;
      }
      return hit;
   }
   
   public void update(final float dt) {
      if (this.animated) {
         this.animTime += dt;
      }
      if (this.tinted) {
         if (this.pulseRising) {
            final Color tint = this.tint;
            // Alpha moves by pulseSpeed times dt, clamps at the limit and reverses. Example:
            // rising from 0.9 with speed 1, max 1 and dt 0.2 gives 1.1, which is clamped to 1, and
            // then it falls.
            tint.a += this.pulseSpeed * dt;
            if (this.tint.a > this.pulseMax) {
               this.tint.a = this.pulseMax;
               this.pulseRising = false;
            }
         }
         else {
            final Color tint2 = this.tint;
            tint2.a -= this.pulseSpeed * dt;
            if (this.tint.a < this.pulseMin) {
               this.tint.a = this.pulseMin;
               this.pulseRising = true;
            }
         }
      }
      if (this.timedPress) {
         // The timer step is capped at 0.02 per frame.
         if (dt > 0.02f) {
            this.pressTimer -= 0.02f;
         }
         else {
            this.pressTimer -= dt;
         }
         // While time remains after a click, pressed is cleared and the animation rewinds to 0.
         // With the default 0.7 and the per-frame cap, that lasts at least 35 updates.
         if (this.pressTimer > 0.0f) {
            this.pressed = false;
            this.animTime = 0.0f;
         }
      }
      else {
         this.pressed = false;
      }
   }
   
   /**
    * Returns -1, 0 or 1 by priority alone, so equal priorities compare as equal regardless of
    * order.
    */
   public int compareByPriority(final Button o) {
      if (o.priority > this.priority) {
         return -1;
      }
      if (o.priority < this.priority) {
         return 1;
      }
      return 0;
   }
}
