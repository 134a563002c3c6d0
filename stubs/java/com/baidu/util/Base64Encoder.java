/*
 * Stand-in for the common library's Base64Encoder: standard Base64 (no line breaks).
 */
package com.baidu.util;

public final class Base64Encoder {
    private static final int VERSION = 1;

    private Base64Encoder() {
    }

    public static byte[] B64Encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static int B64GetVersion() {
        return VERSION;
    }
}
