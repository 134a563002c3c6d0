/*
 * Stand-in for the service locator's ServiceFetcher: what ServiceManager asks for a service.
 */
package com.baidu.pyramid.runtime.service;

public interface ServiceFetcher<T> {
    T getService();
}
