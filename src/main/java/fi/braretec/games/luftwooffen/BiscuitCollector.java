/*
 * Feeds charity donations into a CharityView one at a time while the charity challenge is active.
 * When nothing is queued, update asks the manager to fetch biscuits about once a second. onFetched
 * receives the result, queues the saved pending amounts and lowers the challenge's remaining count
 * by their sum. update then hands the queued amounts to the view 1 to 1.5 seconds apart.
 */
package fi.braretec.games.luftwooffen;

public class BiscuitCollector
{
	private float timeSinceCollect;
	private float collectDelay;
	private float fetchTimer;
	/**
	 * Unordered libGDX array, so removeIndex(0) moves the last element into slot 0 and amounts are
	 * not handed out in load order.
	 */
	private final com.badlogic.gdx.utils.Array<Integer> pendingBiscuits = new com.badlogic.gdx.utils.Array<Integer>(false, 50);
	private CharityView charityView;
	private fi.braretec.acetales.common.CharityChallengeManager manager;

	public BiscuitCollector(final CharityView chv, final fi.braretec.acetales.common.CharityChallengeManager man)
	{
		charityView = chv;
		manager = man;
	}

	private void collectNext()
	{
		if (pendingBiscuits.size != 0)
		{
			timeSinceCollect = 0;
			int value = pendingBiscuits.removeIndex(0);
			charityView.addDonation(value, false);
			collectDelay = 1 + fi.braretec.framework.Game.random.nextFloat() / 2;
		}
	}

	final void fetchIfActive()
	{
		if (manager.state == fi.braretec.acetales.common.CharityLogic.CharityChallengeState.Active)
		{
			fetchTimer = 1;
			manager.requestTask(fi.braretec.acetales.common.CharityLogic.CharityChallengeTask.FetchBiscuits);
		}
	}

	public void onFetched(final java.util.concurrent.Future<fi.braretec.acetales.common.RankEntry> future)
	{
		try
		{
			final fi.braretec.acetales.common.RankEntry entry = future.get();
			if (entry != null)
			{
				fi.braretec.acetales.common.CharityChallengeManager.challenge.now = entry.rank;
				loadPending(entry.name);
				int m = 0;

				for (final Integer i : pendingBiscuits)
				{
					m += i;
				}
				// The remaining count excludes amounts still queued. For example, rank 20 with
				// pending 3 and 5 gives now = 12.
				fi.braretec.acetales.common.CharityChallengeManager.challenge.now = entry.rank - m;
				charityView.updateRemaining();
			}
		}
		catch (final InterruptedException e)
		{
			e.printStackTrace();
		}
		catch (final java.util.concurrent.ExecutionException e)
		{
			e.printStackTrace();
		}
	}

	public void loadPending(final String savedPending)
	{
		// The literal text "null" counts as nothing saved. Entries are appended to whatever is
		// already queued, and zero, negative or unparsable entries are dropped.
		if (savedPending != null && !savedPending.equals("null"))
		{
			final String[] counts = savedPending.split(",");

			for (final String s : counts)
			{
				try
				{
					int parseInt = Integer.parseInt(s);

					if (parseInt > 0)
					{
						pendingBiscuits.add(parseInt);
					}
				}
				catch (final NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public void update(final float delta)
	{
		if (manager.state == fi.braretec.acetales.common.CharityLogic.CharityChallengeState.Active)
		{
			fetchTimer -= delta;
			if (pendingBiscuits.size > 0)
			{
				timeSinceCollect += delta;
				if (timeSinceCollect > collectDelay)
				{
					collectNext();
				}
			}
			else if (fetchTimer < 0)
			{
				fetchIfActive();
			}
		}
	}
}
