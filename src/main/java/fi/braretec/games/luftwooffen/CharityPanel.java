/*
 * Builds and swaps the button layers of the charity challenge screen on this panel's item stack.
 * onShow creates the timer widget, the cloud view, the balance box, the continue button, an
 * optional dog picture and a question button. showDonateButtons and showContinueButton then trade
 * the continue layer for the share, skip and donate layers and back again. Each swappable layer is
 * held in a field so it can be removed from the stack and disposed later, and a null field means
 * the layer is absent. The dog picture is added once and later replaced in place by
 * changeDogPicture.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.acetales.common.CharityChallengeUpdater;
import fi.braretec.acetales.common.CharityChallengeManager;
import fi.braretec.acetales.common.CharityInfo;
import fi.braretec.acetales.common.CharityLogic;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.ItemHolder;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;

class CharityPanel extends Screen {
    /**
     * Kept so that onHide can retarget the picture's horizontal tween and slide it off screen.
     */
    private TweenPair picLayout;
    ItemHolder dogPicture;
    private ItemHolder skipLayer;
    ItemHolder continueLayer;
    private ItemHolder videoLayer;
    private ItemHolder shareLayer;
    private BiscuitRainPanel donateLayer;
    final CharityChallengeScreen charity;

    CharityPanel(CharityChallengeScreen charityChallengeScreen) {
        this.charity = charityChallengeScreen;
    }

    final void showDonateButtons() {
        if (this.continueLayer != null) {
            // Removing from the stack before disposing stops a disposed layer from being drawn.
            this.stack.removeValue(this.continueLayer, true);
            this.continueLayer.dispose();
            this.continueLayer = null;
        }
        // The share, skip and donate group is built only when the skip or donate layer is missing,
        // so repeated Active states do not stack duplicates.
        if (this.skipLayer == null || this.donateLayer == null) {
            // adsReady is true only when the challenge is unacknowledged, the "biscuit" ad reports
            // ready and hideVideoTask is off. The flag also picks the share button art here and
            // the video button's height in showVideoButton.
            this.charity.adsReady = !this.charity.challengeTracker.isAcknowledged() && Game.getInstance().platform.getAds().isReady("biscuit") && !LuftWooffen.hideVideoTask;
            String name = this.charity.adsReady ? "shareBiscuitsButton" : "shareButton";

            Button ib;

            ib = new Button(0.0f, 0.0f, name);
            ib.setClickListener(new ShareListener(this));
            ib.setPressDuration(5.0f);

            // With ads, the share button slides in from x -400 to 100 at a fixed y of 295.
            // Otherwise it stays at x 170 and rises from y -240 to maxFps*3/4+45 in integer maths;
            // for example, a maxFps of 60 gives 45+45 = 90.
            if (this.charity.adsReady) {
                this.shareLayer = new ItemHolder(new TweenPair(new Tween(-400.0f, 100.0f, 3.0f), new Tween(295.0f, 295.0f, 3.0f)), null, null, ib, null, this.charity.screen);
            } else {
                this.shareLayer = new ItemHolder(new TweenPair(new Tween(170.0f, 170.0f, 3.0f), new Tween(-240.0f, ((Settings2.maxFps * 3) / 4) + 45, 3.0f)), null, null, ib, null, this.charity.screen);
            }

            this.stack.add(this.shareLayer);

            Button donateFront;
            donateFront = new Button(0.0f, 0.0f, "donateFront");

            ib = new Button(0.0f, 0.0f, "skipButton");
            ib.setClickListener(new SkipListener(this));
            // The skip button drops from y 700 to 420 - maxFps*3/4; a maxFps of 60 gives 375.
            this.skipLayer = new ItemHolder(new TweenPair(new Tween(720.0f, 720.0f, 3.0f), new Tween(700.0f, 420 - ((Settings2.maxFps * 3) / 4), 3.0f)), null, null, ib, null, this.charity.screen);

            this.stack.add(this.skipLayer);
            // donateFront is drawn as the front of a BiscuitRainPanel, with the "donateBack"
            // animation behind it.
            this.donateLayer = new BiscuitRainPanel(this.charity, new TweenPair(new Tween(695.0f, 695.0f, 3.0f), new Tween(-245.0f, ((Settings2.maxFps * 3) / 4) + 35, 3.0f)), null, null, donateFront, AnimationManager.getAnimation("donateBack", true));
            this.stack.add(this.donateLayer);
        }
    }

    private void showDogPicture(String animation) {
        // Does nothing for a null animation name or when a picture already exists, so the picture
        // is added at most once until it is disposed.
        if (animation != null && this.dogPicture == null) {
            Button ignuh;

            ignuh = new Button(0.0f, 0.0f, animation);
            ignuh.setAnalyticsName("charityDogPicture");
            ignuh.setClickListener(new DogPictureTapListener(this));
            // The picture slides in from x 1000 to 400 at y 220.
            this.picLayout = new TweenPair(new Tween(1000.0f, 400.0f, 3.0f), new Tween(220.0f, 220.0f, 3.0f));
            this.dogPicture = new ItemHolder(this.picLayout, null, null, ignuh, null, this.charity.screen);
            this.stack.add(this.dogPicture);
            // Keep the donate layer drawn above the picture
            if (this.stack.removeValue(this.donateLayer, true)) {
                // Re-adding only when the removal succeeded keeps a null or absent donate layer
                // out of the stack.
                this.stack.add(this.donateLayer);
            }
        }
    }

    /**
     * Uses the shared "genericDog" animation unless the challenge picture has been downloaded; in
     * that case it uses the animation loaded for the challenge id. A null name from that loader
     * leaves the panel without a picture.
     */
    public void setDogPictureFor(CharityInfo challenge) {
        String dogView = "genericDog";
        if (CharityLogic.isPicDownloaded(challenge.picUrl)) {
            dogView = CharityChallengeUpdater.loadChallengeAnimation(challenge.id);
            if (Game.debug) {
                System.out.println("pic is downloaded, anim:" + dogView);
            }
        } else if (Game.debug) {
            System.out.println("pic is not downloaded");
        }
        showDogPicture(dogView);
    }

    public void changeDogPicture(String anim) {
        // Acts only when a picture exists and the name differs; anim must not be null. The new
        // button replaces the item inside the existing holder, so the holder's place in the stack
        // and its tweens are kept.
        if ((this.dogPicture != null) && !anim.equals(this.dogPicture.item.getName())) {
            Button b = new Button(0.0f, 0.0f, anim);
            b.setAnalyticsName("charityDogPicture");
            b.setClickListener(new DogPictureSwapListener(this));
            this.charity.removeButton(this.dogPicture.item);
            this.dogPicture.item.unload();
            // "genericDog" is the fallback animation that setDogPictureFor reuses, so only
            // challenge-specific animations are deleted.
            if (!this.dogPicture.item.getName().equals("genericDog")) {
                AnimationManager.deleteAnimation(this.dogPicture.item.getName(), true);
            }
            // The old position is read before the item is replaced, so the new button lands
            // exactly where the old one was.
            float x = this.dogPicture.item.getX();
            float y = this.dogPicture.item.getY();
            this.dogPicture.item = b;
            this.charity.addButton(b);
            b.load();
            b.setPosition(x, y);
        }
    }

    @Override
    public void dispose() {
        // Clears the screen's shared clouds, introView and overlay references so that
        // CharityCallbacks' null checks skip them after disposal.
        super.dispose();
        this.continueLayer = null;
        this.skipLayer = null;
        this.donateLayer = null;
        if (this.dogPicture != null) {
            this.dogPicture.dispose();
            this.dogPicture = null;
        }
        this.charity.clouds = null;
        this.charity.introView = null;
        this.charity.overlay = null;
    }

    @Override
    public void onShow() {
        TextureAsset challengeText = AnimationManager.getAnimation("charityChallenge", true);
        // The timer widget drops from y 700 to 425 - maxFps*3/4; a maxFps of 60 gives 380. The
        // cloud view below it ends at 360 - 45 = 315.
        float yPosition = 425 - ((Settings2.maxFps * 3) / 4);
        this.charity.introView = new ChallengeTimerWidget(new TweenPair(new Tween(400.0f, 400.0f, 3.0f), new Tween(700.0f, yPosition, 3.0f)), new Tween(1.0f, 1.0f, 1.0f), null, challengeText, this.charity.challengeTracker);
        TextureAsset background = AnimationManager.getAnimation("glassFront", true);
        yPosition = 360 - ((Settings2.maxFps * 3) / 4);


        this.charity.clouds = new CharityView(new TweenPair(new Tween(400.0f, 400.0f, 3.0f), new Tween(700.0f, yPosition, 3.0f)), null, null, background, this.charity.challengeTracker, this.charity.statsPanel);
        // The timer widget is linked to the cloud view before either is pushed onto the stack.
        this.charity.introView.setInfo(this.charity.clouds);
        this.stack.add(this.charity.introView);
        this.stack.add(this.charity.clouds);
        TextureAsset infoBox = AnimationManager.getAnimation("bottomWindow", true);
        this.charity.overlay = new BiscuitBalanceWidget(this.charity, new TweenPair(new Tween(400.0f, 400.0f, 3.0f), new Tween(-240.0f, ((Settings2.maxFps * 3) / 4) + 40, 3.0f)), null, null, infoBox);
        this.stack.add(this.charity.overlay);
        // The panel always opens with the continue button; the donate buttons appear later when
        // showState reports Active.
        showContinueButton();
        // Without a current challenge no picture is shown here; showChallenge can add one later.
        if (CharityChallengeManager.challenge != null) {
            setDogPictureFor(CharityChallengeManager.challenge);
        }
        Button ib = new Button(0.0f, 0.0f, "questionButton");
        ib.setClickListener(new QuestionListener(this));
        // The question button sits at x 70 and rises from y -240 to the screen's panelX value.
        this.stack.add(new ItemHolder(new TweenPair(new Tween(70.0f, 70.0f, 3.0f), new Tween(-240.0f, this.charity.panelX, 3.0f)), null, null, ib, null, this.charity.screen));
    }

    /**
     * Swaps back to the continue state by removing and disposing the donate, skip and video
     * layers, each only if present.
     */
    final void showContinueButton() {
        if (this.donateLayer != null) {
            this.stack.removeValue(this.donateLayer, true);
            this.donateLayer.dispose();
            this.donateLayer = null;
        }
        if (this.skipLayer != null) {
            this.stack.removeValue(this.skipLayer, true);
            this.skipLayer.dispose();
            this.skipLayer = null;
        }
        if (this.videoLayer != null) {
            this.stack.removeValue(this.videoLayer, true);
            this.videoLayer.dispose();
            this.videoLayer = null;
        }
        // The continue layer is created once; repeated calls leave the existing one in place.
        if (this.continueLayer == null) {
            Button continueBtn = new Button(0.0f, 0.0f, "continueButton");
            continueBtn.setClickListener(new DonateCancelListener(this));
            // The continue button rises from y -240 to maxFps*3/4+50; a maxFps of 60 gives 95.
            this.continueLayer = new ItemHolder(new TweenPair(new Tween(660.0f, 660.0f, 3.0f), new Tween(-240.0f, ((Settings2.maxFps * 3) / 4) + 50, 3.0f)), null, null, continueBtn, null, this.charity.screen);
            this.stack.add(this.continueLayer);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (this.picLayout != null) {
            // Starts from the tween's current x so the picture slides from where it is to -1000
            // over 2.0.
            this.picLayout.first = new Tween(this.picLayout.first.value, -1000.0f, 2.0f);
        }
        if (this.charity.outcomeView != null) {
            this.charity.outcomeView.disposeTweens();
        }
    }

    @Override
    public void onTouchDown(float x, float y) {

    }

    public void showVideoButton() {
        if (this.videoLayer == null) {
            float yPosition;

            // The video button sits at y 220 without ads and at y 195 when ads are ready, sliding
            // in from x -400 to 100.
            if (!this.charity.adsReady) {
                yPosition = 220.0f;
            } else {
                yPosition = 195.0f;
            }

            Button videoButton = new Button(0.0f, 0.0f, "videoBiscuits");
            videoButton.setClickListener(new BiscuitScreenListener(this));
            this.videoLayer = new ItemHolder(new TweenPair(new Tween(-400.0f, 100.0f, 3.0f), new Tween(yPosition, yPosition, 3.0f)), null, null, videoButton, null, this.charity.screen);
            this.stack.add(this.videoLayer);
        }
    }

    /**
     * Both hide methods do nothing when their layer is already absent, so they can be called
     * repeatedly.
     */
    public void hideVideoButton() {
        if (this.videoLayer != null) {
            this.stack.removeValue(this.videoLayer, true);
            this.videoLayer.dispose();
            this.videoLayer = null;
        }
    }

    public void hideShareButton() {
        if (this.shareLayer != null) {
            this.stack.removeValue(this.shareLayer, true);
            this.shareLayer.dispose();
            this.shareLayer = null;
        }
    }
}
