/*
 * Stand-in for the wallet SDK's in-process router: modules register as named providers, and callers reach an
 * action by provider and action name.
 */
package com.baidu.wallet.router;

import android.content.Context;

import java.util.HashMap;

public final class LocalRouter {
    private static LocalRouter sInstance;

    private final HashMap<String, RouterProvider> mProviders = new HashMap<>();

    private LocalRouter() {
    }

    public static synchronized LocalRouter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalRouter();
        }
        return sInstance;
    }

    public synchronized void registerProvider(String name, RouterProvider provider) {
        provider.registerActions();
        mProviders.put(name, provider);
    }

    /** Runs the action; false when no registered provider holds it. */
    public boolean route(Context context, String provider, String action, HashMap<String, Object> params,
            RouterCallback callback) {
        RouterProvider routerProvider;
        synchronized (this) {
            routerProvider = mProviders.get(provider);
        }
        RouterAction routerAction = routerProvider == null ? null : routerProvider.findAction(action);
        if (routerAction == null) {
            return false;
        }
        routerAction.invoke(context, params, callback);
        return true;
    }
}
