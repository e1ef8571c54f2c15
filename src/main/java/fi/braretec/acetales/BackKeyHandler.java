/*
 * Input processor that claims every key event, and runs the inherited back-press handling only
 * when the Android back key is released.
 */
package fi.braretec.acetales;

import com.badlogic.gdx.Input.Keys;

import fi.braretec.framework.input.GameInputProcessor;

public class BackKeyHandler extends GameInputProcessor
{

    public BackKeyHandler( int priority)
    {
        super(priority);
    }

    @Override
    public boolean keyUp(int keyCode)
    {
        if (keyCode == Keys.BACK)
        	onBackPressed();
        // True is returned for every released key, so each release is reported as handled.
        return true;
    }

    @Override
    public boolean keyTyped(char character)
    {
        return true;
    }

    @Override
    public boolean keyDown(int keyCode)
    {
        return true;
    }
    
}
