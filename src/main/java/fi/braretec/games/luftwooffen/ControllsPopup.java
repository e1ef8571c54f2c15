/*
 * Shows the eight flight-control choices as hint buttons in a vertical scroll list over a
 * half-dimmed screen. The button whose index equals savegame.c is marked pressed. Each hint names
 * one or more ControlType values. Their animations are loaded into the enum constants on show and
 * released on hide, so onShow must come before onHide. Touches go to the list with y flipped
 * against the screen height, while the panel gets raw coordinates and closes the popup when
 * tapped.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.PopupPanel;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.screen.ChoiceScreen;
import fi.braretec.framework.screen.ScrollList;

/**
 * Lets the player choose the flight controls; the chosen index is kept in savegame.c
 * (GameplayState.setControlType 1..8).
 */
public class ControllsPopup extends ChoiceScreen {

	/**
	 * Each constant holds the animation it is drawn with. Enum constants are single shared
	 * objects, so anim is shared by every popup and stays null until the first onShow.
	 */
	public enum ControlType {
		Tap("controlTap"), Arrows("controlArrows"), Button("controlButton"), Slider("controlSlider"), Pedals("controlPedals");

		private final String animName;
		TextureAsset anim;

		ControlType(String animName) {
			this.animName = animName;
		}
	}

	final BitmapFont titleFont;
	final BitmapFont labelFont;
	private final ScrollList list;
	private final ControlsHintButton[] hints;
	private final PopupPanel panel = new PopupPanel(400, 240, 400);

	public ControllsPopup() {
		super(null, null, null);
		titleFont = FontManager.getFont("boogaloo");
		labelFont = FontManager.getFont("blackRose");
		Rectangle2 listSize = new Rectangle2(165, 80, 465, 360);
		Rectangle2 viewPort = new Rectangle2(0, 40, Settings2.toScreenX(500), Settings2.toScreenY(420));
		list = new ScrollList(listSize, viewPort, ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromTop);
		// Rows are as wide as listSize (465), and each of the eight rows takes 100 of height.
		list.setItemSize(465, 100);
		// Indices run 1 to 8 in list order. The same ControlType may serve several rows, as Pedals
		// does for 7 and 8.
		hints = new ControlsHintButton[] {
				new ControlsHintButton(this, "Tap to climb", 1, ControlType.Tap),
				new ControlsHintButton(this, "Up and down arrows", 2, ControlType.Arrows),
				new ControlsHintButton(this, "Hold the button to climb", 3, ControlType.Button),
				new ControlsHintButton(this, "Tap to climb, button for powers", 4, ControlType.Tap, ControlType.Button),
				new ControlsHintButton(this, "Tap to climb, slider for speed", 5, ControlType.Tap, ControlType.Slider),
				new ControlsHintButton(this, "Tap, slider and button", 6, ControlType.Tap, ControlType.Slider, ControlType.Button),
				new ControlsHintButton(this, "Pedals, up on the left", 7, ControlType.Pedals),
				new ControlsHintButton(this, "Pedals, up on the right", 8, ControlType.Pedals) };
		for (ControlsHintButton hint : hints) {
			list.addItem(hint);
		}
	}

	@Override
	protected void onShow() {
		for (ControlType type : ControlType.values()) {
			type.anim = AnimationManager.getAnimation(type.animName, true);
		}
		// Only a hint whose index matches the saved choice is pressed. A saved value outside 1..8
		// leaves every hint unpressed.
		for (ControlsHintButton hint : hints) {
			hint.pressed = hint.controlIndex == LuftWooffen.savegame.c;
		}
	}

	@Override
	protected void onHide() {
		for (ControlType type : ControlType.values()) {
			type.anim.releaseRef();
		}
	}

	@Override
	public void dispose() {
		waiting = false;
		panel.disposeFrames();
	}

	@Override
	public void draw() {
		graphics.fillScreenWithAlpha(0.5f);
		SpriteBatch batch = graphics.beginBatch();
		panel.render(batch);
		list.draw(batch);
		graphics.endBatch();
	}

	@Override
	protected void onUpdate(float delta) {
		list.update(delta);
	}

	@Override
	protected void onTouchDown2(float x, float y) {
		// The list gets y flipped against the screen height, so a touch at y 0 on a 480-high
		// screen reaches it as 480.
		list.onTouchDown(x, Gdx.graphics.getHeight() - y);
	}

	@Override
	public void onTouchDragged2(float x, float y) {
		list.onTouchDragged(x, Gdx.graphics.getHeight() - y);
	}

	@Override
	protected void onTouchUp2(float x, float y) {
		list.onTouchUp(x, Gdx.graphics.getHeight() - y);
		// The panel receives the unflipped y, unlike the list.
		panel.onTouchUp(x, y);
		if (panel.isTapped()) {
			// Clearing waiting ends the popup, as dispose also does.
			waiting = false;
			GameSounds.buttonClick.play();
			panel.disposeFrames();
		}
	}
}
