/*
 * Unit tests of Player on the real animation data, read through the LWJGL3 file backend with no
 * Robolectric and no graphics. The class setup runs once. Each test then starts from a fresh
 * Savegame, zeroed MissionData counters, new special effects and a new Player registered as
 * GameplayState.player, so hearts and run counters never carry over.
 */
package fi.braretec.games.luftwooffen.characters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;

import fi.braretec.framework.animation.AnimationLoader;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.Savegame;
import fi.braretec.games.luftwooffen.effects.SpecialEffects;
import fi.braretec.games.luftwooffen.effects.EffectSystem;
import fi.braretec.games.luftwooffen.effects.ExplosionEffects;
import fi.braretec.games.luftwooffen.effects.ShockWaveSpawner;
import fi.braretec.games.luftwooffen.level.BirdEnemy;
import fi.braretec.games.luftwooffen.level.DiamondBirdLayer;
import fi.braretec.games.luftwooffen.level.Diamond;
import fi.braretec.games.luftwooffen.level.DiamondBody;
import fi.braretec.games.luftwooffen.missions.MissionData;
import fi.braretec.games.luftwooffen.powerups.ActivePowerup;
import fi.braretec.games.luftwooffen.powerups.Powerup;
import fi.braretec.utils.MortonCode;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The player's pickups and collisions, on the game's real animation library (no GL needed). */
public class PlayerTest {
	private Player player;

	@BeforeClass
	public static void library() throws Exception {
		Gdx.files = new Lwjgl3Files();
		AnimationLoader.loadAsync("textures", null);
		AnimationLoader.loadFile("animations");
		File dir = Files.createTempDirectory("player").toFile();
		// The LuftWooffen is built only so its prefs can be set to a file in the new temporary
		// directory; the object itself is not kept.
		new LuftWooffen(800, 480, null, null).prefs = new Lwjgl3Preferences(new Lwjgl3FileHandle(new File(dir, "prefs"), FileType.Absolute));
	}

	@Before
	public void player() {
		LuftWooffen.savegame = new Savegame();
		// The MissionData constants keep their values between tests, and the tests assert on run
		// counts such as diamondsInOneGame, so every counter is set back to 0.
		for (MissionData data : MissionData.values()) data.setValue(0);
		GameplayState.specialEffects = new SpecialEffects();
		player = new Player();
		GameplayState.player = player;
		ActivePowerup.createAll();
		player.respawnAt(0, 300, 1, true);
	}

	private static int hearts() {
		return MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2);
	}

	@Test
	public void biscuitsAreSavedAndCountedForTheRun() {
		player.collectBiscuit();
		player.collectBiscuit();
		assertEquals(2, MortonCode.combine(LuftWooffen.savegame.b1, LuftWooffen.savegame.b2));
		assertEquals(2, MissionData.biscuitsInOneGame.getValue());
	}

	@Test
	public void diamondsScoreTimesTheComboAndTenMakeTheNextCombo() {
		DiamondBody diamond = new DiamondBody();
		// At combo 1, nine pickups score 9 × 10 = 90. The tenth raises the combo to 2, and the
		// score then reads 110, so that pickup scored 20 and added 2 to diamondsInOneGame (9 + 2 =
		// 11).
		for (int i = 0; i < 9; i++) player.onPickup(diamond);
		assertEquals(1, player.getComboCount());
		assertEquals(90, player.getScore());
		assertEquals(9, MissionData.diamondsInOneGame.getValue());
		player.onPickup(diamond); // the tenth raises the combo to 2
		assertEquals(2, player.getComboCount());
		assertEquals(110, player.getScore());
		assertEquals(11, MissionData.diamondsInOneGame.getValue());
	}

	@Test
	public void aDiamondTheFlightMeetsForManyFramesIsPickedUpOnce() {
		Diamond diamond = new Diamond();
		// The bounds are moved onto the player and the diamond is placed on the same point, so all
		// five updates overlap; a count of 1 shows that only the first overlap is a pickup.
		player.getBounds().moveTo(player.getPosition());
		diamond.translate(player.getX(), player.getY());
		for (int i = 0; i < 5; i++) diamond.updateElement(0.016f);
		assertEquals(1, MissionData.diamondsInOneGame.getValue());
	}

	@Test
	public void aCrashedPlaneIsNoLongerPushedByTheBirdItHit() {
		GameplayState.explosionEffects = new ExplosionEffects();
		GameplayState.shockWaves = new ShockWaveSpawner();
		GameplayState.effectSystem = new EffectSystem();
		GameplayState.diamondBirds = new DiamondBirdLayer();
		GameplayState.diamondBirds.load();
		BirdEnemy bird = new BirdEnemy();
		player.getBounds().moveTo(player.getPosition());
		// The bird starts 200 units behind the player. After five frames the velocity of -150
		// shows that the crash pushed the plane once and the later frames added nothing.
		bird.translate(player.getX() - 200, player.getY());
		for (int i = 0; i < 5; i++) bird.updateElement(0.016f);
		assertTrue(player.isDead());
		assertEquals("pushed back once, by the hit", -150, player.getVelocity().x, 0.01f);
	}

	@Test
	public void aHitCostsAHeartUnlessTheSphereProtects() {
		// Three hearts are written as split bits. With the sphere on, a bird hit leaves the player
		// alive with 3; after the flag is cleared, the same hit kills and leaves 2.
		LuftWooffen.savegame.h1 = MortonCode.fromInt(3).evenBits;
		LuftWooffen.savegame.h2 = MortonCode.fromInt(3).oddBits;
		player.addPowerup(Powerup.InvulnerableSphere);
		assertEquals(1, MissionData.powerupsInOneGame.getValue());
		assertTrue(ActivePowerup.invulnerableSphere.invulnerable);
		player.onObstacleHit(Player.CollisionSound.BIRD);
		assertFalse(player.isDead());
		assertEquals(3, hearts());

		ActivePowerup.invulnerableSphere.invulnerable = false;
		player.onObstacleHit(Player.CollisionSound.BIRD);
		assertTrue(player.isDead());
		assertEquals(2, hearts());
	}
}
