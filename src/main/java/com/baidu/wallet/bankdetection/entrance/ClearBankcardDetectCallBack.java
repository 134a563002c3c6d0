/*
 * Router action that clears the card detection callback held by the shared
 * BankcardDetectionController and then acknowledges the request. The acknowledgement is status 0
 * with no data, and it is skipped when no callback is passed.
 */
package com.baidu.wallet.bankdetection.entrance;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.bankdetection.BankcardDetectionController;
import com.baidu.wallet.router.RouterAction;
import com.baidu.wallet.router.RouterCallback;

import java.util.HashMap;

public class ClearBankcardDetectCallBack implements RouterAction {
    // Hotfix interceptor installed by the Titan runtime
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public ClearBankcardDetectCallBack() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override // com.baidu.wallet.router.RouterAction
    public void invoke(Context context, HashMap<String, Object> params, RouterCallback callback) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result replaces the whole body, so neither the clear nor the
        // acknowledgement happens.
        if (interceptable == null || interceptable.invokeLLL(1048576, this, context, params, callback) == null) {
            // The clear runs before the acknowledgement, so by the time the caller hears status 0
            // the controller no longer holds the callback.
            BankcardDetectionController.getInstance().clearCardDetectionCallback();
            if (callback != null) {
                // The acknowledgement carries a null map, so receivers must not read fields from
                // it.
                callback.onResult(0, null);
            }
        }
    }
}
