/*
 * Plays a story or daily challenge slideshow inside a rotating, zooming popup before gameplay
 * starts. create wraps the screen in an AnimatedPopupScreen and stores it back in popup, which
 * draw, onShow and onUpdate all use; a screen built without create has a null popup. onShow
 * chooses the content from the savegame's story progress and the daily challenge poll. When
 * nothing is chosen, slideshow stays null and onUpdate switches straight to gameplay. Once the
 * popup animation is done the slides loop until the player steps past the last frame.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.DailyBarkChallenge;
import fi.braretec.acetales.common.FrameAnimation;
import fi.braretec.acetales.common.ServerClient;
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

public class IntroScreen extends BaseScreen implements Overlay2 {
    FrameAnimation slideshow;
    private AnimatedPopupScreen popup;

    private final Button nextButton = new Button(750, 45, "arrowRight");

    public static BaseScreen create() {
        IntroScreen ll = new IntroScreen();
        AnimatedPopupScreen intro = new AnimatedPopupScreen(ll, AnimationType.CenterRotateScale);
        ll.popup = intro;
        intro.setTargetAngle(1800);
        intro.setZoomStart(10);
        intro.setDuration(50);
        return intro;
    }

    public IntroScreen() {
        this.nextButton.setClickListener(new IntroNextListener(this));
        this.nextButton.setPulse(true, 0.5f, 0.6f, 1f);
        this.nextButton.resize(1.5f);
        addButton(this.nextButton);
        // The challenge is polled here and again in onShow, where the result decides whether
        // challenge slides are built.
        DailyBarkChallenge bark = DailyBarkChallenge.getInstance();
        ServerClient service = ((LuftWooffen) Game.getInstance()).service;
        bark.pollReady(service);
    }

    @Override
    public void dispose() {
        // Only changes the state to the menu; the slideshow itself is freed in onHide.
        Game.getInstance().changeState("menu");
    }

    @Override
    protected void onHide() {
        // The check is needed because onShow can finish without building a slideshow.
        if (slideshow != null) {
            slideshow.dispose();
            slideshow = null;
        }
    }

    @Override
    protected void draw() {
        if (slideshow != null) {
            SpriteBatch sb = graphics.beginBatch();
            slideshow.draw(sb);
            // The buttons are only drawn once the popup's open animation has completed.
            if (popup.isComplete()) {
                renderButtons();
            }
            graphics.endBatch();
        }
    }

    @Override
    public boolean isConfirmed() {
        // The overlay result is fixed: never confirmed, with result code 0.
        return false;
    }

    @Override
    public int getResultCode() {
        return 0;
    }

    @Override
    protected void onShow() {
        // A non-zero dr skips all slides. slideshow stays null, so the next onUpdate switches to
        // gameplay.
        if (LuftWooffen.savegame.dr != 0) {
            popup.start();
        } else {
            // Pick the next story slideshow that has not been shown yet, if any
            String introSlide = null;
            // On a first run (s1 == 0) the "intro" slides play and s1 becomes 1. Otherwise, slides
            // play only when s lags s1; for example, s1 = 3 and s = 2 loads "s3" and sets s to 3.
            // Equal values show no story.
            if (LuftWooffen.savegame.s1 == 0) {
                introSlide = "intro";
                LuftWooffen.savegame.s1 = 1;
            } else if (LuftWooffen.savegame.s != LuftWooffen.savegame.s1) {
                introSlide = "s" + LuftWooffen.savegame.s1;
                LuftWooffen.savegame.s = LuftWooffen.savegame.s1;
            }
            // Records the story index s on every non-dr show; on the first-run branch s is left
            // unchanged.
            Game.getInstance().getStats().putString("games", "story", Integer.toString(LuftWooffen.savegame.s));

            DailyBarkChallenge bark = DailyBarkChallenge.getInstance();
            ServerClient service = ((LuftWooffen) Game.getInstance()).service;

            if (introSlide != null) {
                if (Game.debug) {
                    System.out.println("loading slideshow:" + introSlide);
                }
                slideshow = new FrameAnimation(SlideLoader.loadSlidesByKey(introSlide, true));
                MusicManager.playMusic("intro", true);

                // A top-centre leaderboard banner accompanies the story slides, and the challenge
                // branch shows the same banner.
                BannerBuilder b = new BannerBuilder();
                b.setHAlign(HAlign.CENTER);
                b.setVAlign(VAlign.TOP);
                b.setType(Type.LEADERBOARD);
                Game.getInstance().platform.getAds().showBanner(b.build());
            } else if (bark.pollReady(service)) {
                bark.setPictureName("slideShowBg");
                bark.setFooterNote("challengeOverlay");
                bark.setFallbackPicture("genericDog");
                bark.setFallbackTitle("topDogImage");
                bark.setSignature("acepaper");
                bark.setSlideOffset(0);
                slideshow = new FrameAnimation(bark.buildSlides());
                MusicManager.playMusic("intro", true);

                BannerBuilder b = new BannerBuilder();
                b.setHAlign(HAlign.CENTER);
                b.setVAlign(VAlign.TOP);
                b.setType(Type.LEADERBOARD);
                Game.getInstance().platform.getAds().showBanner(b.build());
            } else {
                // With nothing to show, the popup is started and music stops; onUpdate then moves
                // on to gameplay because slideshow is null.
                popup.start();
                MusicManager.stopMusic();
            }
        }
    }

    @Override
    public void setArgs(String args, int result) {
    }

    @Override
    protected void onSubScreenClosed(boolean confirmed, int result) {
    }

    @Override
    public void pause() {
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
        if (slideshow != null) {
            slideshow.update(delta);
            // Once the popup animation is done, the slides loop instead of ending on their own.
            if (popup.isDone()) {
                slideshow.setLooping(true);
            }
        } else {
            // This runs on every update without a slideshow, so the state change happens on the
            // first frame.
            popup.start();
            Game.getInstance().changeState("gameplay");
        }
    }
}
