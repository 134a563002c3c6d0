/*
 * Lazily creates one shared UserAgentContextImpl; get is synchronized, so concurrent first calls
 * still build only one instance.
 */
package com.baidu.voice.assistant.utils;

public class UserAgentContextImpl_Factory {
    private static volatile UserAgentContextImpl instance;

    private UserAgentContextImpl_Factory() {
    }

    public synchronized static UserAgentContextImpl get() {
        if(instance == null) {
            instance = new UserAgentContextImpl();
        }
        return instance;
    }
}
