package com.baidu.voice.assistant.sdk;

import java.io.ByteArrayOutputStream;

/**
 * Audio recorded for the current recognition. wrReset empties it before a new recording starts.
 */
public class WavCache {
    private static final WavCache INSTANCE = new WavCache();

    private final ByteArrayOutputStream mData = new ByteArrayOutputStream();

    public static WavCache getInstance() {
        return INSTANCE;
    }

    public synchronized void wrReset() {
        mData.reset();
    }
}
