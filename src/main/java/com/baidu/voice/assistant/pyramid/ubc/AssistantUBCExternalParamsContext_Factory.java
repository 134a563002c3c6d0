/*
 * Lazily creates one shared AssistantUBCExternalParamsContext. Sharing it also shares its cached
 * privacy-agreement flag among callers.
 */
package com.baidu.voice.assistant.pyramid.ubc;

public class AssistantUBCExternalParamsContext_Factory {
    public static volatile AssistantUBCExternalParamsContext instance;

    private AssistantUBCExternalParamsContext_Factory() {
    }

    public static AssistantUBCExternalParamsContext get() {
        if (instance == null) {
            synchronized (AssistantUBCExternalParamsContext_Factory.class) {
                // The repeated null check under the lock keeps concurrent first callers from each
                // creating an instance.
                if (instance == null) {
                    instance = new AssistantUBCExternalParamsContext();
                }
            }
        }

        return instance;
    }
}
