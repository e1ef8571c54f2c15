/*
 * Turns one ZoneHasEntry into addElement calls on a zone. Difficulty sets a spacing width and a
 * spawn delay. The element kind then chooses the element class, info class and count, using a
 * spawner whose start is set to 0.1–0.9.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.games.luftwooffen.LevelCreator.ZoneElementDifficulty;
import fi.braretec.games.luftwooffen.level.AirballoonInfoSign;
import fi.braretec.games.luftwooffen.level.Balloon;
import fi.braretec.games.luftwooffen.level.BirdEnemy;
import fi.braretec.games.luftwooffen.level.BirdInfo;
import fi.braretec.games.luftwooffen.level.CoconutInfo;
import fi.braretec.games.luftwooffen.level.FlyingFish;
import fi.braretec.games.luftwooffen.level.FlyingFishInfo;
import fi.braretec.games.luftwooffen.level.GasTreeIsland;
import fi.braretec.games.luftwooffen.level.Island2;
import fi.braretec.games.luftwooffen.level.LevelDescription;
import fi.braretec.games.luftwooffen.level.LevelElementDensityCurve;
import fi.braretec.games.luftwooffen.level.MeteorInfoLayer;
import fi.braretec.games.luftwooffen.level.MeteorLevel;
import fi.braretec.games.luftwooffen.level.MermaidLevel;
import fi.braretec.games.luftwooffen.level.PiratesInfoLayer;
import fi.braretec.games.luftwooffen.level.PirateShipLevel;
import fi.braretec.games.luftwooffen.level.Spawner;
import fi.braretec.games.luftwooffen.level.UfoEnemy;
import fi.braretec.games.luftwooffen.level.UfoInfoSign;
import fi.braretec.games.luftwooffen.level.VolcanoIsland;

class ZoneElementSpawner implements ZoneAction{

	private final ZoneHasEntry entry;
	
	public ZoneElementSpawner(ZoneHasEntry entry) {
		this.entry = entry;
	}

	@Override
	public void apply(LevelDescription zone) {
		
		int width = 100;
		Spawner left = LevelElementDensityCurve.spawnerFactory.newSpawner();
		left.setStart(0.1f, 0.9f);
		
		int delay = 0;
		
		// Width is the spacing per element, and the delay grows with difficulty. Impossible keeps
		// the initial width of 100.
		switch (entry.difficulty) {
		case Easy: width = 1000; delay = 300; break;
		case Medium: width = 650; delay = 350; break;
		case Hard: width = 350; delay = 400; break;
		case Impossible:  delay = 450; break;
		default: width = 1000; delay = 100;
		}
		
		// Integer division, so a zone of 6500 gets 6 at Easy, 10 at Medium, 18 at Hard and 65 at
		// Impossible, and a zone narrower than width gets 0.
		int count = zone.width/width;
		
		switch (entry.has) {
		case Birds:
			left.setDelay(delay);
			left.setInterval(200);
			zone.addElement(BirdEnemy.class, left, count, BirdInfo.class);
			break;
		case AirBalloons:
			// Balloons start at 80% of the delay, for example 320 instead of 400 at Hard.
			left.setDelay((int)(delay * 0.8f));
			left.setInterval(200);
			zone.addElement(Balloon.class, left, count, AirballoonInfoSign.class);
			break;
		case Coconuts:
			// The divisor is 1500 at Easy and 3125 at Hard, so harder zones get fewer islands: a
			// 6500 zone gets 4 at Easy and 2 at Hard.
			zone.addElement(Island2.class, left, (int)(zone.width/(4000.0f - 2.5f * width)), CoconutInfo.class);
			break;
		case Fish:
			zone.addElement(FlyingFish.class, left, count, FlyingFishInfo.class);
			break;
		case Meteors:
			zone.addElement(MeteorLevel.class, left, count, MeteorInfoLayer.class);
			break;
		case Mermaid:

			// The mermaid count depends on difficulty alone: 1 at Easy, 2, 3 or 5 otherwise.
			int mermaidCount = 1;
			
			if(entry.difficulty == ZoneElementDifficulty.Medium) {
				mermaidCount = 2;
			} else if(entry.difficulty == ZoneElementDifficulty.Hard) {
				mermaidCount = 3;
			} else if(entry.difficulty == ZoneElementDifficulty.Impossible) {
				mermaidCount = 5;
			}
			zone.addElement(MermaidLevel.class, left, mermaidCount);
			break;
		case Pirates:
			zone.addElement(PirateShipLevel.class, left, 1, PiratesInfoLayer.class);
			break;
		case Ufo:
			// UFOs narrow the start range to 0.1–0.4 and spawn only once.
			left.setStart(0.1f, 0.4f);
			zone.addElement(UfoEnemy.class, left, 1, UfoInfoSign.class);
			break;
		case Volcanos:
			zone.addElement(VolcanoIsland.class, left, count);
			break;
		case TreeGas:
			zone.addElement(GasTreeIsland.class, left, (int)(zone.width/(4000.0f - 2.5f * width)), CoconutInfo.class);
			break;
		default:
			break;
		}
	}
}
