package com.baidu.yalog.impl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f0f0194;

        private string() {
        }
    }

}
