/*
 * Lazily creates one shared SwanAppPaymentImpl on the first get() and returns that same object
 * afterwards.
 */
package com.baidu.voice.assistant.swan.payment;

public class SwanAppPaymentImpl_Factory {
    public static volatile SwanAppPaymentImpl instance = null;

    private SwanAppPaymentImpl_Factory() {
    }

    public static SwanAppPaymentImpl get() {
        // Double-checked locking, as the other swan factories.
        if (instance == null) {
            synchronized (SwanAppPaymentImpl_Factory.class) {
                // The second check under the lock means two threads racing past the first check
                // still create only one instance. The volatile field makes the new object visible
                // to other threads.
                if (instance == null) {
                    instance = new SwanAppPaymentImpl();
                }
            }
        }
        return instance;
    }
}
