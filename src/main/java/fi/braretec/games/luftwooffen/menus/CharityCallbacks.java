/*
 * Receives challenge callbacks and passes each to the matching part of the charity screen. Most
 * handlers null-check the slider and settings view first, because those are only created when the
 * dog screen is built.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.acetales.common.CharityInfo;
import fi.braretec.acetales.common.CharityLogic.CharityChallengeState;
import fi.braretec.acetales.common.CharityView;
import fi.braretec.acetales.common.RankEntry;
import fi.braretec.utils.CountdownTimer;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

class CharityCallbacks implements CharityView {
	
	final CharityScreen menu;
	
	CharityCallbacks(CharityScreen menu) {
		this.menu = menu;
	}

	@Override
	public void showImage(String imageId) {
		// A picture is swapped only once one exists. The first picture comes from showChallenge.
		if (menu.challenge.dogPicture != null && !menu.closing) {
			menu.challenge.setDogPicture(imageId);
		}
		
		if (menu.slider != null) {
			menu.slider.updateProgressText();
		}
	}

	@Override
	public void showState(CharityChallengeState state, Date lastUpdate) {
		if (menu.charityManager != null) {
			if (menu.slider != null) {
				// If no timer has arrived yet, the manager is asked to schedule another refresh
				// based on the last update time.
				if (menu.slider.getChallenge() == null) {
					menu.charityManager.scheduleRefresh(lastUpdate);
				}
				menu.slider.updateProgressText();
			}
			if (menu.gameSettings != null) {
				menu.gameSettings.updateRemaining();
			}
			
			menu.charityManager.ensurePicture();
		}
	}

	@Override
	public void showTimer(CountdownTimer challenge) {
		if (menu.slider != null) {
			menu.slider.setChallenge(challenge);
			menu.slider.updateProgressText();
		}
	}

	@Override
	public void showBiscuit(Future<RankEntry> futureBiscuit) {
		menu.gameSettings.progress.onFetched(futureBiscuit);
	}

	@Override
	public void showChallenge(CharityInfo ch) {
		// Acts only while no picture exists, so later challenge callbacks do not rebuild it.
		if (menu.challenge.dogPicture == null && !menu.closing) {
			menu.challenge.showChallenge(ch);
		}
	}

	@Override
	public void showBiscuits(Future<List<RankEntry>> futureBiscuits) {
		List<RankEntry> entries;
		try {
			// get blocks until the list is ready. If it is interrupted or fails, the old entries
			// stay because clearing happens only after a successful get.
			entries = futureBiscuits.get();
			menu.rankingList.clearEntries();
			for (RankEntry entry : entries) {
				menu.rankingList.addEntry("+" + Integer.toString(entry.rank),
				        entry.name);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}

}
