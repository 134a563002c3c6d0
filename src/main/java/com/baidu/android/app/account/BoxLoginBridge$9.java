package com.baidu.android.app.account;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Delivers the final login result code, 0 or -1 from the callers shown, to the bridge's listener.
 */
public class BoxLoginBridge$9 implements Runnable {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ BoxLoginBridge this$0;
    public /* synthetic */ int val$resultCode;

    public BoxLoginBridge$9(BoxLoginBridge boxLoginBridge, int resultCode) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[]{boxLoginBridge, Integer.valueOf(resultCode)};
            newInitContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = boxLoginBridge;
        this.val$resultCode = resultCode;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // With no listener, the code is dropped and release is not called either.
            if (this.this$0.mListener != null) {
                this.this$0.mListener.onResult(this.val$resultCode);
                // The listener gets the code before the bridge is released.
                this.this$0.release();
            }
        }
    }
}
