package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.missions.MissionData;

/** Invisible map object that marks a mission zone as finished once the player
 * gets close to it. Zones are numbered in the order the markers are created. */
public class ZoneMarker extends LevelElement {
	private static int nextZoneId;
	private final int zoneId;
	private boolean triggered;
	
	public static void resetZoneIds() {
		nextZoneId = 1;
	}
	
	public ZoneMarker(float posX, float posY) {
		setParallaxSpeed(this, 3);
		translate(posX, posY);
		// IDs count from the last resetZoneIds call, so the first marker gets 1. With no reset,
		// the first ID is 0.
		zoneId = nextZoneId++;
		addPoints(getParallax(this) * 1000);
	}
	
	@Override
	public void drawSprite(GraphicsContext2 g) {}
	
	@Override
	public void drawShape(ShapeRenderer r) {}
	
	@Override
	protected void updateState(float dt) {
		// Fires once, when the player comes within 650 units of the marker on x, and records
		// zoneId through setValueIfHigher.
		if (!triggered && GameplayState.player.getX() >= drawX - 650) {
			triggered = true;
			MissionData.zoneFinished.setValueIfHigher(zoneId);
			GameplayState.completeZone();
		}
	}
}
