/*
 * Builds the charity menu's layout as tweened items on the stack: the continue button, the timer
 * panel, the progress view and a question button. It also owns the dog picture button for its
 * whole life. createDogPicture makes the first picture, and setDogPicture later replaces it with a
 * downloaded image. The panel is constructed before the settings view, and setInfo links them only
 * after both exist.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.acetales.common.CharityChallengeManager;
import fi.braretec.acetales.common.CharityChallengeUpdater;
import fi.braretec.acetales.common.CharityInfo;
import fi.braretec.acetales.common.CharityLogic;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.ItemHolder;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;
import fi.braretec.games.luftwooffen.CharityView;

class CharityDogScreen extends Screen {
	
	final CharityScreen menu;

	/**
	 * Null until a challenge is shown, and null again after dispose.
	 */
	Button dogPicture;

	CharityDogScreen(CharityScreen menu) {
		this.menu = menu;
	}

	@Override
	public void dispose() {
		super.dispose();
		// Removing, unloading and then nulling means a later showChallenge builds a new button
		// instead of reusing an unloaded one.
		if (dogPicture != null) {
			menu.removeButton(dogPicture);
			dogPicture.unload();
			dogPicture = null;
		}
	}

	@Override
	public void build() {
		ItemHolder bchrt = new ItemHolder(
				new TweenPair(new Tween(700f, 700f, 3f), new Tween(-240f, 50f,
						3f)), null, null, menu.continueButton, null, menu);
		stack.add(bchrt);

		// A challenge already cached by the manager is shown at once instead of waiting for a
		// callback.
		if (CharityChallengeManager.challenge != null) {
			showChallenge(CharityChallengeManager.challenge);
        }

		TextureAsset glassFront = AnimationManager.getAnimation("giftBackBox",
				true);
		menu.slider = new ChallengeTimerPanel(menu,
				new TweenPair(new Tween(400f, 400f, 3f), new Tween(700f, 390f,
						3f)), new Tween(1, 1, 1), null, glassFront,
				menu.charityManager);


		menu.gameSettings = new CharityView(new TweenPair(new Tween(400f, 400f,
				3f), new Tween(600f, 288f, 3f)), null, null,
				AnimationManager.getAnimation("glassFront", true),
				menu.charityManager, menu.rankingList);
		
		// Must come after gameSettings is assigned, or the panel would be linked to null.
		menu.slider.setInfo(menu.gameSettings);

		stack.add(menu.slider);
		stack.add(menu.gameSettings);
		Button questionButton = new Button(0f, 0f, "questionButton");
		questionButton.setClickListener(new QuestionClickListener(this));
		stack.add(new ItemHolder(new TweenPair(
				new Tween(720f, 720f, 3f), new Tween(700f, 420f, 3f)), null,
				null, questionButton, null, CharityScreen.instance));
	}

	@Override
	public void onTouchDown(float x, float y) {
	}
	
	public void showChallenge(CharityInfo ch) {
		String dogAnimationId = "genericDog";
		// Without a downloaded picture the shared genericDog animation is used.
		if (CharityLogic.isPicDownloaded(ch.picUrl)) {
			dogAnimationId = CharityChallengeUpdater.loadChallengeAnimation(ch.id);
			if (Game.debug) {
				System.out.println("pic is downloaded, anim:" + dogAnimationId);
			}
		} else {
			if (Game.debug) {
				System.out.println("pic is not downloaded");
			}
		}
		
		createDogPicture(dogAnimationId);
	}
	
	public void setDogPicture(String dogAnimationId) {
		// With nothing to replace there is nothing to swap, and creation is left to showChallenge.
		if (dogPicture == null) {
			return;
		}

		if (dogAnimationId.equals(dogPicture.getName())) {
			return;
		}

		menu.removeButton(dogPicture);
		dogPicture.unload();
		// The genericDog image is left loaded, since it is the shared fallback. Only images for
		// downloaded pictures are released.
		if (!dogPicture.getName().equals("genericDog")) {
			dogPicture.getImage().release();
		}

		dogPicture = new Button(0f, 0f, dogAnimationId);
		dogPicture.setScale(0.6f, 0.6f);
		dogPicture.setAnalyticsName("charityDogPicture");
		dogPicture.setClickListener(new PictureTapListener(this));

		// The position is read before addButton and load and put back afterwards. The timer
		// panel's update then places the picture beside it each frame.
		float px = dogPicture.getX();
		float py = dogPicture.getY();
		menu.addButton(dogPicture);
		dogPicture.load();
		dogPicture.setPosition(px, py);
	}
	
	private void createDogPicture(String dogAnimationId) {
		// Does nothing if a picture exists. Unlike setDogPicture, it does not call load.
		if (dogPicture == null) {
			dogPicture = new Button(0f, 0f, dogAnimationId);
			dogPicture.setScale(0.6f, 0.6f);
			dogPicture.setAnalyticsName("charityDogPicture");
			dogPicture.setClickListener(new PictureCreateListener(this));
			menu.addButton(dogPicture);
		}
	}

}
