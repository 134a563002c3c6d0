/*
 * Holds this app's permission names as string constants, grouped in a nested class named
 * permission so other code can refer to them by field instead of repeating the strings.
 */
package com.baidu.voice.assistant;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.baidu.voice.assistant.permission.MIPUSH_RECEIVE";
        public static final java.lang.String READ_SWAN_PROVIDER = "com.baidu.voice.assistant.permission.READ_SWAN_PROVIDER";
        public static final java.lang.String RECEIVE = "com.baidu.voice.assistant.permission.sofire.RECEIVE";
        public static final java.lang.String WRITE_SWAN_PROVIDER = "com.baidu.voice.assistant.permission.WRITE_SWAN_PROVIDER";
        /**
         * The value follows a push-provider permission pattern with this package's name as its
         * suffix.
         */
        public static final java.lang.String assistant = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.baidu.voice.assistant";
    }
}
