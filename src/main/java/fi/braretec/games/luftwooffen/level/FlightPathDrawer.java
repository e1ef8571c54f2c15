/*
 * Draw command that renders Fanfare's shared flight path map at the mapX and mapY that
 * Fanfare.drawSprite assigned last.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.graphics.DrawCommand;
import fi.braretec.framework.graphics.GraphicsContext2;

class FlightPathDrawer implements DrawCommand {

    @Override
    public void draw(GraphicsContext2 dc) {

        Fanfare.flightPath.draw(dc.getBatch(), Fanfare.flightPath.mapX, Fanfare.flightPath.mapY);
    }
}
