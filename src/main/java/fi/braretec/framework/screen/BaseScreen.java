/*
 * Base for screens that can stack a chain of sub-screens. Touch events, update and drawing go to
 * the innermost open sub-screen, and a screen with none open feeds its own button group and its
 * subclass hooks. Sub-screens must implement Overlay2, which update polls each frame to learn when
 * one has closed and with what result; it then reports through onSubScreenClosed and any
 * ScreenListener. The static graphics context and pendingTransition flag are shared by every
 * screen, so setGraphics must run before renderButtons.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.Gdx;
import fi.braretec.framework.GameState;
import fi.braretec.framework.input.TouchListener;
import fi.braretec.framework.graphics.GraphicsContext;

public abstract class BaseScreen implements TouchListener {
   protected final ButtonGroup buttons;
   protected BaseScreen subScreen;
   public volatile boolean showingSubScreen;
   public static GraphicsContext graphics;
   public static float screenWidth;
   public static float screenHeight;
   public static volatile boolean pendingTransition;
   private volatile ScreenListener listener;
   private GameState info;
   /**
    * True while the screen is hidden. show runs onShow only when it is true and clears it, and
    * hide runs onHide only when it is false and sets it, so repeated show or hide calls fire the
    * hook once.
    */
   private boolean initialized;
   
   protected abstract void onUpdate(float dt);
   protected abstract void onSubScreenClosed(boolean result, int arg);
   public abstract void dispose();
   public abstract void pause();
   protected abstract void onHide();
   protected abstract void draw();
   protected abstract void onShow();
   protected abstract void onTouchUp2(float x, float y);
   protected abstract void onTouchDragged2(float x, float y);
   protected abstract void onTouchDown2(float x, float y);
   
   public BaseScreen() {
      this.buttons = new ButtonGroup();
      this.showingSubScreen = false;
      this.initialized = true;
   }
   
   public static void setGraphics(final GraphicsContext g){
      BaseScreen.graphics = g;
   }
   
   public void addButton(final Button s) {
      this.buttons.add(s);
   }
   
   public void hide() {
      this.buttons.reset();
      if (!this.initialized) {
         this.onHide();
         this.initialized = true;
      }
   }
   
   public void renderButtons() {
      this.buttons.draw(graphics.batch);
   }
   
   /**
    * The parent draws first, so each open sub-screen is drawn on top of it, down the chain.
    */
   public void drawScreen() {
      this.draw();
      if (this.showingSubScreen) {
         this.subScreen.drawScreen();
      }
   }
   
   /**
    * Walks down to the last screen that has a sub-screen open and closes only that one; it calls
    * neither onSubScreenClosed nor the listener.
    */
   protected void closeSubScreen() {
      if (this.showingSubScreen) {
         if (this.subScreen.showingSubScreen) {
            this.subScreen.closeSubScreen();
         }
         else {
            this.showingSubScreen = false;
            this.subScreen.hide();
            this.pause();
         }
      }
   }
   
   public BaseScreen getSubScreen() {
      return this.subScreen;
   }
   
   /**
    * Yields an empty string when there is no GameState or it has no next state.
    */
   public String getTitle() {
      String title = "";
      if (this.info != null && this.info.getNextState() != null) {
         title = this.info.getNextState().getName();
      }
      return title;
   }
   
   protected void updateInfo() {
      if (this.info != null) {
         this.info.requestFade();
      }
   }
   
   public boolean isShowingSubScreen() {
      return this.showingSubScreen;
   }
    
   public void show() {
      if (this.initialized) {
         this.buttons.hideAll();
         this.onShow();
         this.initialized = false;
      }
   }
   
   /**
    * When a sub-screen is already open the request is passed down, so the new screen stacks on the
    * innermost one. The listener is dropped, so one must be set after opening. screen must
    * implement Overlay2 or the cast throws ClassCastException, and setArgs runs only after show.
    */
   public void openSubScreen(final String data, final int arg, final BaseScreen screen) {
      pendingTransition = false;
      if (this.showingSubScreen) {
         this.subScreen.openSubScreen(data, arg, screen);
      }
      else {
         this.listener = null;
         this.showingSubScreen = true;
         screen.pause();
         this.subScreen = screen;
         final Overlay2 o = (Overlay2)screen;
         screen.show();
         o.setArgs(data, arg);
      }
   }
   
   public void removeButton(final Button s) {
      this.buttons.remove(s);
   }
   
   public void setInfo(final GameState i) {
      this.info = i;
   }
   
   public void setListener(final ScreenListener l) {
      this.listener = l;
   }
   
   // Buttons get the y coordinate flipped to a bottom-up origin.
   @Override
   public void onTouchDown(final float x, final float y) {
      if (!this.showingSubScreen) {
         this.buttons.onTouchDown(x, Gdx.graphics.getHeight() - y);
         // Subclass hooks get the y coordinate as received, not flipped.
         this.onTouchDown2(x, y);
      }
      else {
         this.subScreen.onTouchDown(x, y);
      }
   }
   
   @Override
   public void onTouchDragged(final float x, final float y) {
      if (!this.showingSubScreen) {
         this.buttons.onTouchDragged(x, Gdx.graphics.getHeight() - y);
         this.onTouchDragged2(x, y);
      }
      else {
         this.subScreen.onTouchDragged(x, y);
      }
   }
   
   @Override
   public void onTouchUp(final float x, final float y) {
      if (!this.showingSubScreen) {
         this.buttons.onTouchUp(x, Gdx.graphics.getHeight() - y);
         this.onTouchUp2(x, y);
      }
      else {
         this.subScreen.onTouchUp(x, y);
      }
   }
   
   /**
    * With a sub-screen open, only the sub-screen runs. In a chain A over B over C, B reaches the
    * pendingTransition check first after C updates, so B closes C and clears the flag before A
    * looks at it.
    */
   public void update(final float dt) {
      if (!this.showingSubScreen) {
         this.buttons.update(dt);
         this.onUpdate(dt);
      }
      else {
         this.subScreen.update(dt);
         if (pendingTransition) {
            this.closeSubScreen();
            pendingTransition = false;
         }
         else {
            final Overlay2 o = (Overlay2)this.subScreen;
            // When the sub-screen has turned inactive it closes here: the parent pauses and hides
            // it, then reads its confirmed flag and result code and passes them to
            // onSubScreenClosed and to the listener, if one is set.
            this.showingSubScreen = o.isActive();
            if (!this.showingSubScreen || pendingTransition) {
               this.pause();
               this.subScreen.hide();
               final boolean r = o.isConfirmed();
               final int arg = o.getResultCode();
               this.onSubScreenClosed(r, arg);
               if (this.listener != null) {
                  this.listener.onResult(r, arg);
               }
            }
         }
      }
   }
}
