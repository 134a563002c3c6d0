/*
 * Keeps static parameters shared across the SDK; most are non-final, so any code can reassign
 * them.
 */
package com.baidu.voice.assistant.sdk;

public class SpeechParameter {
    public static final String SOURCEAPP = "baiduboxapp";

    public static int PID = 808;

    public static String KEY = "com.baidu.search.virtual.assistant";
    public static final String VOICE_PROXY_FLAG = "voice_proxy_flag";
    public static final String VOICE_PROXY_DEV = "dev";
    public static final String VOICE_PROXY_TEST = "test";
    public static String VOICE_CHUNK_SERVER = "https://vse.example/v2";

    //---------------------------------------公共参数--------------------------------//
    //token
    public static String COOKIE = "";
    /**
     * Starts as an empty string rather than null, so readers get "" until a value is assigned.
     */
    public static String REFERER = "";
    public static String USER_AGENT = "";

    // voice special
    public static String SA = "ivc";
    public static String CTL = "ts";
    public static String CUID = "";
}
