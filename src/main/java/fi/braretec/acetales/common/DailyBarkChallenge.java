/*
 * Keeps one shared daily-paper state. pollReady is called repeatedly to fetch the daily board in
 * the background, the setters supply picture names and texts, and buildSlides lays out one page
 * from all of them. buildSlides iterates over topDogs, so it should only be called after pollReady
 * has returned true.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import fi.braretec.acetales.common.Leaderboard.LeaderBoardList;
import fi.braretec.framework.animation.AnimationManager;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** The daily "paper": a slide naming today's top dogs from the game server's daily leaderboard. */
public class DailyBarkChallenge {

	/**
	 * Centered is the only option, and BarkText checks for it to centre its text.
	 */
	public enum TextOptions {
		Centered
	}

	private static DailyBarkChallenge instance;

	/**
	 * Holds the fetch that is still running. It is cleared once its result is taken, so the next
	 * poll starts a new fetch.
	 */
	private Future<List<LeaderboardEntry>> pending;
	/**
	 * Holds the last board received. It is kept while a newer fetch runs and becomes null when a
	 * fetch fails.
	 */
	private List<LeaderboardEntry> topDogs;
	private String pictureName;
	private String footerNote;
	private String fallbackPicture;
	private String fallbackTitle;
	private String signature;
	private float slideOffset;

	public static DailyBarkChallenge getInstance() {
		// The instance is created on the first call and the same one is returned after that.
		if (instance == null) {
			instance = new DailyBarkChallenge();
		}
		return instance;
	}

	/** starts fetching the daily board if needed; true once it has dogs to show */
	public boolean pollReady(ServerClient service) {
		// Trace: the first poll starts the fetch and returns false. Later polls return false until
		// the fetch is done, then take the list and return true if it has rows. The poll after
		// that starts another fetch but still returns true from the kept list.
		if (pending == null) {
			pending = service.fetchLeaderboardFor(LeaderBoardList.Now.toString());
		} else if (pending.isDone()) {
			try {
				topDogs = pending.get();
			} catch (InterruptedException e) {
				topDogs = null;
			} catch (ExecutionException e) {
				topDogs = null;
			}
			pending = null;
		}
		return topDogs != null && !topDogs.isEmpty();
	}

	public void setPictureName(String pictureName) {
		this.pictureName = pictureName;
	}

	public void setFooterNote(String footerNote) {
		this.footerNote = footerNote;
	}

	public void setFallbackPicture(String fallbackPicture) {
		this.fallbackPicture = fallbackPicture;
	}

	public void setFallbackTitle(String fallbackTitle) {
		this.fallbackTitle = fallbackTitle;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setSlideOffset(float slideOffset) {
		this.slideOffset = slideOffset;
	}

	public Array<Element> buildSlides() {
		// The Array is unordered with room for one, because only one page is added.
		Array<Element> slides = new Array<Element>(false, 1);
		ElementGroup page = new ElementGroup(slideOffset);
		page.setBackground(AnimationManager.getAnimation(pictureName, true));
		page.addImage(fallbackTitle, 400, 400);
		page.addImage(fallbackPicture, 220, 220);
		int place = 0;
		// Only the first three dogs are shown, at heights 300, 250 and 200, in the form "1. name
		// score".
		for (LeaderboardEntry dog : topDogs) {
			if (place == 3)
				break;
			page.addBark((place + 1) + ". " + dog.name + "  " + dog.score, "adventure", Color.BLACK, 400, 300 - place * 50, 350);
			place++;
		}
		page.addImage(footerNote, 400, 70);
		page.addImage(signature, 650, 130);
		slides.add(page);
		return slides;
	}
}
