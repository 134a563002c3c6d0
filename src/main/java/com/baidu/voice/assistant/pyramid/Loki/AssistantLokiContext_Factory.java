/*
 * Lazily builds one shared AssistantLokiContext on the first get() call, using double-checked
 * locking on the factory class.
 */
package com.baidu.voice.assistant.pyramid.Loki;

public class AssistantLokiContext_Factory {
    public static volatile AssistantLokiContext instance;

    private AssistantLokiContext_Factory() {
    }

    public static AssistantLokiContext get() {
        if (instance == null) {
            synchronized (AssistantLokiContext_Factory.class) {
                // Checked again under the lock so that two threads that both saw null still build
                // only one instance.
                if (instance == null) {
                    instance = new AssistantLokiContext();
                }
            }
        }

        return instance;
    }
}
