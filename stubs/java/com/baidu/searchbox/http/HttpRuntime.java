/*
 * Stand-in for the network library's HttpRuntime: the app's IHttpContext, found through the service
 * locator; without one, requests keep no cookies.
 */
package com.baidu.searchbox.http;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.pyramid.runtime.service.ServiceReference;
import com.baidu.searchbox.http.cookie.CookieManager;

public final class HttpRuntime {
    private static final ServiceReference<IHttpContext> REFERENCE = new ServiceReference<>("http", "context");

    private static final IHttpContext NO_CONTEXT = new IHttpContext() {
        @Override
        public CookieManager getCookieManager(boolean isDiffScheme, boolean isDiffDomain) {
            return null;
        }
    };

    private HttpRuntime() {
    }

    public static IHttpContext getHttpContext() {
        IHttpContext context = ServiceManager.getService(REFERENCE);
        return context != null ? context : NO_CONTEXT;
    }
}
