/*
 * Lazily creates and caches one shared AssitantLoginContext, and get is synchronized so concurrent
 * first calls still build a single instance.
 */
package com.baidu.voice.assistant.pyramid.account;

public class AssitantLoginContext_Factory {

    private static volatile AssitantLoginContext instance = null;

    private AssitantLoginContext_Factory() {

    }

    public static synchronized AssitantLoginContext get() {
        if (instance == null) {
            instance = new AssitantLoginContext();
        }
        return instance;
    }

}
