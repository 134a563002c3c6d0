/*
 * Reads and sets the music stream volume through the system audio service. Each call returns 0, or
 * does nothing, when the service is missing.
 */
package com.baidu.voice.assistant.basic.video.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Media volume of the device (the music stream).
 */
public final class BdVolumeUtils {
    private BdVolumeUtils() {
    }

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getMaxVolume(Context context) {
        AudioManager am = audio(context);
        return am == null ? 0 : am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getVolume(Context context) {
        AudioManager am = audio(context);
        return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVolume(Context context, int volume) {
        AudioManager am = audio(context);
        if (am != null) {
            // The flags are 0, so the system volume panel is not shown while the volume changes.
            am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }
}
