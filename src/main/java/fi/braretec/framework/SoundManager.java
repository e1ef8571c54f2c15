package fi.braretec.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class SoundManager 
{
	
	private static final Array<ManagedSound> sounds = new Array<ManagedSound>();
	
	public static void clearAll()
	{
		sounds.d();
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
		    	soundID = sound.sound.b(Settings2.sfxVolume * volume);
		    }
		    else
		    {
		    	soundID = sound.sound.a(Settings2.sfxVolume * volume);
		    }
		}
		return soundID;
    }
    
    public static ManagedSound loadSound(String fileName)
    {
    	FileHandle fh = Gdx.e.b(fileName);
    	ManagedSound ms = new ManagedSound(Gdx.c.a(fh));
    	sounds.add(ms);
    	return ms;
    }
    
    public static void setMasterVolume(ManagedSound sound, long sid, float volume)
    {
    	if(sound == null) return;
    	sound.sound.a(sid, volume);
    	
    }
    public static void setVolume(ManagedSound sound, long sid, float volume)
    {
    	if(sound == null) return;
    	sound.sound.b(sid, volume);
    	
    }
    
 
    public static void pause(ManagedSound sound)
    {
    	if(sound == null) return;
    	sound.sound.b();
    }
    
    public static void stop(ManagedSound sound, long sid)
    {
    	if(sound == null) return;
    	sound.sound.a(sid);
    }
    
    public static void stopAllSounds()
    {
    	for(ManagedSound s: sounds)
    	{
    		s.sound.b();
    	}
    }
    
    public static void remove(ManagedSound s)
    {
    	s.dispose();
    	sounds.c(s, true);
    }
}
