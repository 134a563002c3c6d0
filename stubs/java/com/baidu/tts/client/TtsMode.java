/*
 * Stand-in for the synthesis SDK's modes.
 */
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, OFFLINE, MIX
}
