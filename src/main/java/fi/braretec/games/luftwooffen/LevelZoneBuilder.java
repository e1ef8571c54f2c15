/*
 * Builds one zone of a level. It collects background and element entries plus directly added
 * actions. populate turns each entry into an action, applies every action to the LevelDescription,
 * generates its elements, shifts each by parallax for index and adds it to the shared grid. An
 * active zone also gets a marker, a boat and a fanfare placed around the middle of its width.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.games.luftwooffen.LevelCreator.ZoneBGQuantity;
import fi.braretec.games.luftwooffen.LevelCreator.ZoneBackground;
import fi.braretec.games.luftwooffen.LevelCreator.ZoneElementDifficulty;
import fi.braretec.games.luftwooffen.LevelCreator.ZoneHas;
import fi.braretec.games.luftwooffen.level.Boat;
import fi.braretec.games.luftwooffen.level.BirdEnemy;
import fi.braretec.games.luftwooffen.level.ElementGrid;
import fi.braretec.games.luftwooffen.level.Fanfare;
import fi.braretec.games.luftwooffen.level.GridIterator;
import fi.braretec.games.luftwooffen.level.LevelDescription;
import fi.braretec.games.luftwooffen.level.LevelElement;
import fi.braretec.games.luftwooffen.level.LevelGenerator;
import fi.braretec.games.luftwooffen.level.ZoneMarker;

public class LevelZoneBuilder {

	/**
	 * Set by addElement for Birds at Easy; populate then calls resetBird on each generated
	 * BirdEnemy.
	 */
	private boolean hasBirdsEasy;
	
	final LevelDescription level;
	
	/**
	 * An unordered libGDX Array: actions apply in insertion order as long as nothing is removed.
	 */
	private final Array<ZoneAction> actions = new Array<ZoneAction>(false, 5);
	private final Array<ZoneActionFactory> entries;
	
	boolean active;
	
	/**
	 * Only the private constructor sets this, and the public constructor passes false.
	 */
	final boolean withPlatforms;
	
	int index;
	
	LevelZoneBuilder(int width, int height) {
		this(width, height, false);
	}
	
	private LevelZoneBuilder(int width, int height, boolean restarting) {
		level = LevelGenerator.newLevel();
		level.setSize(width, height);
		entries = new Array<ZoneActionFactory>(false, 5);
		this.active = true;
		withPlatforms = restarting;
	}

	public void addAction(ZoneAction action) {
		actions.add(action);
	}
	
	public void addBackground(ZoneBackground bg, ZoneBGQuantity quantity) {
		entries.add(new ZoneBackgroundEntry(bg, quantity));
	}
	
	public void addElement(ZoneHas has, ZoneElementDifficulty difficulty) {
		
		if(has == ZoneHas.Birds && difficulty == ZoneElementDifficulty.Easy) {
			hasBirdsEasy = true;
		}
		
		entries.add(new ZoneHasEntry(has, difficulty));
	}
	
	public float getIndex() { return index; }
	
	void populate(ElementGrid elements) {
		// first build actions
		for(ZoneActionFactory entry : entries)
			actions.add(entry.createAction());
		// then use actions to affect zone;
		for(ZoneAction action : actions) {
			action.apply(level);
		}
		ElementGrid element = LevelGenerator.generate(level);
		GridIterator iterator = new GridIterator(element);
		for(LevelElement e : iterator) {
			
			// The offset uses the zone index, so elements line up with this zone's place in the
			// level.
			LevelElement.moveWithParallax(e, index);
			
			elements.addAtPosition(e.getX(), e.getY(), e.getPoints(), e);
			if(e instanceof BirdEnemy && hasBirdsEasy) {
				((BirdEnemy)e).resetBird();
			}
			
		}
		iterator.reset();
		
		if(active) {
			// For a width of 2000, cx is 700, which puts the marker at x 1100, the boat at 620 and
			// the fanfare at 170.
			int cx = this.level.width / 2 - 300;
			ZoneMarker marker = new ZoneMarker(cx + 400, 60);

			LevelElement.moveWithParallax(marker, index);

			elements.addAtPosition(marker.getX(), marker.getY(), marker.getPoints(), marker);
			
			Boat boat = new Boat(cx - 180 + 100, 30);
			

			LevelElement.moveWithParallax(boat, index);

			elements.addAtPosition(boat.getX(), boat.getY(), boat.getPoints(), boat);

			
			Fanfare fanfare = new Fanfare(cx - 180 - 350, 200);

			LevelElement.moveWithParallax(fanfare, index);
			
			elements.addAtPosition(fanfare.getX(), fanfare.getY(), fanfare.getPoints(), fanfare);
			
		}
	}

	public void setActive(boolean b) {
		this.active = b;
	}

	public void setWidth(int width) {
		// Keeps the current height.
		this.level.setSize(width, this.level.height);
	}

	public void setIndex(int i) {
		
	}

	public void addRandomElement(ZoneElementDifficulty bla) {
		// The three kinds are equally likely, and meteors also get a few meteor background pieces.
		int rand = Game.random.nextInt(3);
		if(rand == 0) {
			this.addElement(ZoneHas.Birds, bla);
		} else if(rand == 1) {
			this.addElement(ZoneHas.Meteors, bla);
			this.addBackground(ZoneBackground.MeteorBackground, ZoneBGQuantity.Afew);
		} else {
			this.addElement(ZoneHas.AirBalloons, bla);
		}
		
	}
}
