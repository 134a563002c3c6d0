/*
 * Wraps a light-app callback so that share failures are logged before the result is passed on.
 * Only result code 1 counts as a failure; every code is forwarded unchanged to the wrapped
 * callback when that callback is not null.
 */
package com.baidu.wallet.lightapp.base;

import android.text.TextUtils;

import com.baidu.apollon.statistics.PayStatisticsUtil;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.api.ILightappInvokerCallback;

import java.util.ArrayList;

public class LightappJsNativeClient$6 implements ILightappInvokerCallback {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ ILightappInvokerCallback callback;
    public /* synthetic */ LightappJsNativeClient client;
    /**
     * Event values shared with the creator; failure messages are appended to it.
     */
    public /* synthetic */ ArrayList list;

    public LightappJsNativeClient$6(LightappJsNativeClient lightappJsNativeClient, ArrayList arrayList, ILightappInvokerCallback iLightappInvokerCallback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[]{lightappJsNativeClient, arrayList, iLightappInvokerCallback};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.client = lightappJsNativeClient;
        this.list = arrayList;
        this.callback = iLightappInvokerCallback;
    }

    @Override
    public void onResult(int i, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, i, str) == null) {
            if (1 == i) {
                // The list is changed in place, so repeated failures on this instance add to it:
                // onResult(1, "x") appends "x" and logs, while onResult(1, "") logs the list
                // without adding anything.
                if (!TextUtils.isEmpty(str)) {
                    this.list.add(str);
                }
                PayStatisticsUtil.onEventWithValues("#callShareFail", this.list);
            }
            // The statistics event is recorded even when there is no wrapped callback to notify.
            if (this.callback != null) {
                this.callback.onResult(i, str);
            }
        }
    }
}
