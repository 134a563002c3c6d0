/*
 * Router action that starts bank card detection through the shared BankcardDetectionController and
 * turns its listener events into router callback results. Success is reported as status 0 with the
 * card number, failure as status 1 with the error details, and when no callback is passed the
 * outcome is dropped.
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

public class BankCardDetectionAction implements RouterAction {
    // Hotfix interceptor installed by the Titan runtime
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public BankCardDetectionAction() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When the interceptor sets bit 1 of the flag, it runs the init body with this
            // instance and the rest of the regular constructor is skipped.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override // com.baidu.wallet.router.RouterAction
    public void invoke(Context context, HashMap<String, Object> params, final RouterCallback callback) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result means the call was handled there, so detection starts only
        // when no interceptor is installed or it returns null.
        if (interceptable == null || interceptable.invokeLLL(1048576, this, context, params, callback) == null) {
            BankcardDetectionController.getInstance().gotoDetctionCard(context, new BankcardDetectionController.IDetectionListener() {
                @Override // com.baidu.wallet.bankdetection.BankcardDetectionController.IDetectionListener
                public void onResult(String cardNum) {
                    if (callback != null) {
                        HashMap<String, Object> result = new HashMap<>();
                        result.put("card_num", cardNum);
                        callback.onResult(0, result);
                    }
                }

                @Override // com.baidu.wallet.bankdetection.BankcardDetectionController.IDetectionListener
                public void onFail(int errCode, String msg) {
                    // Failure keeps the controller's code and message under errCode and errorMsg,
                    // and status 1 lets callers tell it from success by the code alone.
                    if (callback != null) {
                        HashMap<String, Object> result = new HashMap<>();
                        result.put("errorMsg", msg);
                        result.put("errCode", Integer.valueOf(errCode));
                        callback.onResult(1, result);
                    }
                }
            });
        }
    }
}
