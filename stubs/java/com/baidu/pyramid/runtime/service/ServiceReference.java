/*
 * Stand-in for the service locator's ServiceReference: the key (module, name) under which a service is
 * looked up; T is the service's type.
 */
package com.baidu.pyramid.runtime.service;

public class ServiceReference<T> {
    private final String mModule;
    private final String mName;

    public ServiceReference(String module, String name) {
        mModule = module;
        mName = name;
    }

    public String getModule() {
        return mModule;
    }

    public String getName() {
        return mName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceReference)) {
            return false;
        }
        ServiceReference<?> other = (ServiceReference<?>) o;
        return mModule.equals(other.mModule) && mName.equals(other.mName);
    }

    @Override
    public int hashCode() {
        return mModule.hashCode() * 31 + mName.hashCode();
    }

    @Override
    public String toString() {
        return mModule + "/" + mName;
    }
}
