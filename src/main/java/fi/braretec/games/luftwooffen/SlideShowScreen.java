/*
 * Replays every story slide up to the savegame's progress index s inside a rotating, zooming
 * popup, with previous, home and next buttons. create wraps the screen in an AnimatedPopupScreen
 * and stores it in popup, which onUpdate needs. onShow loads the slides and onHide frees them.
 * draw and onUpdate use slideshow without a null check, so they must only run between those two
 * calls. dispose returns the game to the menu state.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.FrameAnimation;
import fi.braretec.acetales.common.SlideLoader;
import fi.braretec.framework.Game;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.ads.BannerBuilder;
import fi.braretec.framework.ads.BannerConfig.HAlign;
import fi.braretec.framework.ads.BannerConfig.Type;
import fi.braretec.framework.ads.BannerConfig.VAlign;
import fi.braretec.framework.screen.AnimatedPopupScreen;
import fi.braretec.framework.screen.AnimatedPopupScreen.AnimationType;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.Overlay2;

public class SlideShowScreen extends BaseScreen implements Overlay2 {
    FrameAnimation slideshow;
    private AnimatedPopupScreen popup;

    private final Button nextButton = new Button(750, 45, "arrowRight");
    private final Button prevButton;
    private final Button homeButton;

    public static BaseScreen create() {
        SlideShowScreen ll = new SlideShowScreen();
        AnimatedPopupScreen intro = new AnimatedPopupScreen(ll, AnimationType.CenterRotateScale);
        ll.popup = intro;
        intro.setTargetAngle(1800);
        intro.setZoomStart(10);
        intro.setDuration(50);
        return intro;
    }

    public SlideShowScreen() {
        this.nextButton.setClickListener(new SlideShowNextListener(this));
        this.nextButton.setPulse(true, 0.5f, 0.6f, 1f);
        this.nextButton.resize(1.5f);

        // The buttons share y 45, with previous at x 500, home at 625 and next at 750, so home
        // sits midway between the arrows.
        this.prevButton = new Button(500, 45, "arrowLeft");
        this.prevButton.setClickListener(new SlideShowPrevListener(this));
        this.prevButton.setPulse(true, 0.5f, 0.6f, 1f);
        this.prevButton.resize(1.5f);

        this.homeButton = new Button(625, 45, "homeButton");
        this.homeButton.setClickListener(new SlideShowHomeListener(this));

        addButton(this.homeButton);
        addButton(this.nextButton);
        addButton(this.prevButton);
    }

    @Override
    public void dispose() {
        // Only changes the state to the menu; the slides are freed in onHide.
        Game.getInstance().changeState("menu");
    }

    @Override
    protected void onHide() {
        slideshow.dispose();
        slideshow = null;
    }

    @Override
    protected void draw() {
        SpriteBatch sb = graphics.beginBatch();
        slideshow.draw(sb);
        renderButtons();
        graphics.endBatch();
    }

    @Override
    public boolean isConfirmed() {
        return false;
    }

    @Override
    public int getResultCode() {
        return 0;
    }

    @Override
    protected void onShow() {
        // Unlike IntroScreen, this always loads slides, covering all story parts up to s.
        slideshow = new FrameAnimation(SlideLoader.loadSlidesUpTo(LuftWooffen.savegame.s));
        MusicManager.playMusic("intro", true);
    }

    @Override
    public void setArgs(String args, int result) {
    }

    @Override
    protected void onSubScreenClosed(boolean confirmed, int result) {
    }

    @Override
    public void pause() {
        // Pausing shows a top-centre leaderboard banner.
        BannerBuilder b = new BannerBuilder();
        b.setHAlign(HAlign.CENTER);
        b.setVAlign(VAlign.TOP);
        b.setType(Type.LEADERBOARD);
        Game.getInstance().platform.getAds().showBanner(b.build());
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    protected void onTouchDown2(float x, float y) {
    }

    @Override
    public void onTouchDragged2(float x, float y) {
    }

    @Override
    protected void onTouchUp2(float x, float y) {
    }

    @Override
    protected void onUpdate(float delta) {
        slideshow.update(delta);
        // Once the popup animation is done, the slides loop; the screen only closes through the
        // home button or by stepping past the last frame.
        if (popup.isDone()) {
            slideshow.setLooping(true);
        }
    }
}
