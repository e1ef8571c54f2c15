/*
 * Wraps a libGDX Sound with a flag so that dispose stops and releases it only once.
 */
package fi.braretec.framework;

import com.badlogic.gdx.audio.Sound;

public class ManagedSound
{
	final Sound sound;
	public boolean disposed;
	
	public ManagedSound(Sound sound)
	{
		this.sound = sound;
		disposed = false;
	}

	public void dispose() 
	{
		if(disposed == false)
		{
			// stop
			sound.stop();
			
			// release
			sound.dispose();	
			disposed = true;
		}
			
	}
}
