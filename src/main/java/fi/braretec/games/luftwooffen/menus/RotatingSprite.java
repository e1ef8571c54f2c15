/*
 * Animation state for the transition's loading icon. update() advances the time by delta and
 * lowers the angle by 180 per second, which is 3 per frame at 60 fps. Both draw variants pass
 * these values on; the first uses scale 1.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

class RotatingSprite
{
    private float phase;
    private float time;
    final FlightTransition    transition;
    
    RotatingSprite(final FlightTransition transition) {
        this.transition = transition;
    }
    
    final void draw(final SpriteBatch batch, final float x, final float y) {
        this.transition.loadingIcon.draw(this.time, x, y, 1.0f, this.phase, batch);
    }
    
    final void draw(final SpriteBatch batch, final float x, final float y, final float scale) {
        this.transition.loadingIcon.draw(this.time, x, y, scale, this.phase, batch);
    }
    
    final void update(final float delta) {
        this.phase -= 180.0f * delta;
        this.time += delta;
    }
}
