/*
 * Popup that lays five social buttons out in a row and passes each click to its own platform
 * action. All buttons sit at y 260, spaced 90 apart in x starting at 220. Drawing dims the screen
 * and renders the confirm button plus the added buttons.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.screen.Button;

public class SocialMenuScreen extends MessagePopup{

	/**
	 * Sign-out takes the fifth slot: 220 + 4 × 90 = 580. The others are achievements at 220,
	 * leaderboard at 310, inbox at 400 and send heart at 490.
	 */
	private final Button signOutButton = new Button(220f + 4f * 90f, 260f, "signoutButton");
	private final Button achievementsButton;
	private final Button leaderboardButton;
	private final Button inboxButton;
	private final Button sendHeartButton;

	public SocialMenuScreen() {
		signOutButton.setClickListener(new SignOutAction(this));
		addButton(signOutButton);
		achievementsButton = new Button(220f, 260f,  "achievemntsButton");
		achievementsButton.setClickListener(new AchievementsAction(this));
		addButton(achievementsButton);
		leaderboardButton = new Button(220f + 1f * 90f, 260f,  "leaderboardButton");
		leaderboardButton.setClickListener(new LeaderboardAction(this));
		addButton(leaderboardButton);
		inboxButton = new Button(220f + 2f * 90f, 260f,  "inboxButton");
		inboxButton.setClickListener(new InboxAction(this));
		addButton(inboxButton);
		sendHeartButton = new Button(220f + 3f * 90f, 260f,  "sendHeartButton");
		sendHeartButton.setClickListener(new SendHeartAction(this));
		addButton(sendHeartButton);
	}

	@Override
	public void setArgs(String text, int iconIndex_ignored) {
		super.setArgs(text, iconIndex_ignored);
		this.message = text;
		float htemp = new GlyphLayout(font, message, font.getColor(), 420, Align.left, true).height;
		confirmButton.setPosition(posX, posY);
		// Text height is fixed at 100, so updateLayout always gets 150, whatever the message
		// length.
		textHeight = 100;
		confirmButton.updateLayout(textHeight + 50);
	}
	
	@Override
	public void draw() {
		// Fills the screen at half alpha before drawing, then renders both the confirm button and
		// the row of buttons in a single batch.
		graphics.fillScreenWithAlpha(0.5f);
		SpriteBatch batch = graphics.beginBatch();
		confirmButton.render(batch);
		renderButtons();
		graphics.endBatch();
	}
}
