/*
 * A task that requests a rewarded "diamonds" video through a VideoAdRewardListener carrying its
 * amount and kind.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.acetales.common.Availability;
import fi.braretec.framework.Game;

class VideoTask implements Availability {
	final TaskItemFactory factory;
	private final int rewardAmount;
	private final int rewardKind;

	VideoTask(TaskItemFactory pop, int amount, int kind) {
		factory = pop;
		rewardAmount = amount;
		rewardKind = kind;
	}

	@Override
	public boolean isAvailable() {

		Game.getInstance().platform.getAds().requestCredits(new VideoAdRewardListener(this, rewardAmount, rewardKind),"diamonds", true);
		// Returns false so TaskClickListener shows no success message and keeps the row. The
		// reward arrives through the listener instead.
		return false;
	}

	@Override
	public boolean isPending() {
		return false;
	}

}
