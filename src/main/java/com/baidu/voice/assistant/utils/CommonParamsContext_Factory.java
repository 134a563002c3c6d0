/*
 * Lazily creates one shared CommonParamsContext; get is synchronized, so concurrent first calls
 * still build only one instance.
 */
package com.baidu.voice.assistant.utils;

public class CommonParamsContext_Factory {
    private static volatile CommonParamsContext instance;

    private CommonParamsContext_Factory() {
    }

    public synchronized static CommonParamsContext get() {
        if(instance == null) {
            instance = new CommonParamsContext();
        }
        return instance;
    }
}
