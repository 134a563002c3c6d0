/*
 * Holds constant option keys, a network key, cookie and HTTP header names, and a JSON command
 * template; the class has no state or methods.
 */
package com.baidu.voice.assistant.sdk;

public class SpeechConfig {
    public static final String BOOLEAN_FROM_IN_FILE = "from_in_file";
    public static final String BOOLEAN_IS_LONG_SPEECH = "boolean_is_long_speech";

    public static final String POST_NETWORK = "network";
    public static final String VOICE_VAD_MODE_KEY = "isVadEnable";

    public static final int TS_TIME_STAMP_PARAM = 10000000;
    /**
     * Format template for String.format taking a string, an integer for ts, then two strings, in
     * that order; the escaped quotes make the result a JSON object.
     */
    public static final String COMMAND_DORMATER = "{\"business\": \"locasearch\",\"url\": \"search://%s?csrc=app_dxx_voice&pu=csrc@app_dxx_voice&ts=%d&mmsuse=apoff@%s&sa=%s\",\"append\": \"0\"}";

    public static final String COOKIES_BAIDULOC = "BAIDULOC";
    public static final String COOKIES_BDUSS = "BDUSS";
    public static final String REFERER = "Referer";
    public static final String USER_AGENT = "User-Agent";
}
