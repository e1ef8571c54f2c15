package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;

/**
 * <p>
 * ScreenStack allows showing one screen after another, switching
 * between them with transition effects.
 *
 * <p>
 * When a screen is needed, it will first check if there is
 * a pending state within ScreenStack. If not, it will use the next
 * screen added to the stack. If the pending state is the go-back state,
 * the stack will show the previous screen.
 *
 * @see BaseScreen
 * @see Sortable
 * @see Drawable
 */
public abstract class ScreenStack extends BaseScreen {
    /**
     * switchScreen compares pendingState with this value using equals; any other non-null
     * pendingState is handed to Game.changeState instead.
     */
    public static String GO_BACK_STATE = "stateGoBack";
    /**
     * Static, so it is shared by every ScreenStack, and resetState or goBack on any stack clears
     * it. It is only read in switchScreen, which runs when the active screen is finished or there
     * is none.
     */
    public static String pendingState;

    /**
     * The screen currently shown.
     */
    private BaseScreen activeScreen;

    /**
     * Index of the next screen to show.
     */
    private int stackIndex;

    /**
     * Cross-fade state.
     */
    private boolean transitioning;
    /**
     * oldAlpha is set to 1 and never changes here. newAlpha grows by deltaTime until it passes 1,
     * so at a 0.016 s step a fade takes 63 frames (63 × 0.016 = 1.008).
     */
    private float oldAlpha;
    private float newAlpha;

    /**
     * Transition animations to be played.
     */
    private Drawable incomingTransition;
    /**
     * This background is drawn while no fade runs. It is replaced by incomingTransition when a
     * fade ends, or at once when no fade is needed.
     */
    private Drawable currentTransition;

    /**
     * Screens in the order in which they are shown.
     */
    private final Array<BaseScreen> screens = new Array<BaseScreen>(true, 5);

    /**
     * Adds a screen into the screen stack.
     *
     * The order in which you add the screen objects
     * determines the order in which they will be
     * shown.
     *
     * @param screen BaseScreen object to add
     */
    protected void addScreen(final BaseScreen screen) {
        // Identity check, so adding the same instance twice does nothing. Example: [A, B, H] with
        // H a BackKeyHandler becomes [A, B, C, H] after addScreen(C).
        if (!screens.contains(screen, true)) {
            // a screen added later still comes before the back key handlers at the end
            int end = screens.size;
            while (end > 0 && screens.get(end - 1) instanceof BackKeyHandler) {
                end--;
            }
            screens.insert(end, screen);
        }
    }

    /*
     * (non-Javadoc)
     * @see fi.braretec.framework.screen.BaseScreen#dispose()
     */
    @Override
    public void dispose() {
        if (this.activeScreen != null) {
            this.activeScreen.dispose();
        }
    }

    /*
     * (non-Javadoc)
     * @see fi.braretec.framework.screen.BaseScreen#hide()
     */
    @Override
    public void hide() {
        super.hide();
        this.onHideContent();

        // Need to hide all screens
        for (final BaseScreen screen : screens) {
            screen.hide();
        }

        // With no background left, the first screen after the next show swaps its background in
        // without a cross-fade.
        this.currentTransition = null;
    }

    /**
     * Checks whether the stack contains a screen.
     *
     * @param screen the screen to look for
     * @return true if the stack contains the screen
     */
    protected boolean containsScreen(final BaseScreen screen) {
        return screens.contains(screen, true);
    }

    /**
     * Steps the stack index down
     */
    protected void decrementIndex() {
        // stackIndex points one past the screen being shown, so one step down makes the next
        // switchScreen show the current screen again.
        this.stackIndex--;
    }

