/*
 * Provides ITitanInfoManager to the service runtime by building a new TitanInfoManagerImpl each
 * time createService is invoked.
 */
package com.baidu.voice.assistant.titan;

import com.baidu.pyramid.runtime.service.CachedServiceFetcher;
import com.baidu.pyramid.runtime.service.ServiceNotFoundException;

public class TitanInfoFetcher extends CachedServiceFetcher<ITitanInfoManager> {
    @Override
    public ITitanInfoManager createService() throws ServiceNotFoundException {
        return new TitanInfoManagerImpl();
    }
}
