/*
 * Overlay passed to the keyboard sub-screen. It draws a fixed prompt at (250, 450) using the name
 * entry menu's font, reached through the listener; update does nothing.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

class KeyboardPromptOverlay implements fi.braretec.games.luftwooffen.Renderable
{
    final NameBoxListener  parent;
    
    KeyboardPromptOverlay(final NameBoxListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void render(final SpriteBatch batch) {
        this.parent.parent.font.draw(batch, "Set your profile name", 250.0f, 450.0f);
    }
    
    @Override
    public void update(final float dt) {}
}
