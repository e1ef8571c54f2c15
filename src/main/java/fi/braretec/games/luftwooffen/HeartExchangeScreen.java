/*
 * Confirmation popup for a heart exchange. Gameplay stays paused while it shows, and its yes and
 * no buttons go to the two handlers above.
 */
package fi.braretec.games.luftwooffen;

/** Confirmation popup for sending or receiving a heart. */
public class HeartExchangeScreen extends ConfirmPopup {

	final boolean				sendingHeart;
	final boolean				previousGameplayFlag;

	public HeartExchangeScreen(boolean sendingHeart) {
		this.sendingHeart = sendingHeart;
		// The old pause flag is saved before pausing is forced on, so either button can restore
		// exactly the earlier state.
		previousGameplayFlag = GameplayState.paused;
		GameplayState.paused = true;
		yesButton.setClickListener(new HeartExchangeOnEnd(this));
		noButton.setClickListener(new HeartExchangeOnClose(this));
	}

	@Override
	public void setArgs(String text, int iconIndex) {
		super.setArgs(text, iconIndex);
	}

}
