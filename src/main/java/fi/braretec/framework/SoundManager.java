/*
 * Registry and front end for sound effects. loadSound creates a ManagedSound from an internal file
 * and records it. The static play, stop, pitch and volume calls act on one playback id of a given
 * sound. play scales its volume by Settings2.sfxVolume and plays nothing when sound is disabled.
 * disposeAll releases every registered sound and empties the registry.
 */
package fi.braretec.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class SoundManager 
{
	
	private static final Array<ManagedSound> sounds = new Array<ManagedSound>();
	
	public static void clearAll()
	{
		sounds.clear();
	}
	
	public static void disposeAll()
	{
		for(ManagedSound s: sounds)
		{
			s.dispose();
		}
		clearAll();
	}
	
    public static long play(ManagedSound sound, boolean loop, float volume)
    {
    	// Returns -1 for a null sound and 0 when sound is off or the sound is disposed; otherwise
    	// it returns the id from libGDX loop or play.
    	if(sound == null) return -1;
    	long soundID = 0;
		if(Settings2.soundEnabled)
		{
			if(sound.disposed)
			{
				if(Game.debug) System.out.println("SoundManager: trying to play a sound that has been disposed");
				return 0;
			}
			
		    if(loop)
		    {
		    	soundID = sound.sound.loop(Settings2.sfxVolume * volume);
		    }
		    else
		    {
		    	soundID = sound.sound.play(Settings2.sfxVolume * volume);
		    }
		}
		return soundID;
    }
    
    public static ManagedSound loadSound(String fileName)
    {
    	FileHandle fh = Gdx.files.internal(fileName);
    	ManagedSound ms = new ManagedSound(Gdx.audio.newSound(fh));
    	sounds.add(ms);
    	return ms;
    }
    
    public static void setPitch(ManagedSound sound, long sid, float pitch)
    {
    	if(sound == null) return;
    	sound.sound.setPitch(sid, pitch);
    	
    }
    public static void setVolume(ManagedSound sound, long sid, float volume)
    {
    	if(sound == null) return;
    	sound.sound.setVolume(sid, volume);
    	
    }
    
 
    public static void pause(ManagedSound sound)
    {
    	if(sound == null) return;
    	// Stops every instance of this sound rather than holding a position.
    	sound.sound.stop();
    }
    
    public static void stop(ManagedSound sound, long sid)
    {
    	if(sound == null) return;
    	sound.sound.stop(sid);
    }
    
    public static void stopAllSounds()
    {
    	for(ManagedSound s: sounds)
    	{
    		s.sound.stop();
    	}
    }
    
    public static void remove(ManagedSound s)
    {
    	s.dispose();
    	sounds.removeValue(s, true);
    }
}
