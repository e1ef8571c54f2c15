/*
 * Runs on the executor and waits for the server's answer to a donation. An accepted result
 * replaces the saved donated total with the server's score. A result marked updated but not
 * accepted, an interruption or a failed submission gives the biscuits back. Any other result
 * changes nothing.
 */
package fi.braretec.games.luftwooffen;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import fi.braretec.acetales.common.ScoreSubmission;
import fi.braretec.utils.MortonCode;

class DonationResultTask implements Runnable {
	final DonateClickListener owner;
	private final Future future;
	private final int donated;

	DonationResultTask(DonateClickListener owner, Future future, int donated) {
		this.owner = owner;
		this.future = future;
		this.donated = donated;
	}

	@Override
	public void run() {
		try {
			ScoreSubmission result = (ScoreSubmission) this.future.get();

			if (result.accepted) {
				LuftWooffen.savegame.biscuitsDonated = result.score;
			} else if (result.updated) {
				refundDonation();
			}
		} catch (InterruptedException e) {
			refundDonation();
			// Restores the interrupt flag after the refund so the executor can see it.
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
			e.printStackTrace();
			refundDonation();
		}
	}

	/**
	 * Adds to the current balance rather than restoring the old one, so biscuits earned in the
	 * meantime are kept: 3 earned plus 20 refunded gives 23.
	 */
	private void refundDonation() {
		// give the donated biscuits back to the player
		MortonCode current = MortonCode.fromInt(MortonCode.combine(
				LuftWooffen.savegame.b1,
				LuftWooffen.savegame.b2) + this.donated);
		LuftWooffen.savegame.b1 = current.evenBits;
		LuftWooffen.savegame.b2 = current.oddBits;
	}
}
