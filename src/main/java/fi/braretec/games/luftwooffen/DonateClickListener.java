/*
 * Handles the donate button. With no biscuits or no active challenge, it only sets the screen's
 * timer to 2 and plays a click. Otherwise it submits the whole balance and updates local stats,
 * the clouds and the biscuit shower. It then zeroes the balance and hands the pending result to
 * DonationResultTask on the executor.
 */
package fi.braretec.games.luftwooffen;

import java.util.concurrent.Future;

import fi.braretec.acetales.common.CharityLogic;
import fi.braretec.acetales.common.ScoreSubmission;
import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.missions.MissionData;
import fi.braretec.utils.MortonCode;

class DonateClickListener implements ClickListener {
	final BiscuitRainPanel owner;

	DonateClickListener(BiscuitRainPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {

		this.owner.owner.clicked = true;
		// The balance is read once here, and this value is both submitted and kept for a possible
		// refund.
		int biscuits = MortonCode
				.combine(LuftWooffen.savegame.b1, LuftWooffen.savegame.b2);
		if ((biscuits == 0) || (this.owner.owner.challengeTracker.state != CharityLogic.CharityChallengeState.Active)) {
			this.owner.owner.timer = 2.0F;
			GameSounds.buttonClick.play();
		} else {
			this.owner.owner.timer = -1.0F;
			GameSounds.donateBiscuit.play();

			// Post-increment: the submission carries the count before this donation. The stats
			// entry below stores that count plus one, matching the new savegame value.
			int donationNum = LuftWooffen.savegame.donations++;
			Future<ScoreSubmission> results = ((LuftWooffen) Game.getInstance()).service.submitDonation(LuftWooffen.savegame.playerName, biscuits, donationNum);

			Game.getInstance().getStats().putString("charity", "donations", Integer.toString(donationNum + 1));
			// The stats running total grows by this donation; for example, 120 stored plus 30
			// donated writes 150.
			int newTotalBiscuits = Game.getInstance().getStats().getInt("charity", "biscuits") + biscuits;
			Game.getInstance().getStats().putString("charity", "biscuits", Integer.toString(newTotalBiscuits));

			this.owner.owner.clouds.addDonation(biscuits, true);
			this.owner.owner.clouds.showThankYou();

			this.owner.spawnBiscuits(biscuits);

			LuftWooffen.savegame.biscuitsDonated += biscuits;
			MissionData.totalBiscuitsDonated.setValueIfHigher(LuftWooffen.savegame.biscuitsDonated);
			// The balance is cleared by storing the split form of 0 into both savegame halves. The
			// overlay text is then refreshed so the widget stops showing the old count.
			MortonCode savedBiscuits = MortonCode.fromInt(0);
			LuftWooffen.savegame.b1 = savedBiscuits.evenBits;
			LuftWooffen.savegame.b2 = savedBiscuits.oddBits;
			this.owner.owner.overlay.refreshText();

			Game.runOnExecutor(new DonationResultTask(this, results, biscuits));
		}
	}
}
