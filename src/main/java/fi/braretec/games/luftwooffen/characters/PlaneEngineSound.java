/*
 * Keeps a looping engine sound and an optional one-shot dive sound for one vehicle, eased by
 * volume and pitch values updated each frame. forItem picks the sound files for a shop item. load
 * fetches them through SoundManager and builds the SoundLoop; resetVolume and play use that loop
 * directly, so load must come first. update eases volume, dive volume and pitch from vertical
 * speed and altitude, play pushes those values to the sounds, stop pauses them and release removes
 * them.
 */
package fi.braretec.games.luftwooffen.characters;

import fi.braretec.framework.ManagedSound;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.SoundLoop;
import fi.braretec.framework.SoundManager;
import fi.braretec.games.luftwooffen.Shop.ShopItem;

public class PlaneEngineSound {

    /**
     * Static, so every instance eases toward the same idle engine volume.
     */
    private static float idleVolume = 0.3f;

    private ManagedSound engineSound;
    private ManagedSound diveSound;

    private float pitch;
    private float volume;
    private float diveVolume;
    private boolean diving;
    private float diveTime;
    private boolean highAltitude;
    /**
     * The id returned when the dive sound started, used to set that playback's volume.
     */
    private long diveSoundId;

    private SoundLoop soundLoop;

    private final String soundPath;
    private final String diveSoundPath;
    private final boolean noDiveSound;

    public static PlaneEngineSound forItem(ShopItem item) {
        switch (item) {
        case DAVINCI:
            return new PlaneEngineSound("sound/sfx_plane_06" + Settings2.musicExtension,
                    "sound/sfx_plane_dive_05" + Settings2.musicExtension);

        case GREENTYPHOON:
        case CHARLESPLANE:
        case SHARKIE:
            return new PlaneEngineSound("sound/sfx_plane_02" + Settings2.musicExtension,
                    "sound/sfx_plane_dive_05" + Settings2.musicExtension);

        case HELICOPTER:
            // No dive file, so noDiveSound is set and update never starts a dive for this item.
            return new PlaneEngineSound("sound/sfx_plane_02" + Settings2.musicExtension, null);

        default:
            return new PlaneEngineSound("sound/sfx_plane_02" + Settings2.musicExtension,
                    "sound/sfx_plane_dive_05" + Settings2.musicExtension);
        }
    }

    public PlaneEngineSound(String soundPath, String diveSoundPath) {
        this.soundPath = soundPath;
        this.diveSoundPath = diveSoundPath;

        if (diveSoundPath == null)
            noDiveSound = true;
        else
            noDiveSound = false;
    }

    public void release() {
        if (engineSound != null) {
            SoundManager.remove(engineSound);
            engineSound = null;
        }
        if (diveSound != null) {
            SoundManager.remove(diveSound);
            diveSound = null;
        }
    }

    public void load() {
        // Each sound is fetched only while its field is null, so repeated calls do not load it
        // twice; release clears the fields, so a later load fetches again.
        if (engineSound == null) {
            engineSound = SoundManager.loadSound(soundPath);
            soundLoop = new SoundLoop(engineSound, 26000f, 300f);
        }
        if (diveSound == null && diveSoundPath != null) {
            diveSound = SoundManager.loadSound(diveSoundPath);
        }
    }

    public void resetVolume() {
        pitch = 1f;
        volume = 0f;
        soundLoop.start(0.5f);
    }

    public void stop() {
        if (soundLoop != null)
            soundLoop.stop();
        SoundManager.pause(engineSound);
        SoundManager.pause(diveSound);
    }

    public void update(float delta, float verticalSpeed, float altitude) {
        if (diving) {
            diveTime += delta;
            // Volumes ease exponentially, closing delta * 3 of the gap each frame: with delta 0.1,
            // the dive volume goes from 0.5 to 0.8 on its way to 1.5.
            volume += (0.0f - volume) * delta * 3f;
            diveVolume += (1.5f - diveVolume) * delta * 3f;
            // The dive ends after 1.5 seconds; the trigger below runs in the same call, so a fast
            // fall at high altitude restarts it at once.
            if (diveTime > 1.5f) {
                diving = false;
            }

        }
        else {
            // Outside a dive the engine eases back to idleVolume and the dive sound fades, each
            // closing delta of the gap per frame.
            volume += (idleVolume - volume) * delta;
            diveVolume += (0.0f - diveVolume) * delta;
        }

        if (altitude > 470f && !noDiveSound) {
            highAltitude = true;
        }
        else {
            highAltitude = false;
        }

        // The dive sound starts when falling fast above the altitude threshold
        if (highAltitude && verticalSpeed < -30f && !diving) {
            diving = true;
            diveTime = 0f;
            diveVolume = 0.5f;
            diveSoundId = SoundManager.play(diveSound, false, 0.7f);
        }

        // Pitch eases at rate 2 toward 1 - v / 60: falling at -30 gives 1.5, and climbing at 30
        // gives 0.5.
        float target = 1f - verticalSpeed / 60f;
        pitch += ((target - pitch) * delta * 2f);
    }

    public void play() {
        // A loop that has stopped is restarted with volume reset to 0, so the engine fades back
        // in.
        if (!soundLoop.isPlaying()) {
            resetVolume();
        }
        soundLoop.update();
        soundLoop.setVolumes(volume, pitch);

        // The dive volume is pushed only while a dive is active, because diveSoundId is valid only
        // then.
        if (diving) {
            SoundManager.setVolume(diveSound, diveSoundId, diveVolume);
        }
    }

}
