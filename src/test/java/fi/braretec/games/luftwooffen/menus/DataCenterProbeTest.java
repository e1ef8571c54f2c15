package fi.braretec.games.luftwooffen.menus;

import com.app.backend.api.AceBackendClientBuilder;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import fi.braretec.acetales.GameHarness;
import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ScreenStack;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DataCenterProbeTest {
	@Test
	public void probe() throws Exception {
		GameHarness.start("menu");
		new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build().donateBiscuits("rex-key", "Rex", 300, 0).execute();
		Thread.sleep(2000);
		GameHarness.onGame(() -> { ScreenStack.pendingState = "dataCenter"; Game.getInstance().getCurrentState().getScreen().getClass(); return null; });
		Field f = ScreenStack.class.getDeclaredField("activeScreen");
		f.setAccessible(true);
		Field e = RankingList2.class.getDeclaredField("entries");
		e.setAccessible(true);
		for (int i = 0; i < 16; i++) {
			Thread.sleep(700);
			System.out.println("DBG " + GameHarness.onGame(() -> {
				Object a = f.get(Game.getInstance().getCurrentState().getScreen());
				String s = String.valueOf(a);
				if (a instanceof CharityScreen) {
					CharityScreen c = (CharityScreen) a;
					s += " " + c.charityManager.state + " entries=" + ((com.badlogic.gdx.utils.Array) e.get(c.rankingList)).size + " dog=" + (c.challenge.dogPicture == null ? null : c.challenge.dogPicture.getName()) + " rem=" + (c.gameSettings == null ? null : c.gameSettings.remainingText);
				}
				return s;
			}));
			if (i == 10) GameHarness.tap(700, 430);
		}
	}
}
