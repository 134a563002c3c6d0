/*
 * Lazily creates one shared WebKitAbility with double-checked locking, and the volatile field lets
 * other threads see the fully built instance.
 */
package com.baidu.voice.assistant.account;

public class WebKitAbility_Factory {

    public static volatile WebKitAbility instance;

    private WebKitAbility_Factory() {}

    public static WebKitAbility get() {
        if (instance == null) {
            synchronized (WebKitAbility_Factory.class) {
                if (instance == null) {
                    instance = new WebKitAbility();
                }
            }
        }
        return instance;
    }
}
