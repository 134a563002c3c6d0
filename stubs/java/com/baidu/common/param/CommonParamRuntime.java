/*
 * Stand-in for the common-params library's CommonParamRuntime: the app's ICommonParamContext, found
 * through the service locator.
 */
package com.baidu.common.param;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.pyramid.runtime.service.ServiceReference;

public final class CommonParamRuntime {
    private static final ServiceReference<ICommonParamContext> REFERENCE = new ServiceReference<>("common", "param");

    private CommonParamRuntime() {
    }

    public static ICommonParamContext getCommonParamContext() {
        return ServiceManager.getService(REFERENCE);
    }
}
