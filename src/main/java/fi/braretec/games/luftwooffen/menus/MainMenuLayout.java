/*
 * Builds the main-menu items as tweened holders added to the inherited stack in a fixed order:
 * hill, title, play, gift, shop, the social buttons, and then the sliding settings panel. Each
 * position is a TweenPair of x and y tweens lasting 3 seconds, and most items slide in from y -500
 * or 1500 to targets offset by Settings2.maxFps or Settings2.frameSkip. Flags on LuftWooffen
 * choose the title art, which social buttons appear and where they go, and whether credits joins
 * the settings panel. refreshAdPanels later swaps the sign-in holder when the sign-in state
 * changes.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.ItemHolder;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;
import fi.braretec.games.luftwooffen.LuftWooffen;

/**
 * Defines the items on main menu
 * 
 * 
 */
class MainMenuLayout extends Screen {

    private ScreenItem titleSprite;
    private ScreenItem hillSprite;
    private ItemHolder playPanel;
    private ItemHolder shopPanel;

    SlidingButtonPanel buttonPanel;
    private ItemHolder slidePanel;

    final MainMenuScreen owner;

    /**
     * Construct the layout and bind to screen
     * 
     * @param mainMenu
     *            Screen on which the layout is shownn
     */
    MainMenuLayout(MainMenuScreen mainMenu) {
        this.owner = mainMenu;
    }

    @Override
    public void build() {
        // size1 through size4 are x positions. By default Facebook sits at 400, Twitter at 500 and
        // the sign-in button at 300; with hideVideoTask they become 300 and 400, and more games
        // takes 500.
        float size1 = 400;
        float size2 = 0.0f;
        float size3 = 300.0f;
        float size4 = 500.0f;

        TextureAsset titleAnim;
        if (LuftWooffen.hideSocialTasks) {
            titleAnim = AnimationManager.getAnimation("daveTitle", true);
        } else {
            titleAnim = AnimationManager.getAnimation("aceTitle", true);
        }
        TextureAsset hillAnim = AnimationManager.getAnimation("mainMenuHill", true);

        // The hill stays at x 332 while its y rises from -500 to 52 + maxFps / 4; a maxFps of 60,
        // for example, gives 67.
        hillSprite = new ScreenItem(new TweenPair(new Tween(332, 332, 3.0f), new Tween(-500,
                52.0f + Settings2.maxFps / 4.0f, 3.0f)), null, null, hillAnim);
        stack.add(hillSprite);

        titleSprite = new ScreenItem(new TweenPair(new Tween(size1, size1, 3.0f), new Tween(1500, 410 - Settings2.maxFps,
                3.0f)), null, null, titleAnim);
        stack.add(titleSprite);

        // Only the play panel has a blend tween, 0 to 1, so it fades in while the other holders
        // pass null.
        playPanel = new ItemHolder(new TweenPair(new Tween(size1 + 0, size1 + 0, 3.0f), new Tween(240, 240, 3.0f)),
                new Tween(0, 1, 3.0f), null, owner.playButton, null, owner.screen);
        stack.add(playPanel);

        slidePanel = new ItemHolder(new TweenPair(
                new Tween(-200, Settings2.frameSkip + 100, 3.0f), new Tween(150, Settings2.maxFps + 150, 3.0f)), null,
                null, owner.giftButton, null, owner.screen);
        stack.add(slidePanel);

        shopPanel = new ItemHolder(new TweenPair(new Tween(Settings2.frameSkip + 100, Settings2.frameSkip + 100, 3.0f), new Tween(
                -500, Settings2.maxFps + 50, 3.0f)), null, null, owner.shopButton, null, owner.screen);
        stack.add(shopPanel);

        // This has to come after the title and play panels, which have already read size1 as 400.
        if (LuftWooffen.hideVideoTask) {
            size2 = 500.0f;
            size3 = 0.0f;
            size4 = 400;
            size1 = 300;
        }

        ItemHolder social3Panel = new ItemHolder(new TweenPair(new Tween(size1, size1, 3.0f), new Tween(-500, Settings2.maxFps + 50,
                3.0f)), null, null, owner.facebookButton, null, owner.screen);
        stack.add(social3Panel);

        ItemHolder social4Panel = new ItemHolder(new TweenPair(new Tween(size4, size4, 3.0f), new Tween(-500, Settings2.maxFps + 50,
                3.0f)), null, null, owner.twitterButton, null, owner.screen);
        stack.add(social4Panel);

        ItemHolder social2Panel;

        // The third social slot shows more games when hideVideoTask is set, otherwise a Google
        // button chosen by sign-in state, and nothing when no ads handler exists.
        if (LuftWooffen.hideVideoTask) {
            social2Panel = new ItemHolder(new TweenPair(new Tween(size2, size2, 3.0f), new Tween(-500,
                    Settings2.maxFps + 50, 3.0f)), null, null, owner.moreGamesButton, null, owner.screen);
            stack.add(social2Panel);

        } else if (LuftWooffen.adsHandler != null) {

            Button plusButton;

            if (!LuftWooffen.adsHandler.isSignedIn()) {
                plusButton = owner.gplusButton;
            } else {
                plusButton = owner.googlePadButton;
            }

            social2Panel = new ItemHolder(new TweenPair(new Tween(size3, size3, 3.0f), new Tween(-500, Settings2.maxFps + 50,
                    3.0f)), null, null, plusButton, null, owner.screen);
            stack.add(social2Panel);
        }

        // The settings button sits at x 700 - frameSkip. Clicking it runs TogglePanelAction, which
        // expands or collapses this panel.
        buttonPanel = new SlidingButtonPanel(owner, new TweenPair(new Tween(700 - Settings2.frameSkip, 700 - Settings2.frameSkip,
                3.0f), new Tween(-500, Settings2.maxFps + 50, 3.0f)), null, null, owner.settingsButton, null, owner.screen);
        stack.add(buttonPanel);

        // Left buttons form the vertical column and the story button goes in the horizontal row;
        // see SlidingButtonPanel.update.
        buttonPanel.addLeftButton(owner.soundButton);
        buttonPanel.addLeftButton(owner.musicButton);
        buttonPanel.addLeftButton(owner.controlsButton);
        buttonPanel.addRightButton(owner.storyButton);

        // Credits is only offered when social tasks are not hidden.
        if (!LuftWooffen.hideSocialTasks) {
            buttonPanel.addLeftButton(owner.creditsButton);
        }
    }