    /**
     * Draws the currently active screen between dissolve operations
     * (if necessary).
     */
    @Override
    protected void draw() {
        final SpriteBatch spriteBatch = graphics.beginBatch();

        // onUpdate also picks the next screen, but this way a frame drawn while no screen is
        // active still selects one before drawing.
        if (this.activeScreen == null) {
            this.switchScreen();
        }

        // The old background is drawn at oldAlpha and the new one on top of it at the rising
        // newAlpha.
        if (this.transitioning) {
            // Cross-fade the outgoing and incoming transitions
            spriteBatch.setColor(1f, 1f, 1f, this.oldAlpha);

            if (this.currentTransition != null) {
                this.currentTransition.draw(spriteBatch);
            }

            spriteBatch.setColor(1f, 1f, 1f, this.newAlpha);

            if (this.incomingTransition != null) {
                this.incomingTransition.draw(spriteBatch);
            }

            // Resets the tint so later users of the batch draw untinted.
            spriteBatch.setColor(1f, 1f, 1f, 1f);
        } else {
            if (this.currentTransition != null) {
                this.currentTransition.draw(spriteBatch);
            }
        }

        graphics.endBatch();

        // Runs after endBatch, so the screen draws on top of the background and outside this
        // batch.
        if (this.activeScreen != null) {
            this.activeScreen.drawScreen();
        }
    }

    /*
     * (non-Javadoc)
     * @see fi.braretec.framework.screen.BaseScreen#show()
     */
    @Override
    public void show() {
        // Order: BaseScreen show, the content hook, a new back key handler at the end, every
        // screen including that handler, then the index back to 0.
        super.show();
        this.onShowContent();
        this.addBackKeyHandler();

        // Need to show all screens
        for (final BaseScreen screen : screens) {
            screen.show();
        }

        this.resetState();
    }

    /**
     * Steps back to the screen shown before the current one.
     */
    private void goBack() {
        pendingState = null;
        this.transitioning = true;
        this.oldAlpha = 1f;
        this.newAlpha = 0f;
        // Subtracting 2 lands on the previous screen, because stackIndex is one past the current
        // one. Example: screen 3 shown, index 4, back to 2. Going back from screen 0 stays at 0.
        this.stackIndex = Math.max(this.stackIndex - 2, 0);

        this.activeScreen.hide();
        this.activeScreen.show();
        this.activeScreen = this.screens.get(this.stackIndex);
        this.activeScreen.hide();
        this.activeScreen.show();
        this.activeScreen.pause();

        // Every screen reached here must implement Sortable; otherwise the cast throws
        // ClassCastException.
        this.incomingTransition = ((Sortable) this.activeScreen).getBackground();

        // A fade runs only when a different background object is already showing. With none
        // showing, or the same object, the background is swapped at once.
        if (this.currentTransition != null && this.incomingTransition != this.currentTransition) {
            // then do nothing
        } else {
            this.transitioning = false;
            this.currentTransition = this.incomingTransition;
        }

        // Gives the new screen one fixed 0.016 s step before its first draw.
        this.activeScreen.update(0.016f);
    }

    /**
     * Resets the stack index, the pending state and the current transition.
     */
    private void resetState() {
        this.stackIndex = 0;
        pendingState = null;
        this.currentTransition = null;
    }

    /**
     * Performs the transition between the current Screens.
     */
    protected void switchScreen() {

        if (pendingState != null) {
            // go back to previous state
            if (pendingState.equals(GO_BACK_STATE)) {
                this.goBack();
            } else {
                // Hand the pending state to the game
                Game.getInstance().changeState(pendingState);
            }

            // goBack left stackIndex on the chosen screen without advancing it. Dropping that
            // screen here makes the next switchScreen pick the same screen through the forward
            // path and step past it.
            this.activeScreen = null;
        } else {
            this.transitioning = true;
            this.oldAlpha = 1f;
            this.newAlpha = 0f;
            this.activeScreen = null;

            // Past the last screen the stack closes itself as a sub-screen and activeScreen stays
            // null.
            if (this.screens.size > this.stackIndex) {
                this.activeScreen = this.screens.get(this.stackIndex);
                this.activeScreen.pause();

                this.incomingTransition = ((Sortable) this.activeScreen).getBackground();

                if (this.currentTransition != null && this.incomingTransition != this.currentTransition) {
                    // then do nothing
                } else {
                    this.transitioning = false;
                    this.currentTransition = this.incomingTransition;
                }

                this.activeScreen.update(0.016f);
                // Now one past the shown screen; goBack and decrementIndex rely on this.
                this.stackIndex++;
            } else {
                this.closeSubScreen();
            }
        }
    }

