/*
 * Stand-in for the splash-ad SDK's build config.
 */
package com.baidu.prologue.basic.config;

public final class Config {
    public static final boolean GLOBAL_DEBUG = false;

    private Config() {
    }
}