    @Override
    public void close() {
        super.close();

    }

    @Override
    public void onTouchDown(float width, float height) {

    }

    /**
     * Once signed in, the holder for the sign-in button is removed and disposed; once signed out,
     * the signed-in button's holder is. If either was removed, a new holder for the button that
     * matches the current state is added, sliding to x 300, y 50.
     */
    public void refreshAdPanels() {
        if (LuftWooffen.adsHandler != null) {
            boolean modified = false;
            for (int i = 0; i < stack.size; i++) {
                ScreenItem control = stack.get(i);
                if (control instanceof ItemHolder) {
                    ItemHolder panel = (ItemHolder) control;
                    if (panel.item == owner.gplusButton) {
                        if (LuftWooffen.adsHandler.isSignedIn()) {
                            // Passing true makes the removal compare by identity rather than
                            // equals.
                            stack.removeValue(control, true);
                            panel.dispose();
                            modified = true;
                        }
                    }
                    if (panel.item == owner.googlePadButton) {
                        if (!LuftWooffen.adsHandler.isSignedIn()) {
                            stack.removeValue(control, true);
                            panel.dispose();
                            modified = true;
                        }
                    }
                }
            }
            if (modified) {
                Button button;
                if (!LuftWooffen.adsHandler.isSignedIn()) {
                    button = owner.gplusButton;
                } else {
                    button = owner.googlePadButton;
                }
                ItemHolder panel = new ItemHolder(new TweenPair(new Tween(300, 300, 3.0f), new Tween(-500, 50, 3.0f)), null, null,
                        button, null, owner.screen);
                stack.add(panel);
            }
        }
    }
}
