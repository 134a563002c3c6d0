/*
 * Stand-in for the mini-program engine (no engine runs in this build): hands out the one
 * ContentHelperImpl.
 */
package com.baidu.swan.facade.utils;

public final class ContentHelperImpl_Factory {
    private static volatile ContentHelperImpl instance;

    private ContentHelperImpl_Factory() {
    }

    public static ContentHelperImpl get() {
        if (instance == null) {
            synchronized (ContentHelperImpl_Factory.class) {
                if (instance == null) {
                    instance = new ContentHelperImpl();
                }
            }
        }
        return instance;
    }
}
