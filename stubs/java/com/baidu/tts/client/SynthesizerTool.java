/*
 * Stand-in for the synthesis SDK's engine info: no native engine is loaded, so its version is 0.
 */
package com.baidu.tts.client;

public final class SynthesizerTool {
    private SynthesizerTool() {
    }

    public static int getEngineVersion() {
        return 0;
    }
}
