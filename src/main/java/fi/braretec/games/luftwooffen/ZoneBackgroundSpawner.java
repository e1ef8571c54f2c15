/*
 * Turns one zone background entry into level elements. It maps the entry's quantity to a count,
 * usually scaled by level width, then adds the matching element class to the level using a spawner
 * that covers 0.1 to 0.9 of it. Diamonds add a second, patterned spawner over a randomly chosen
 * part of the level. Power-ups are added only after the first level.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.games.luftwooffen.level.Biscuit;
import fi.braretec.games.luftwooffen.level.BoatBackground;
import fi.braretec.games.luftwooffen.level.CityBackground;
import fi.braretec.games.luftwooffen.level.Cloud;
import fi.braretec.games.luftwooffen.level.Diamond;
import fi.braretec.games.luftwooffen.level.DiamondInfo;
import fi.braretec.games.luftwooffen.level.DistantExplosions;
import fi.braretec.games.luftwooffen.level.IceBerg;
import fi.braretec.games.luftwooffen.level.Island;
import fi.braretec.games.luftwooffen.level.LevelDescription;
import fi.braretec.games.luftwooffen.level.LevelElementDensityCurve;
import fi.braretec.games.luftwooffen.level.Lighthouse;
import fi.braretec.games.luftwooffen.level.MonoIsland;
import fi.braretec.games.luftwooffen.level.MountainBackground;
import fi.braretec.games.luftwooffen.level.PirateShipWreckLayer;
import fi.braretec.games.luftwooffen.level.RainLayer;
import fi.braretec.games.luftwooffen.level.RandomBomb;
import fi.braretec.games.luftwooffen.level.Spawner;
import fi.braretec.games.luftwooffen.level.StatueLibertyIsland;
import fi.braretec.games.luftwooffen.level.TreeIsland;
import fi.braretec.games.luftwooffen.level.VolcanoIsland;

class ZoneBackgroundSpawner implements ZoneAction {
	private final ZoneBackgroundEntry entry;

	public ZoneBackgroundSpawner(ZoneBackgroundEntry entry) {
		this.entry = entry;
	}

	@Override
	public void apply(LevelDescription lvl) {
		Spawner s = LevelElementDensityCurve.spawnerFactory.newSpawner();
		float diamondsStart = 0.1f;
		float diamondsEnd = 0.9f;
		s.setStart(0.1f, 0.9f);
		int count = 0;
		// Width-based counts use integer division. A level 1500 wide gets 1 for Afew, 2 for Some
		// and 7 for Alot, and a level narrower than the divisor gets 0. The default case matches
		// Afew.
		switch (entry.quantity) {
		case Afew:
			count = lvl.width / 1000;
			break;
		case Some:
			count = lvl.width / 700;
			break;
		case Alot:
			count = lvl.width / 200;
			break;
		case One:
			count = 1;
			break;
		case Two:
			count = 2;
			break;
		case Five:
			count = 5;
			break;
		default:
			count = lvl.width / 1000;
			break;
		}

		switch (entry.background) {
		case Island:
			lvl.addElement(Island.class, s, count);
			break;
		case BackgroundIsland:
			lvl.addElement(MonoIsland.class, s, count);
			break;
		case Cloud:
			lvl.addElement(Cloud.class, s, count);
			break;
		case Diamonds:
			// nextStart lies in [0.2, 0.7). For example, 0.6 is above 0.5 and gives a span of 0.7
			// to 0.9, while 0.3 gives 0.1 to 0.2. Either way the span keeps a 0.1 gap from the
			// split point.
			float nextStart = Game.random.nextFloat() * 0.5f + 0.2f;
			if (nextStart > 0.5f) {
				diamondsStart = nextStart + 0.1f;
				diamondsEnd = 0.9f;
			} else {
				diamondsStart = 0.1f;
				diamondsEnd = nextStart - 0.1f;
			}
			int len = 10;
			s.setDelay(250);
			s.setInterval(125);
			// The first batch of diamonds uses the original 0.1 to 0.9 spawner with a delay of 250
			// and an interval of 125.
			lvl.addElement(Diamond.class, s, count, DiamondInfo.class);
			int pat = Game.random.nextInt(5);
			s = LevelElementDensityCurve.spawnerFactory.newSpawner();
			s.setStart(diamondsStart, diamondsEnd);
			// nextInt(5) yields 0 to 4. Cases 0, 3 and 4 (the default) all use the same wave, so a
			// wave is picked three times in five, a line once and steps once.
			switch (pat) {
			case 0:
				s.useWavePattern(len, 700f, 50f, 10f);
				break;
			case 1:
				s.useLinePattern(len, 40f, 30f);
				break;
			case 2:
				s.useStepPattern(len, 50f, 150f);
				break;
			case 3:
				s.useWavePattern(len, 700f, 50f, 10f);
				break;
			default:
				s.useWavePattern(len, 700f, 50f, 10f);
				break;
			}
			s.setInterval(200);
			// Only one patterned run of 10 diamonds is added, on the fresh spawner with an
			// interval of 200.
			lvl.addElement(Diamond.class, s, 1, DiamondInfo.class);
			break;
		case Powerups:
			// The level must be above 1, so power-ups never spawn on level 1.
			if (LuftWooffen.savegame.level > 1) {
				s.setDelay(300);
				s.setInterval(100);
				lvl.addElement(RandomBomb.class, s, count);
			}
			break;
		case Volcanos:
			lvl.addElement(VolcanoIsland.class, s, count);
			break;
		case PirateShipWreck:
			lvl.addElement(PirateShipWreckLayer.class, s, count);
			break;
		case FarAwayElements:
			s.setInterval(-21);
			lvl.addElement(MountainBackground.class, s, count);
			break;
		case StatueLiberty:
			lvl.addElement(StatueLibertyIsland.class, s, count);
			break;
		case City:
			lvl.addElement(CityBackground.class, s, count);
			break;
		case LightHouse:
			lvl.addElement(Lighthouse.class, s, count);
			break;
		case IceBerg:
			lvl.addElement(IceBerg.class, s, count);
			break;
		case Rain:
			lvl.addElement(RainLayer.class, s, count);
			break;
		case TreeIslands:
			lvl.addElement(TreeIsland.class, s, count);
			break;
		case BoatBackground:
			lvl.addElement(BoatBackground.class, s, count);
			break;
		case MeteorBackground:
			lvl.addElement(DistantExplosions.class, s, count);
			break;
		case Biscuits:
			lvl.addElement(Biscuit.class, s, count);
			s.setInterval(200);
			s.setDelay(250);
			break;
		default:
			break;
		}
	}
}
