/*
 * Island2 variant with a gas tree texture. It places its body at a fixed offset from the island
 * and draws the body only while the body is not dead.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.graphics.GraphicsContext2;

public class GasTreeIsland extends Island2 {

    public GasTreeIsland() {
        image = loadTexture("TreeGasIsland");
    }

    @Override
    public void translate(float x, float y) {
        super.translate(x, y);
        // The body sits 40 along x and 50 along y from the island and is repositioned on every
        // translate.
        body.setPosition(posX + 40, posY + 50);
    }

    @Override
    protected void renderSprite(GraphicsContext2 g) {
        g.draw(image, age, drawX, drawY, 20);
        if (!body.isDead()) {
            body.draw(g);
        }
    }

}
