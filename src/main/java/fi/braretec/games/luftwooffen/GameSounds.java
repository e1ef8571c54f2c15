/*
 * Catalogues each sound effect with its asset path and base volume, and wraps the SoundManager
 * calls for it. Each constant holds a handle that load creates lazily from the path plus
 * Settings2.musicExtension, and that release frees and clears. play, setVolume, setPitch and stop
 * pass that handle on, so a constant must be loaded before they can act on a sound. Static helpers
 * act on every constant or pick among variant constants, and the fish helpers read
 * GameplayState.camera so that fish far away stay silent.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.ManagedSound;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.SoundManager;

public enum GameSounds 
{
	/**
	 * Each entry gives the asset path without its extension, a flag, and the volume that every
	 * play call passes on; values above 1, such as 1.8, are passed unchanged.
	 */
	donateBiscuit("sound/sfx_biscuits_into_bowl", true, 1.f),
	airplaneLocked("sound/sfx_airplane_locked_error", true, 1.f),
	buttonClick("sound/sfx_gui_click1", true, 1.f),
	pickedUpDiamond("sound/diamondPickUp", false, 0.5f),
	diamondComboUp("sound/diamondComboUp", false, 0.5f),
	fuelPickUp("sound/fuelPickUp", false, 0.5f ),
	ufoEnterScene("sound/ufoEnterScene", false, 1.f),
	rabbitBoost("sound/rabbitBoost", false, 0.8f),
	collision1("sound/sfx_collision_general1", false, 1.0f ),
	collision2("sound/sfx_collision_general2", false, 1.0f ),
	collisionBird("sound/sfx_collision_bird", false, 1.f),
	collisionFish("sound/sfx_collision_fish", false, 1.f),
	collisionPlasma("sound/sfx_collision_plasma_ball", false, 1.f),
	fishIntoWater1("sound/sfx_fish_into_water1", false, 0.8f),
	fishIntoWater2("sound/sfx_fish_into_water2", false, 0.8f),
	fishIntoWater3("sound/sfx_fish_into_water3", false, 0.8f),
	fishJumpFromWater1("sound/sfx_fish_jumps_from_water1", false, 0.8f),
	fishJumpFromWater2("sound/sfx_fish_jumps_from_water2", false, 0.8f),
	fishJumpFromWater3("sound/sfx_fish_jumps_from_water3", false, 0.8f),
	cannon("sound/sfx_cannon_shoot", false, 1.0f ),
	cannonAway("sound/sfx_cannon_away", false, 1.0f ),
	cannonReady("sound/sfx_cannon_ready", false, 1.0f ),
	explosion1("sound/synthetic-explosion1", false, 1.0f ),
	explosionNear("sound/sfx_explosion_near", false, 1.0f ),
	explosionFar("sound/sfx_explosion_far", false, 1.0f ),
	timeslowdown("sound/powerdown03", false, .7f),
	invulnerable("sound/sfx_invulnerability", false, 1.f),
	meteor("sound/sfx_meteor", false, 0.6f ),
	rabbitPowerup("sound/lg-powerup", false, 0.8f ),
	zoneCompleted("sound/sfx_level_end_fanfare", false, 1.4f ),
	firework("sound/soundscalpel-firework", false, 0.5f ),
	cashRegister("sound/samplefan-ching-freesound", true, .5f ),
	pickedUpBiscuit( "sound/sfx_biscuit_pickup", false, 1.4f ),
	pickedUpMysteryBox( "sound/sfx_box_pickup", false, 1.4f ),
	launchStar1( "sound/sfx_star1", false, 0.8f ),
	launchStar2( "sound/sfx_star2", false, 0.8f ),
	launchStar3( "sound/sfx_star3", false, 0.8f ),
	alarmClock( "sound/sfx_alarm_clock", false, 0.8f ),
	openRewardBox( "sound/sfx_reward_box", false, 0.8f ),
	danger4( "sound/danger4", false, 1.8f ),
	relief1( "sound/relief1", false, 1.8f ),
	relief2( "sound/relief2", false, 1.8f ),
	relief3( "sound/relief3", false, 1.8f ),
	sorry( "sound/sorry", false, 1.8f ),
	myBad( "sound/my_bad", false, 1.8f ),
	surprise1( "sound/surprise1", false, 1.8f ),
	surprise2( "sound/surprise2", false, 1.8f ),
	growl1( "sound/growl1", false, 1.8f ),
	growl2( "sound/growl2", false, 1.8f ),
	growl3( "sound/growl3", false, 1.8f ),
	whoa1( "sound/whoa1", false, 1.8f ),
	whoa2( "sound/whoa2", false, 1.8f );
	
	
	private final String path;
	/**
	 * Null until load runs and again after release; it is volatile so that a handle set or cleared
	 * on one thread is seen by other threads.
	 */
	private volatile ManagedSound handle;
	private final float volume;
	
	public static void releaseAll()
	{
		// Stops and then releases each constant in turn; release does nothing for constants that
		// are not loaded.
		for ( GameSounds gs : values())
		{
			gs.stop();
			gs.release();
		}
	}
	public static void preloadAll()
	{
	}
	public static void unloadAll()
	{
	}
	
	public static void install()
	{
		// Only constructs a GameSoundsReleaser; the instance is not kept here.
		new GameSoundsReleaser();
	}
	
	public static void setDiamondVolume( float newVolume )
	{
		// Starts a new playback of pickedUpDiamond and sets the volume on that playback's key
		// only, so each call also plays the sound.
		long key = pickedUpDiamond.play();
		pickedUpDiamond.setVolume(key, newVolume);
	}

	public static void setPitch( float pitch )
	{
		// As with the volume helper, this plays the sound and changes the pitch of that one
		// playback only.
		long key = pickedUpDiamond.play();
		pickedUpDiamond.setPitch(key, pitch);
	}

	public static void playGameMusic()
	{
		MusicManager.playMusic("day", true);
	}

	public static void playFishJump(float x) {
		// Fish more than 400 units horizontally from the camera make no sound; for example, a
		// camera at 1000 and a fish at 1500 are 500 apart, so the method returns.
		if ( Math.abs( GameplayState.camera.position.x - x ) > 400 ) return;
		// nextInt(3) yields 0, 1 or 2, and 0 falls to the default and plays the first variant, so
		// each of the three variants has an equal chance.
		switch( Game.random.nextInt(3))
		{
		case 1:
			fishJumpFromWater2.play();
			break;
		case 2:
			fishJumpFromWater3.play();
			break;
		default:
			fishJumpFromWater1.play();
		}
	}

	public static void playFishSplash(float x) {
		// Uses the same 400-unit distance cutoff and equal three-way pick as playFishJump.
		if ( Math.abs( GameplayState.camera.position.x - x ) > 400 ) return;
		switch( Game.random.nextInt(3))
		{
		case 1:
			fishIntoWater2.play();
			break;
		case 2:
			fishIntoWater3.play();
			break;
		default:
			fishIntoWater1.play();
		}
	}
	
	GameSounds( String soundPath, boolean music, float volume )
	{
		this.path = soundPath;
		this.handle = null;
		this.volume = volume;
	}
	public void release()
	{
		// The null check makes a second call, or a call before load, do nothing.
		if ( handle != null )
		{
			SoundManager.remove(handle);
			handle = null;
		}
	}
	public void load()
	{
		// Loads only once; later calls keep the existing handle until release clears it.
		if ( handle == null )
		{
			handle = SoundManager.loadSound(path + Settings2.musicExtension);
		}
	}
	public long play()
	{
		// Returns the playback key that setVolume and setPitch need; each call plays without
		// looping at the constant's base volume.
		return SoundManager.play(handle, false, volume);
	}
	
	public void setVolume( long key, float newVolume )
	{
		SoundManager.setVolume(handle, key, newVolume);
	}
	
	public void setPitch( long key, float pitch )
	{
		SoundManager.setPitch(handle, key, pitch);
	}
	
	public void stop()
	{
		// Pauses through SoundManager and keeps the handle; release is what frees it.
		SoundManager.pause(handle);
	}
}
