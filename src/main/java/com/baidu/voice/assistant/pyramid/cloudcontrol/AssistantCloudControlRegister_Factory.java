/*
 * Provides one lazily created AssistantCloudControlRegister through get(), using double-checked
 * locking on the factory class.
 */
package com.baidu.voice.assistant.pyramid.cloudcontrol;

public class AssistantCloudControlRegister_Factory {
    /**
     * Volatile, so threads that skip the lock on the first null check still see a fully
     * constructed object.
     */
    public static volatile AssistantCloudControlRegister instance;

    private AssistantCloudControlRegister_Factory() {
    }

    public static AssistantCloudControlRegister get() {
        if (instance == null) {
            synchronized (AssistantCloudControlRegister_Factory.class) {
                if (instance == null) {
                    instance = new AssistantCloudControlRegister();
                }
            }
        }

        return instance;
    }
}