    /**
     * Results from closed sub-screens are ignored by the stack.
     */
    @Override
    protected void onSubScreenClosed(final boolean closedWithoutAnimation, final int subResultCode) {

    }

    /**
     * Removes a screen from active rotation.
     *
     * @param screen the screen to remove
     */
    protected void removeScreen(final BaseScreen screen) {
        // Identity match; an absent screen is a no-op. Removing a screen before stackIndex shifts
        // the later ones down, so the screen after the current one is skipped.
        if (screens.contains(screen, true)) {
            screens.removeValue(screen, true);
        }
    }

    /**
     * Orders the screens by their priority (see {@link Sortable}).
     */
    protected void sortScreens() {
        // stackIndex is left unchanged, so sorting while the stack runs changes which screen comes
        // next.
        screens.sort(new ItemComparator(this));
    }

    /**
     * Hides and shows all screens again and resets the stack.
     */
    protected void reload() {
        // Same order as hide followed by show, without the BaseScreen hide and show calls.
        // resetState also drops the background.
        this.onHideContent();

        // Perform cleanup
        for (final BaseScreen screen : screens) {
            screen.hide();
        }

        this.onShowContent();
        this.addBackKeyHandler();

        // Show all screens
        for (final BaseScreen screen : screens) {
            screen.show();
        }

        this.resetState();
    }

    /**
     * Uses add rather than addScreen, so the handler always lands at the very end. Each call
     * appends a new instance.
     */
    protected void addBackKeyHandler() {
        screens.add(new BackKeyHandler(this));
    }

    @Override
    protected void onTouchDown2(final float screenX, final float screenY) {
        // Touch input goes only to the active screen and is dropped while there is none.
        if (this.activeScreen != null) {
            this.activeScreen.onTouchDown(screenX, screenY);
        }
    }

    @Override
    public void onTouchDragged2(final float screenX, final float screenY) {
        if (this.activeScreen != null) {
            this.activeScreen.onTouchDragged(screenX, screenY);
        }
    }

    @Override
    protected void onTouchUp2(final float screenX, final float screenY) {
        if (this.activeScreen != null) {
            this.activeScreen.onTouchUp(screenX, screenY);
        }
    }

    /**
     * Provides updating to the current screen so
     * animations and input processing work.
     */
    @Override
    protected void onUpdate(final float deltaTime) {
        // The background advances before the screen. Only Sortable screens can report being
        // finished and move the stack on.
        if (this.currentTransition != null) {
            this.currentTransition.update(deltaTime);
        }
        if (this.activeScreen != null) {
            this.activeScreen.update(deltaTime);

            if (this.activeScreen instanceof Sortable) {
                if (((Sortable) this.activeScreen).isFinished()) {
                    this.switchScreen();
                }
            }
        } else {
            this.switchScreen();
        }

        if (this.transitioning) {
            if (this.incomingTransition != null) {
                this.incomingTransition.update(deltaTime);
            }

            // Fade progress is in seconds of update time, not frames.
            this.newAlpha += deltaTime;

            if (this.newAlpha > 1f) {
                this.transitioning = false;
                this.newAlpha = 1f;
                // If no incoming background exists, the background becomes null here.
                this.currentTransition = this.incomingTransition;
            }
        }
    }

    /**
     * Called when the stack is hidden, before its screens are hidden.
     */
    protected abstract void onHideContent();

    /**
     * Called when the stack is shown, before its screens are shown.
     */
    protected abstract void onShowContent();
}
