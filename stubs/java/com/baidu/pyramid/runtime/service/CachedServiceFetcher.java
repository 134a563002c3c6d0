/*
 * Stand-in for the service locator's CachedServiceFetcher: creates its service on the first request and
 * hands the same instance out afterwards.
 */
package com.baidu.pyramid.runtime.service;

public abstract class CachedServiceFetcher<T> implements ServiceFetcher<T> {
    private T mService;

    protected abstract T createService() throws ServiceNotFoundException;

    @Override
    public final synchronized T getService() {
        if (mService == null) {
            try {
                mService = createService();
            } catch (ServiceNotFoundException e) {
                return null;
            }
        }
        return mService;
    }
}
