/*
 * Opens an address-picker web page in a SwanAppWebViewFragment unless the static interceptor $ic
 * handles the call. The page address is a fixed base plus the host name from SwanAppRuntime's
 * config under the hostName key, then passed through URLConfig.processCommonParams. The listener
 * goes to the SwanChooseAddressHelper singleton rather than to the page.
 */
package com.baidu.swan.apps.adaptation.implementation;

import android.content.Context;

import com.baidu.swan.apps.action.address.ChooseAddressListener;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppChooseAddress;
import com.baidu.swan.apps.alliance.login.choose.address.SwanChooseAddressHelper;
import com.baidu.swan.apps.config.URLConfig;
import com.baidu.swan.apps.core.fragment.SwanAppWebViewFragment;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.model.SwanAppPageParam;
import com.baidu.swan.utils.SwanAppUrlUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class DefaultSwanAppChooseAddressImpl implements ISwanAppChooseAddress {
    public static Interceptable $ic;
    public static final String HOST_NAME_KEY = "hostName";
    public transient FieldHolder $fh;

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppChooseAddress
    public void chooseAddress(Context context, String appId, String from, ChooseAddressListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(1048576, this, context, appId, from, listener) == null) {
            // hostName is added first, and the common parameters are applied to that result.
            // context, appId and from are not used on this path.
            String fixedChooseAddrUrl = URLConfig.processCommonParams(SwanAppUrlUtils.addParam("https://ossapi.example/oss/addr/static/index", HOST_NAME_KEY, SwanAppRuntime.getConfig().getHostName()));
            // The same string serves as both arguments of createObject.
            SwanAppPageParam pageParam = SwanAppPageParam.createObject(fixedChooseAddrUrl, fixedChooseAddrUrl);
            // The listener is registered before the fragment opens, so it is in place before the
            // page can report a choice.
            SwanChooseAddressHelper.getInstance().setChooseAddressListener(listener);
            SwanAppWebViewFragment.open("allianceChooseAddress", pageParam);
        }
    }

    public DefaultSwanAppChooseAddressImpl() {
        // Does nothing unless $ic is set and bit 1 of the InitContext flag is on; then it binds
        // this and runs invokeInitBody.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }
}
