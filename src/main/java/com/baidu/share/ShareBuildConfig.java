package com.baidu.share;

/**
 * Build flags of the share module.
 */
public final class ShareBuildConfig {
    public static final boolean DEBUG = false;

    private ShareBuildConfig() {
    }
}
