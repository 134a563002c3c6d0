/*
 * Registers a location manager as a service under module and name "location", building it through
 * SearchBoxLocationManager with the application context.
 */
package com.baidu.searchbox.location;

import com.baidu.pyramid.annotation.ServiceProvider;
import com.baidu.pyramid.runtime.service.CachedServiceFetcher;
import com.baidu.pyramid.runtime.service.ServiceNotFoundException;
import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * Fetcher of BoxLocationManager. 
 */
@ServiceProvider(module = "location", name = "location")
public class BoxLocationManagerFetcher extends CachedServiceFetcher<BoxLocationManager> {

    @Override
    protected BoxLocationManager createService() throws ServiceNotFoundException {
        // Takes the context from AppRuntime, so creating the service needs no context from the
        // caller.
        return SearchBoxLocationManager.getInstance(AppRuntime.getAppContext());
    }
}
