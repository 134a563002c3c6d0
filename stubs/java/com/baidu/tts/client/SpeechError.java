/*
 * Stand-in for the synthesis SDK's error: a code and what went wrong.
 */
package com.baidu.tts.client;

public class SpeechError {
    public final int code;
    public final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getDetailMessage() {
        return description;
    }

    @Override
    public String toString() {
        return "(" + code + ")" + description;
    }
}
