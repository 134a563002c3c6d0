/*
 * Lazily creates one shared TitanIdentityContextImpl with double-checked locking: the volatile
 * field lets later readers skip the lock, and the second null check inside it stops two racing
 * threads from each creating one.
 */
package com.baidu.voice.assistant.titan;

/**
 * 单例，为TitanIdentityManager提供串流私有服务参数
 */
public class TitanIdentityContextImpl_Factory {
    public static volatile TitanIdentityContextImpl instance = null;

    private TitanIdentityContextImpl_Factory() {
    }

    public static TitanIdentityContextImpl get() {
        if (instance == null) {
            synchronized (TitanIdentityContextImpl_Factory.class) {
                if (instance == null) {
                    instance = new TitanIdentityContextImpl();
                }
            }
        }

        return instance;
    }
}
