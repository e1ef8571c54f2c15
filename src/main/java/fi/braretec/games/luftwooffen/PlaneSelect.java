/*
 * Plane-selection task that ScreenSwitcher drives through the LoadTask callbacks. onFinish sets up
 * the screen: story slides chosen by savegame.s, mission texts, icons, the CharacterSelector, a
 * heart refill and an optional one-time sign-in prompt. Each frame, isDone advances the animation,
 * the heart refresh and the tint and returns finished, which ContinueButtonListener sets; onUpdate
 * draws the screen. onLoad releases what onFinish set up, and onStart returns to the menu. The
 * button listeners reach back through the package-private planesVisible, plane and finished
 * fields.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.FrameAnimation;
import fi.braretec.acetales.common.SlideLoader;
import fi.braretec.framework.Game;
import fi.braretec.framework.LoadTask;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.ButtonGroup;
import fi.braretec.games.luftwooffen.characters.CharacterSelector;
import fi.braretec.games.luftwooffen.missions.MissionManager;
import fi.braretec.utils.MortonCode;

public class PlaneSelect implements LoadTask {
	
	private final GameplayState gameplay;
	private FrameAnimation background;
	private BitmapFont font;
	private BitmapFont smallFont;
	private String t2;
	private String t3;
	private String t4;
	private String s1Text;
	private boolean t2Shifted;
	private boolean t3Shifted;
	private boolean t4Shifted;
	private TextureAsset storyIcon;
	private TextureAsset missionStar;
	private TextureAsset planeOverlay;
	private TextureAsset planeLight;
	private TextureAsset heartIcon;
	private TextureAsset emptyHeartIcon;
	/**
	 * Set false in onFinish and true on the first isDone call; drawing, touch handling and
	 * ContinueButtonListener all wait for it.
	 */
	boolean planesVisible;
	/**
	 * Eased toward red while the selected plane is locked and toward white when it is unlocked;
	 * onUpdate applies it only to the plane light.
	 */
	private final Color tint;
	CharacterSelector plane;
	private final ButtonGroup buttons;
	private final Button continueButton;
	/**
	 * Heart count read from the h1/h2 pair; refreshed every 0.3 s in isDone and on input codes 10
	 * and -123.
	 */
	private int lives;
	private float refreshTimer;
	boolean finished;
	private Button homeButton;
	
	public PlaneSelect(GameplayState state) {
		gameplay = state;
		tint = new Color(1.0f, 1.0f, 1.0f, 1.0f);
		buttons = new ButtonGroup();
		// The continue button sits at x 750 (825 minus 75); the home button sits in the top-left
		// corner at (60, 440).
		continueButton = new Button(825 - 75, 50, "continueButton");
		continueButton.setClickListener(new ContinueButtonListener(this));

		homeButton = new Button(60, 440, "homeButton");
		homeButton.setClickListener(new HomeButtonListener(this));

		buttons.add(homeButton);
		buttons.add(continueButton);

	}
	
	@Override
	public void onStart() {
		Game.getInstance().changeState("menu");
	}
	
	@Override
	public void onLoad() {
		// Tears down what onFinish set up: it disposes the slide animation, resets the font colors
		// and button state, and releases the icon references taken with getAnimation(..., true).
		background.dispose();

		smallFont.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		buttons.reset();
		storyIcon.releaseRef();
		missionStar.releaseRef();
		planeOverlay.releaseRef();
		font.setColor(1, 1, 1, 1);
		plane.drawLock();
		heartIcon.releaseRef();
		emptyHeartIcon.releaseRef();
	}
	
	@Override
	public void onUpdate() {
		final SpriteBatch batch = GraphicsContext.current.beginBatch();

		background.draw(batch);

		// A text that fits on one line (Shifted) is drawn 15 lower than a wrapped one: 275 instead
		// of 290 for the story line.
		if (t2 != null) {
			storyIcon.draw(0, 460, 220 - 35 + 90, 0.7f, 45, batch);

			if (t2Shifted) {
				font.draw(batch, t2, 490, 275, 300, Align.left, true);
			} else {
				font.draw(batch, t2, 490, 290, 300, Align.left, true);
			}
			missionStar.draw(0, 460, 220 - 35 + 70, batch);
		}

		// The two bonus lines stack downward from y 220; when t3 is present, t4 moves 70 lower, to
		// y 150.
		float offset = 220;

		if (t3 != null) {
			if (t3Shifted) {
				font.draw(batch, t3, 490, offset - 15, 300, Align.left, true);
			} else {
				font.draw(batch, t3, 490, offset, 300, Align.left, true);
			}
			missionStar.draw(0, 460, offset - 35, batch);
			offset -= 70;
		}

		if (t4 != null) {
			if (t4Shifted) {
				font.draw(batch, t4, 490, offset - 15, 300, Align.left, true);
			} else {
				font.draw(batch, t4, 490, offset, 300, Align.left, true);
			}
			missionStar.draw(0, 460, offset - 35, batch);
		}
		
		// Before the first isDone call only the Loading... text shows. After it, the buttons, the
		// tinted light, the plane and then its overlay are drawn, so the overlay covers the plane.
		if (!planesVisible) {
			smallFont.draw(batch, this.s1Text, 560, 410);
		} else {
			buttons.draw(batch);
			batch.setColor(tint);
			planeLight.draw(0, 613, 388, batch);
			batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			
			// draw plane
			plane.render(batch);
			planeOverlay.draw(0, 613, 389, batch);
		}
		
		// Five empty slots are drawn at x 500, 540 and so on up to 660, with a filled heart drawn
		// over them for each life. A count above five goes past the slots: 7 lives reach x 740.
		for (int i = 0; i < 5; i++) {
			emptyHeartIcon.draw(0, 40 * i + 500, 30, batch);
		}

		// When ul is nonzero, the filled hearts are replaced by the text Unlimited over the empty
		// slots.
		if (LuftWooffen.savegame.ul == 0) {
			for (int i = 0; i < lives; i++) {
				heartIcon.draw(0, 40 * i + 500, 30, batch);
			}
		} else {
			font.draw(batch, "Unlimited", 500, 50);
		}
		GraphicsContext.current.endBatch();
	}
	
	private float pulseScale;
	private boolean pulsing;
	
	@Override
	public void onFinish() {
		pulseScale = 1;
		pulsing = false;

		planesVisible = false;
		finished = false;

		// An s of 0 falls back to the s1 slides, so 0 and 1 both load s1, and s = 3 loads s3.
		String slideKey = LuftWooffen.savegame.s == 0 ? "s1" : "s" + LuftWooffen.savegame.s;
		background = new FrameAnimation(SlideLoader.loadSlidesByKey(slideKey, false));

		font = FontManager.getFont("popupBoogaloo");
		smallFont = FontManager.getFont("adventureSmall");

		t2 = null;
		t3 = null;
		t4 = null;

		MissionManager.refreshMissions();

		// baseHeight is the wrapped height of one character at width 300, which is a single line;
		// any mission text taller than that wraps.
		final float baseHeight = new GlyphLayout(font, "n", font.getColor(), 300, Align.left, true).height;

		if (MissionManager.storyMission != null) {
			t2 = MissionManager.storyMission.getProgressDescription();

			// A text taller than one line sets its Shifted flag false; a one-line text sets it
			// true and is drawn 15 lower in onUpdate.
			if (new GlyphLayout(font, t2, font.getColor(), 300, Align.left, true).height > baseHeight) {
				t2Shifted = false;
			} else {
				t2Shifted = true;
			}
		}

		if (MissionManager.bonusMission1 != null) {
			t3 = MissionManager.bonusMission1.getDescription();

			if (new GlyphLayout(font, t3, font.getColor(), 300, Align.left, true).height > baseHeight) {
				t3Shifted = false;
			} else {
				t3Shifted = true;
			}
		}

		if (MissionManager.bonusMission2 != null) {
			t4 = MissionManager.bonusMission2.getDescription();

			if (new GlyphLayout(font, t4, font.getColor(), 300, Align.left, true).height > baseHeight) {
				t4Shifted = false;
			} else {
				t4Shifted = true;
			}
		}
		
		s1Text = "Loading...";

		storyIcon = AnimationManager.getAnimation("StoryIcon", true);
		missionStar = AnimationManager.getAnimation("missionStar", true);
		planeOverlay = AnimationManager.getAnimation("selectPlaneOverlay", true);
		planeLight = AnimationManager.getAnimation("selectPlaneLight", true);
		heartIcon = AnimationManager.getAnimation("heartIcon", true);
		emptyHeartIcon = AnimationManager.getAnimation("emptyHeartIcon", true);

		// The selector is kept across visits; each visit only refreshes its contents and places it
		// at x 477.
		if (plane == null) {
			plane = new CharacterSelector();
		}

		plane.refresh();
		plane.setPosition(825 - 348, 338);

		Game.getInstance().platform.getAds().prefetchAds();
		
		// Check heart count
		HeartRegen.refillUntilReady();
		// lives is read after refillUntilReady, so the first frame shows the pair as the refill
		// left it.
		lives = MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2);

		LuftWooffen.checkGetSettings();

		// Game.isBelowCount("askGoogleLogin", 1) gates the prompt, and the pref is incremented
		// before the prompt opens. The dialog uses id -43, which GoogleLoginDialogListener checks.
		if (!LuftWooffen.hideVideoTask && LuftWooffen.adsHandler != null
				&& Game.isBelowCount("askGoogleLogin", 1)) {
			Game.incrementPref("askGoogleLogin");

			ConfirmPopup m = new ConfirmPopup();
			m.setPosition(400, 150);
			Game.getInstance().getScreen().openSubScreen("Sign in to Google Play Game Services?\n\n", -43, m);
			Game.getInstance().getScreen().setListener(new GoogleLoginDialogListener(this));
		}
	}
	
	@Override
	public boolean isDone() {

		if (!planesVisible) {

			planesVisible = true;
		}

		final float dt = Gdx.graphics.getDeltaTime();

		background.update(dt);

		refreshTimer += dt;
		// Every 0.3 s the heart count is read and then refillUntilReady runs, so a refill appears
		// on the next refresh, up to 0.3 s later.
		if (refreshTimer > 0.3f) {
			// update heart count
			lives = MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2);
			HeartRegen.refillUntilReady();

			refreshTimer = 0;
		}

		if (pulsing) {
			pulseScale += dt * 0.7f;

			if (pulseScale > 1.0f) {
				pulseScale = 1;
				pulsing = pulsing ? false : true;
			}
		} else {
			pulseScale -= dt * 0.7f;

			if (pulseScale < 0.6f) {
				pulseScale = 0.6f;
				pulsing = pulsing ? false : true;
			}
		}

		if (planesVisible) {
			buttons.update(dt);
			plane.update(dt);
			// update color
			final float targetG, targetB;
			// For a locked plane, green and blue target 0.00390625 (0.0078125 / 2), giving almost
			// pure red; for an unlocked plane they target 1, giving white. Red is always pulled
			// toward 1.
			if (!plane.isSelectedUnlocked()) {
				targetG = 0.0078125f / 2.0f;
				targetB = 0.0078125f / 2.0f;
			} else {
				targetG = 1.0f;
				targetB = 1.0f;
			}

			// Each channel closes dt * 3 of its remaining gap per frame. At 60 fps that is 5%, so
			// about 95% of a switch settles within one second.
			tint.r += (1.0f - tint.r) * dt * 3.0f;
			tint.g += (targetG - tint.g) * dt * 3.0f;
			tint.b += (targetB - tint.b) * dt * 3.0f;
		}

		return finished;
	}
	
	@Override
	public void onInput(int inputCode, boolean textInput) {

		// Code 1 matches the id of the Buy Airplane? shop popup and reloads the selector's items;
		// code 10 matches the No more lives popup and re-reads the heart count.
		if (inputCode == 1) {
			plane.updateItems();
		} else if (inputCode == 10 || inputCode == -123) {
			lives = MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2);
		}
	}
	
	@Override
	public void onTouchDown(float x, float y) {
		if (planesVisible) {
			// Touch coordinates have a top-left origin, so y is flipped to match drawing: on a
			// 480-high screen, a touch at y 40 becomes 440, the home button's row.
			buttons.onTouchDown(x, Gdx.graphics.getHeight() - y);

			plane.onTouchDown(x, Gdx.graphics.getHeight() - y);
		}
	}
	
	@Override
	public void onTouchDragged(float x, float y) {
		if (planesVisible) {
			buttons.onTouchDragged(x, Gdx.graphics.getHeight() - y);

			plane.onTouchDragged(x, Gdx.graphics.getHeight() - y);
		}
	}
	
	@Override
	public void onTouchUp(float x, float y) {
		if (planesVisible) {
			buttons.onTouchUp(x, Gdx.graphics.getHeight() - y);
			plane.onTouchUp(x, Gdx.graphics.getHeight() - y);
		}
	}
	
}
