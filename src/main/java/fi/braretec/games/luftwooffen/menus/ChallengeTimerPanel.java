/*
 * Draws the charity challenge status strip: one line that depends on connectivity and challenge
 * state, a progress count above it, and the dog picture when a challenge exists. The constructor
 * seeds the displayed count from the manager's static challenge. Each update then steps that count
 * up by one toward the real value, so a jump in progress plays as a short count-up. The font,
 * icons, state and timer used in draw are inherited fields.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.CharityChallengeManager;
import fi.braretec.acetales.common.CharityLogic.CharityChallengeState;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.TweenPair;
import fi.braretec.framework.screen.Tween;
import fi.braretec.games.luftwooffen.ChallengeTimerWidget;

class ChallengeTimerPanel extends ChallengeTimerWidget {
	
	/**
	 * The screen that owns the dog picture and the settings view that this panel reads.
	 */
	final CharityScreen menu;
	
	private String progressText = "";
	/**
	 * The count currently shown, which trails the challenge's now value and never runs past it.
	 */
	private int displayedCount;

	public ChallengeTimerPanel(CharityScreen menu, TweenPair position,
			Tween visibility, Tween rotation, TextureAsset clockAsset,
			CharityChallengeManager manager) {
		super(position, visibility, rotation, clockAsset, manager);
		this.menu = menu;
		// With no challenge loaded yet, progressText stays empty until a callback or update fills
		// it.
		if (CharityChallengeManager.challenge != null) {
			displayedCount = CharityChallengeManager.challenge.now;
			updateProgressText();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float elapsed) {
		effect.draw(0f, x, y - 21f, batch);
		float by = y - 23f;
		float bx = x+110;
		// NoInternet is checked before the timer, so it wins even when an old timer is still set.
		if (challengeStatus.state == CharityChallengeState.NoInternet) {
			font.draw(batch, "This feature needs internet", bx-150, by);
		} else if (challenge == null) {
			if (!Game.getInstance().platform.getNetwork().isConnected()) {
				font.draw(batch, "This feature needs internet", bx-150, by);
			} else if (challengeStatus.state == CharityChallengeState.Fetching) {
				// The frame delta is read from Gdx rather than the elapsed argument. The cast
				// binds before %, so 2.7 seconds gives 2 % 4 + 1 = 3 dots and 4.1 seconds gives 1
				// dot.
				loadingTime += Gdx.graphics.getDeltaTime();
				// one to four dots cycling once per second
				int frame = (int) loadingTime % 4 + 1;
				font.draw(batch, "loading current challenge", bx-150, by);
				String dots = "";
				for (int i = 0; i < frame; i++) {
					dots += ".";
				}
				font.draw(batch, dots, bx+150, by);
			} else {
				font.draw(batch, "oops, something went wrong", bx-150, by);
			}
		} else {
			if (challengeStatus.state == CharityChallengeState.Active) {
				if (showingTimer) {
					clockIcon.draw(0, bx + 20, by - 25, batch);
					font.draw(batch, "Time left ", bx - 150, by);
					font.draw(batch, challenge.toString(), bx + 50, by);
				} else {
					font.draw(batch, "Still to go", bx - 150, by);
					// gameSettings is assigned after this panel is constructed, so it can still be
					// null here.
					if (menu.gameSettings != null) {
						font.draw(batch, menu.gameSettings.remainingText, bx + 50,
						        by);
					}
					biscuitIcon.draw(0, bx + 20, by - 25, batch);

				}
				font.draw(batch, progressText, bx - 150, by + 48);
			} else if (challengeStatus.state == CharityChallengeState.Ended) {
				clockIcon.draw(0, bx + 20, by - 25, batch);
				font.draw(batch, "Has Ended ", bx - 150, by);
				font.draw(batch, "00:00:00", bx + 50, by);
				font.draw(batch, progressText, bx - 150, by + 48);
			} else {
				clockIcon.draw(0, bx + 20, by - 25, batch);
				font.draw(batch, "Next Starts ", bx - 150, by);
				font.draw(batch, challenge.toString(), bx + 50, by);
			}

			if (menu.challenge.dogPicture != null) {
				menu.challenge.dogPicture.drawAtOrigin(batch);
			}
		}
	}
	
	@Override
	public void update(float elapsed) {
		super.update(elapsed);
		if (menu.challenge.dogPicture != null) {
			menu.challenge.dogPicture.setPosition(x - 180f, y + 1f);
		}
		// Each frame adds one. If now goes from 10 to 13, the next three frames show 11, 12 and
		// 13.
		if (CharityChallengeManager.challenge != null && CharityChallengeManager.challenge.now > displayedCount) {
			displayedCount++;
			updateProgressText();
		}
	}
	
	final void updateProgressText() {
		if (CharityChallengeManager.challenge == null) {
			return;
		}
		// %,d uses the default locale's grouping, so in an English locale 12345 of 50000 reads
		// "12,345 / 50,000".
		progressText = String.format("%,d", displayedCount) + " / "
		        + String.format("%,d", CharityChallengeManager.challenge.target);
	}

}
