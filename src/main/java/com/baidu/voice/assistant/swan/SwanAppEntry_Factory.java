/*
 * Lazily creates one shared SwanAppEntry through double-checked locking on the volatile field,
 * constructing it under the class lock only when it is null.
 */
package com.baidu.voice.assistant.swan;

public class SwanAppEntry_Factory {
    public static volatile SwanAppEntry instance = null;

    private SwanAppEntry_Factory() {
    }

    public static SwanAppEntry get() {
        if (instance == null) {
            synchronized (SwanAppEntry_Factory.class) {
                if (instance == null) {
                    instance = new SwanAppEntry();
                }
            }
        }
        return instance;
    }
}
