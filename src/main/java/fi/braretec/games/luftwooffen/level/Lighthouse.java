/*
 * Scenery element on parallax layer 4 that draws its "lightHouse" sprite 30 units above drawY,
 * using age and points, and updates no state of its own.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

//lighthouse scenery element.
public class Lighthouse extends LevelElement {

    private final TextureAsset lighthouseSprite;

    public Lighthouse() {
        lighthouseSprite = loadTexture("lightHouse");
        setParallaxSpeed(this, 4);
    }

    @Override
    public void drawSprite(GraphicsContext2 dc) {
        dc.draw(lighthouseSprite, age, drawX, 30 + drawY, points, 1, 1, 0);

    }

    @Override
    public void drawShape(ShapeRenderer r) {

    }

    @Override
    protected void updateState(float dt) {

    }

}
