/*
 * Drives CharityChallengeManager with proxies for its view and server client and records every
 * state passed to showState. TestGame.online decides whether the network is up. Each test feeds in
 * CharityInfo objects whose start and end are offsets from the current time. The tests cover the
 * first fetch, active, completed, failed and future challenges, and the offline state.
 */
package fi.braretec.acetales.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import fi.braretec.acetales.common.CharityLogic.CharityChallengeOutcome;
import fi.braretec.acetales.common.CharityLogic.CharityChallengeState;
import fi.braretec.framework.TestGame;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class CharityChallengeManagerTest {
	private static final long HOUR = 3600 * 1000;
	private final List<Object> shownStates = new ArrayList<Object>();
	private CharityChallengeManager manager;

	@Before
	public void setUp() {
		new TestGame();
		TestGame.online = true;
		// The current challenge is static, so each test starts with it cleared.
		CharityChallengeManager.challenge = null;
		CharityView view = (CharityView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { CharityView.class },
				(proxy, method, args) -> method.getName().equals("showState") ? shownStates.add(args[0]) : null);
		ServerClient api = (ServerClient) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ServerClient.class },
				(proxy, method, args) -> null);
		manager = new CharityChallengeManager(view, api, false);
	}

	/**
	 * Offsets are milliseconds from now: -HOUR and HOUR give a challenge that began an hour ago
	 * and ends in an hour.
	 */
	private static CharityInfo challenge(String id, long startOffset, long endOffset, int now, int target) {
		CharityInfo info = new CharityInfo();
		long time = System.currentTimeMillis();
		info.id = id;
		info.created = new Date(time);
		info.startsAt = time + startOffset;
		info.endsAt = time + endOffset;
		info.now = now;
		info.target = target;
		return info;
	}

	@Test
	public void fetchesFirstThenFollowsTheChallengeItIsGiven() {
		assertEquals(CharityChallengeState.Fetching, manager.state);
		// A new manager starts in Fetching with one task queued.
		assertEquals(1, manager.runningTasks.size);

		// The challenge is running, at 10 of 100, so the state is Active with an Undetermined
		// outcome.
		manager.applyChallenge(challenge("c1", -HOUR, HOUR, 10, 100));
		assertEquals(CharityChallengeState.Active, manager.state);
		assertEquals(CharityChallengeOutcome.Undetermined, manager.outcome);
		assertSame(CharityChallengeState.Active, shownStates.get(shownStates.size() - 1));
		assertNotNull(manager.refreshTimer);

		// 10 + 90 reaches the target of 100, so the next refresh ends the challenge as Completed.
		manager.addProgress(90);
		manager.refresh();
		assertEquals(CharityChallengeState.Ended, manager.state);
		assertEquals(CharityChallengeOutcome.Completed, manager.outcome);
	}

	@Test
	public void endedShortOfTargetFailsAndFutureOneWaits() {
		// This challenge ended an hour ago at 10 of 100, so it is Failed.
		manager.applyChallenge(challenge("c2", -2 * HOUR, -HOUR, 10, 100));
		assertEquals(CharityChallengeState.Ended, manager.state);
		assertEquals(CharityChallengeOutcome.Failed, manager.outcome);

		// While the static challenge is set, a challenge that starts in an hour leaves the state
		// at Ended and sets the expiry timer.
		manager.applyChallenge(challenge("c3", HOUR, 2 * HOUR, 0, 100));
		assertEquals(CharityChallengeState.Ended, manager.state);
		assertNotNull(manager.expiryTimer);

		// Once the static challenge is cleared, the same future challenge applies as
		// WaitingToStart.
		CharityChallengeManager.challenge = null;
		manager.applyChallenge(challenge("c3", HOUR, 2 * HOUR, 0, 100));
		assertEquals(CharityChallengeState.WaitingToStart, manager.state);
	}

	@Test
	public void withoutNetworkItWaitsForInternet() {
		// With online false, refresh goes to NoInternet.
		TestGame.online = false;
		manager.refresh();
		assertEquals(CharityChallengeState.NoInternet, manager.state);
	}
}
