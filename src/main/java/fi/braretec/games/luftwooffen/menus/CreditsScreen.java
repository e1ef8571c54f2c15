/*
 * Credits panel inside the continue menu. It reads credits.xml, finds the "textroll" element and
 * adds one CreditLine per text element, with a Wall of Fame heading and two labels inserted in the
 * sequence. After the list is built, it becomes the owner's touch handler and is pre-scrolled.
 * Each update then keeps the list pinned to this item's animated position while scrolling it
 * upward.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

class CreditsScreen extends ScreenItem {

	final ContinueMenu owner;
	private final ScrollListWrapper list;

	public CreditsScreen(ContinueMenu aceFighterMenu, TweenPair p, Tween transitionTween1, Tween transitionTween2,
			TextureAsset background) {
		super(p, transitionTween1, transitionTween2, background);

		this.owner = aceFighterMenu;
		this.list = new ScrollListWrapper(ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromTop);

		FastXMLReader reader = new FastXMLReader();
		XmlElement root = reader.parseStream(Gdx.files.internal("credits.xml").read())
				.findDescendant("textroll");
		
		// With no "textroll" element, the list stays empty and is never registered as the owner's
		// touch handler.
		if (root != null) {
			this.list.getScrollList().setItemSize(600, 40);
			
			int counter = 0;
			
			// Each child of the first child is a group that supplies the font and color (white by
			// default) for all the lines nested under it.
			for (XmlElement e : root.getFirstChild()) {
				String font = e.getAttribute("font");
				String color = e.getStringAttribute("col", "ffffff");

				for (XmlElement l : e.getFirstChild()) {
					counter++;
					
					// the wall of fame goes after the fourth credit line
					if (counter == 5) {
						// counter equals 5 only once, so this heading and its labels are inserted
						// a single time.
						this.list.addWidget(new CreditLine("adventure", "ffffff", "Wall of Fame"));

						this.list.addWidget(new TextLabel("wallfamealex", "Alex Sample"));
						this.list.addWidget(new TextLabel("wallfamejordan", "Jordan Example"));
					}
					
					this.list.addWidget(new CreditLine(font, color, l.getText()));
				}
			}

			this.registerList();

			this.list.getScrollList().setSpacing(500);
			// Forty steps of 0.016 seconds, each at velocity -16, advance the list before it is
			// shown.
			for (int i = 0; i < 40; i++) {
				this.list.getScrollList().setVelocityY(-16);
				this.list.scrollTo(0.016f);
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float stateTime) {
		this.list.draw(batch);
	}

	public void registerList() {
		owner.touchHandler = this.list;
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		
		// x and y come from ScreenItem, so the list follows the item's transition tweens.
		this.list.getScrollList().setScrollPosition(x, y);
		// The velocity scales with the frame time, giving 0.8 at 60 frames per second.
		this.list.getScrollList().setVelocityY(50 * deltaTime);
	}

}
