/*
 * Stand-in for the service locator's ServiceManager: hands out the service registered for a reference.
 * The real locator collects its providers when the app is built; here the same providers are named in
 * PROVIDERS (a fetcher class, or a singleton's _Factory with a static get()) and loaded on first use.
 */
package com.baidu.pyramid.runtime.service;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ServiceManager {
    /** module, name, provider class. */
    private static final String[][] PROVIDERS = {
            {"account", "login", "com.baidu.android.app.account.AccountServiceFetcher"},
            {"location", "location", "com.baidu.searchbox.location.BoxLocationManagerFetcher"},
            {"ubc", "ubc", "com.baidu.ubc.UBCServiceFetcher"},
            {"http", "context", "com.baidu.voice.assistant.network.DuHttpContext_Factory"},
            {"common", "param", "com.baidu.voice.assistant.utils.CommonParamsContext_Factory"},
            {"common", "ua", "com.baidu.voice.assistant.utils.UserAgentContextImpl_Factory"},
            {"common", "identity", "com.baidu.voice.assistant.app.AppIdentityConfig_Factory"},
            {"cloudcontrol", "register",
                    "com.baidu.voice.assistant.pyramid.cloudcontrol.AssistantCloudControlRegister_Factory"},
    };

    private static final Map<ServiceReference<?>, ServiceFetcher<?>> sFetchers = new HashMap<>();

    private ServiceManager() {
    }

    /** Returns the service registered for the reference, or null when none is (or it can't be made). */
    @SuppressWarnings("unchecked")
    public static <T> T getService(ServiceReference<T> reference) {
        ServiceFetcher<?> fetcher;
        synchronized (sFetchers) {
            fetcher = sFetchers.get(reference);
            if (fetcher == null) {
                fetcher = loadProvider(reference);
                if (fetcher == null) {
                    return null;
                }
                sFetchers.put(reference, fetcher);
            }
        }
        return (T) fetcher.getService();
    }

    private static ServiceFetcher<?> loadProvider(ServiceReference<?> reference) {
        for (String[] provider : PROVIDERS) {
            if (!provider[0].equals(reference.getModule()) || !provider[1].equals(reference.getName())) {
                continue;
            }
            try {
                Class<?> cls = Class.forName(provider[2]);
                if (ServiceFetcher.class.isAssignableFrom(cls)) {
                    java.lang.reflect.Constructor<?> constructor = cls.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    return (ServiceFetcher<?>) constructor.newInstance();
                }
                final Method get = cls.getMethod("get");
                return new ServiceFetcher<Object>() {
                    @Override
                    public Object getService() {
                        try {
                            return get.invoke(null);
                        } catch (ReflectiveOperationException e) {
                            return null;
                        }
                    }
                };
            } catch (ReflectiveOperationException | LinkageError e) {
                return null;
            }
        }
        return null;
    }
}
