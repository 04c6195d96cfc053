/*
 * Holds a muted flag and a volume level behind synchronized accessors, and separately reads the
 * device's music-stream volume as a ratio.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class VolumeTracker {

    public boolean muted = false;

    public float volume = 1.0F;

    /**
     * Returns current over maximum music-stream volume, so 7 of 15 gives about 0.467; it is 0 when
     * no AudioManager is available or the maximum is 0.
     */
    public static float getDeviceVolumeRatio(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (maxVolume != 0) {
                return (float) currentVolume / (float) maxVolume;
            }
        }
        return 0.0F;
    }

    public synchronized boolean isVolumeSet() {
        // A negative volume counts as unset, and getVolume then reports 1.0.
        return this.volume >= 0.0f;
    }

    public synchronized boolean isMuted() {
        return this.muted;
    }

    public synchronized void setMuted(boolean muted) {
        this.muted = muted;
    }

    public synchronized float getVolume() {
        return isVolumeSet() ? this.volume : 1.0f;
    }

    public synchronized void setVolume(float volume) {
        this.volume = volume;
    }


}
