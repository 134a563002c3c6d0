/*
 * Returns one lazily built AssistantUBCContext, created under a class lock after a second null
 * check.
 */
package com.baidu.voice.assistant.pyramid.ubc;

public class AssistantUBCContext_Factory {
    public static volatile AssistantUBCContext instance;

    private AssistantUBCContext_Factory() {
    }

    public static AssistantUBCContext get() {
        if (instance == null) {
            synchronized (AssistantUBCContext_Factory.class) {
                if (instance == null) {
                    instance = new AssistantUBCContext();
                }
            }
        }

        return instance;
    }
}
