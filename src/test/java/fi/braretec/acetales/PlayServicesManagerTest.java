/*
 * Checks how a wish request is handled when the savegame holds zero hearts. A wish that comes from
 * the player's own account is ignored. A wish from another player is first recorded as pending,
 * then cleared once the main looper has run.
 */
package fi.braretec.acetales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.request.GameRequest;

import fi.braretec.framework.TestGame;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.Savegame;
import fi.braretec.utils.MortonCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesManagerTest {

	@Test
	public void wishWithoutHeartsIsDeclinedAndOwnRequestsIgnored() {
		new TestGame();
		LuftWooffen.savegame = new Savegame();
		// Zero hearts are stored as the Morton halves of 0.
		MortonCode none = MortonCode.fromInt(0);
		LuftWooffen.savegame.h1 = none.evenBits;
		LuftWooffen.savegame.h2 = none.oddBits;
		PlayServicesManager manager = new PlayServicesManager(Robolectric.buildActivity(Activity.class).setup().get());
		manager.connect();
		manager.getHelper().g();

		Player me = Games.m.a(manager.getHelper().b());
		manager.onRequestReceived(new GameRequest("own", me, GameRequest.TYPE_WISH, false));
		// The player's own request never becomes pending.
		assertNull(manager.pendingRequestId);

		manager.onRequestReceived(new GameRequest("w1", new Player("p2", "Rex"), GameRequest.TYPE_WISH, false));
		assertEquals("w1", manager.pendingRequestId);
		// Running the posted main-thread work handles the wish and clears its id.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(manager.pendingRequestId);
	}
}
