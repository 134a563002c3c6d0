/*
 * Enumerates five audio input categories, with no fields or behavior attached.
 */
package com.baidu.voice.assistant.sdk;

public enum AudioType {
    VAD,
    NORMAL,
    LONGSPEECH,
    SOURCEINPUT,
    OTHER,
    ;
}
