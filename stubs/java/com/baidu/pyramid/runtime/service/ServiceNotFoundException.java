/*
 * Stand-in for the service locator's ServiceNotFoundException: a fetcher could not create its service.
 */
package com.baidu.pyramid.runtime.service;

public class ServiceNotFoundException extends Exception {
    public ServiceNotFoundException(String message) {
        super(message);
    }
}
