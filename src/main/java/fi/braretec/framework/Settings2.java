/*
 * Holds global game settings as static fields and saves part of them through the Game's
 * Preferences. load reads saved values, or sets first-run defaults when notFirstTime is absent,
 * and save writes them back and flushes. setScreenSize fixes the virtual resolution, and
 * updateScaling derives scale factors from the real window for the toScreen and toVirtual
 * conversions. toggleMusic and toggleSound flip the flags, stop playback when turning off, and
 * count each change in the game stats.
 */
package fi.braretec.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;

import fi.braretec.utils.Converter;

public class Settings2 
{
	/**
	 * Real pixels per virtual unit, set by updateScaling; a 1280-wide window over a 640-wide
	 * virtual screen gives scaleX 2.
	 */
	private static float scaleX;
	private static float scaleY;
	private static float areaScale;

	private static boolean firstTime;
	private static boolean versionChanged = false;

	public static Texture.TextureFilter minFilter, magFilter;
	
	//Settings
	public static boolean soundEnabled, musicEnabled;
	public static int screenWidth, screenHeight;
	public static float centerX, centerY;
	
	public static float sfxVolume, musicVolume;
	public static boolean audioDisabled;
	public static boolean useMusic = true;
	public static boolean useSound = true;
	public static boolean showFps = false;
	protected static boolean codeEntered = false;
	//possible: 'a' to 'o' and 'x'
	public static char abGroup;
	
	public static boolean useAds = true;
	public static String musicExtension = ".ogg";
	public static String soundExtension = ".ogg";

	public static volatile boolean lowPowerMode = false;
	public static volatile long adSetting = 2 * 60 * 1000;

	public static int maxFps = 0;
	public static int frameSkip = 0;
	public static volatile boolean googlePlusLinked = false;
	
	public static boolean isFirstTime()
	{
		return firstTime;
	}
	/**
	 * Divides by the scale, so with scaleX 2 pixel 300 maps to virtual 150.
	 */
	public static float toVirtualX(float a)
	{
		return a / scaleX;
	}
	public static float toVirtualY(float  a)
	{
		return a / scaleY;
	}
	
	public static void load(final String version)
	{		
		Preferences prefs = Game.getInstance().prefs;
		
		//If this is the first time the app is started, put some default prefs
		//TODO: does this cause unneccessary disk writes?
		
		sfxVolume = 0.5f;
		musicVolume = 0.7f;
		
		// notFirstTime is written only by save, so its presence means settings were saved on an
		// earlier run.
		if(prefs.getBoolean("notFirstTime"))
		{
			musicEnabled = prefs.getBoolean("music");
			soundEnabled = prefs.getBoolean("sound");
			googlePlusLinked = prefs.getBoolean("googlePlus", false);
			codeEntered = prefs.getBoolean("code");
			
			// clampAbGroup keeps only 'a' to 'o' and turns any other value into 'x'.
			abGroup = Converter.toChar(prefs.getInteger("ab",120));
			abGroup = clampAbGroup(abGroup);
			
			// versionChanged is true whenever the saved version string differs from the one passed
			// in.
			if(prefs.getString("v").equals(version))
			{
				//same version!
				versionChanged = false;
			}
			else
			{
				//version is different than on last run
				versionChanged = true;
			}
			firstTime = false;
			
			// A stored 0 or a missing key keeps the default adSetting of two minutes in
			// milliseconds.
			long priorAdSetting = prefs.getLong("adSetting", 0L);
			if(priorAdSetting != 0)
			{
				//prior ad setting found
				adSetting = priorAdSetting;
			}
		}
		else 
		{
			//first time
			firstTime = true;
			codeEntered = false;
			soundEnabled = true;
			musicEnabled = true;
			abGroup = 'a';
		}
		
				
		// Runs last, so audioDisabled overrides both saved and default audio flags.
		if (audioDisabled) 
		{	
			soundEnabled = false;
			musicEnabled = false;
		}	
	}
	private static char clampAbGroup(char group)
	{
		for(int i = 0; i < 15; ++i)
		{
			char c = (char) ('a' + i);
			if(group == c) return group;
		}
		return 'x';
	}
	public static void save(final String version)
	{		
		if(Game.debug) System.out.println("Settings: Saving Settings");
		
		Preferences prefs = Game.getInstance().prefs;
		prefs.putBoolean("music", musicEnabled);
		prefs.putBoolean("sound", soundEnabled);
		// Saved as an offset from 'a', so 'c' is stored as 2.
		prefs.putInteger("ab", abGroup-'a');
		prefs.putBoolean("notFirstTime", true);
		prefs.putBoolean("googlePlus", googlePlusLinked);
		prefs.putString("v", version);
		prefs.putLong("adSetting", adSetting);
		prefs.flush();
	}
	public static void setScreenSize(int width, int height)
	{
		screenWidth = width;
		screenHeight = height;
		
		// Integer division before widening to float: a width of 481 gives centerX 240, not 240.5.
		centerX = screenWidth / 2;
		centerY = screenHeight / 2;
	}
	public static void updateScaling()
	{
		//calculate scaling from global size to specific screen size
		scaleX = (float)Gdx.graphics.getWidth() / (float)screenWidth;
		scaleY = (float)Gdx.graphics.getHeight() / (float)screenHeight;
		
		// Ratio of real to virtual pixel area; 1280x720 over 640x360 gives 4.
		areaScale = (float)(Gdx.graphics.getWidth() * Gdx.graphics.getHeight()) / (float) (screenWidth * screenHeight);
	}
	
	//This is a convenience method, as we often use the same prefs
	public static boolean toggleMusic()
	{
		musicEnabled = !musicEnabled;
		
		// Turning music off stops it at once; turning it on only sets looping on the MusicManager.
		if(musicEnabled == false)
		{
			MusicManager.stopMusic();
			
			Game.getInstance().getStats().incrementValue("settings","musicoff");
		}
		else
		{
			MusicManager.setLooping(true);
			Game.getInstance().getStats().incrementValue("settings","musicon");
		}
		return musicEnabled;
	}
	
	public static boolean toggleSound()
	{		
		// toggle the sound 
		soundEnabled = !soundEnabled;
		if(soundEnabled == false)
		{
			SoundManager.stopAllSounds();
			
			Game.getInstance().getStats().incrementValue("settings","soundoff");
		}
		else
		{			
			Game.getInstance().getStats().incrementValue("settings","soundon");
		}	
		return soundEnabled;
	}
	
	public static float toScreenX(float x)
	{
		return x * scaleX;
	}
	public static float toScreenY(float y)
	{
		return y * scaleY;
	}
	
	public static boolean isVersionChanged() 
	{
		return versionChanged;
	}

}
