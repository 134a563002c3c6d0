/*
 * Lazily creates one shared SwanAppConfigImpl with double-checked locking, so only the first
 * caller that finds the volatile field null constructs it under the class lock.
 */
package com.baidu.voice.assistant.swan;

public class SwanAppConfigImpl_Factory {
    public static volatile SwanAppConfigImpl instance = null;

    private SwanAppConfigImpl_Factory() {
    }

    public static SwanAppConfigImpl get() {
        if (instance == null) {
            synchronized (SwanAppConfigImpl_Factory.class) {
                if (instance == null) {
                    instance = new SwanAppConfigImpl();
                }
            }
        }
        return instance;
    }
}
