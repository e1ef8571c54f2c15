/*
 * Plays one sound as an endless loop by alternating two playback handles and crossfading between
 * them. start plays the active handle and records the clock. update must then be called
 * repeatedly: it measures wall time with System.nanoTime and fades volumes over a window of
 * fadeTime centred on the end of each iteration. It also starts the next playback once elapsed
 * time passes duration and stops the old one when the window closes. Then it swaps the active
 * handle.
 */
package fi.braretec.framework;

public class SoundLoop 
{
	private final ManagedSound sound;
	private long handleA, handleB;
	
	private boolean activeIsA;
	
	private boolean playing;
	private boolean startedNext;
	
	/**
	 * Compared with a millisecond counter, so duration and fadeTime must be given in milliseconds.
	 */
	private final float duration;
	private final float halfFade;
	private float elapsedMs;
	
	private float volume;
	private float pitch;
	
	private long lastTimeNanos;

	public SoundLoop(ManagedSound sound, float duration, float fadeTime)
	{
		this.sound = sound;
		this.duration = duration;
		this.halfFade = fadeTime / 2.0f;
		pitch = 1.0f;
	}
	
	public void update()
	{
		if(playing == false) return;
	
		long current = System.nanoTime();
		float deltaMs = (current - lastTimeNanos) / 1000000.0f; 
		lastTimeNanos = current;
		
		elapsedMs += deltaMs;
	
		if(elapsedMs > duration - halfFade)
		{
			// Time left until the window closes at duration + halfFade; with duration 1000,
			// halfFade 100 and elapsed 950 this is 150, so newVol is 150*volume/200, or 0.75 of
			// volume.
			float timeRemainingMs = duration - elapsedMs + halfFade;
			
			if(timeRemainingMs > 0.0f)
			{
				// start fading out
				// 0 ... half fade-time => 1.0 ... 0.0
				// lerp 1 ... 0 => volume ... 0   // lerp = remaining time in fade / (2 * halfFade)
				float newVol = timeRemainingMs * volume / (2*halfFade);
				
				if(activeIsA)
				{
					SoundManager.setVolume(sound, handleB, newVol); // fade b down
				}
				else
				{
					SoundManager.setVolume(sound, handleA, volume - newVol);// fade a up
				}
			}
		}
		
		// startedNext makes sure the next playback starts only once per iteration.
		if(startedNext == false && elapsedMs > duration)
		{
			// start playing the next iteration
			startedNext = true;
			
			if(activeIsA)
			{
				// b is fading out, start a
				handleA = SoundManager.play(sound, false, volume);
			}
			else
			{
				handleB = SoundManager.play(sound, false, volume);	
			}
		}

		if(elapsedMs > duration + halfFade)
		{
			// fading complete, stop playing old sound
			if(activeIsA)
			{
				SoundManager.stop(sound, handleB);
			}
			else
			{
				SoundManager.stop(sound, handleA);
			}
			
			// reset counters
			elapsedMs = 0;			
			startedNext = false;
			// toggle active sound
			activeIsA = !activeIsA;
		}
	}
	
	public void start(float volume)
	{
		playing = true;
		
		this.volume = volume;
		
		if(activeIsA)
		{
			handleA = SoundManager.play(sound, false, volume);
		}
		else
		{
			handleB = SoundManager.play(sound, false, volume);	
		}
		lastTimeNanos = System.nanoTime();
	}
	
	public void setVolumes(float volume, float pitch)
	{
		this.volume = volume;
		this.pitch = pitch;
		
		SoundManager.setPitch(sound, handleA, pitch);
		SoundManager.setPitch(sound, handleB, pitch);
		SoundManager.setVolume(sound, handleA, volume);
		SoundManager.setVolume(sound, handleB, volume);
	}
	
	public void stop()
	{
		playing = false;
		SoundManager.stop(sound, handleA);
		SoundManager.stop(sound, handleB);
	}

	public boolean isPlaying()
	{
		return playing;
	}

}
