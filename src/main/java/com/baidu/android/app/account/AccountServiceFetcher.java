/*
 * Supplies the BoxAccountManager service registered under module "account" and name "login".
 */
package com.baidu.android.app.account;

import com.baidu.pyramid.annotation.ServiceProvider;
import com.baidu.pyramid.runtime.service.CachedServiceFetcher;
import com.baidu.pyramid.runtime.service.ServiceNotFoundException;
import com.baidu.searchbox.account.BoxAccountManager;

@ServiceProvider(module = "account", name = "login")
public class AccountServiceFetcher extends CachedServiceFetcher<BoxAccountManager> {
    @Override
    protected BoxAccountManager createService() throws ServiceNotFoundException {
        // Each call returns a new BoxSapiAccountManager.
        return new BoxSapiAccountManager();
    }
}
