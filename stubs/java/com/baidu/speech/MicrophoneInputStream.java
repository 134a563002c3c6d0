/*
 * Stand-in for the speech SDK's microphone stream. No audio is recorded here: recognition takes the
 * text handed to EventManager.hearSpeech in place of audio. Opening it still needs the RECORD_AUDIO
 * permission, like the recorder it stands for: without it the constructor throws an IOException
 * that names the permission.
 */
package com.baidu.speech;

import android.Manifest;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;

public class MicrophoneInputStream extends InputStream {
    private final int mSampleRate;
    private boolean mClosed;

    public MicrophoneInputStream(int sampleRate) throws IOException {
        if (EventManagerFactory.sContext != null && EventManagerFactory.sContext.checkCallingOrSelfPermission(
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            throw new IOException("recorder needs the RECORD_AUDIO permission");
        }
        mSampleRate = sampleRate;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    /** No audio: the stream is always at its end. */
    @Override
    public int read() throws IOException {
        if (mClosed) {
            throw new IOException("closed");
        }
        return -1;
    }

    @Override
    public void close() throws IOException {
        mClosed = true;
    }
}
