/*
 * Lets the order-confirmation screen steer the scan activity after an order action: finishing
 * closes the scanner activity, and restarting resumes scanning. Each callback runs its body only
 * if the interceptor $ic is absent or returns null.
 */
package com.baidu.wallet.qrcodescanner;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class QRScanCodeActivity$11 implements ComfirmOrderActivity.OrderActionCallback {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;

    public QRScanCodeActivity this$0;

    /**
     * If the interceptor reports flag bit 1, it performs the initialisation itself and this$0
     * stays unassigned here.
     */
    public QRScanCodeActivity$11(QRScanCodeActivity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{activity};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = activity;
    }

    @Override
    public void onFinish() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // finish() is called on the scan activity itself, so the whole scanner closes.
            this.this$0.finish();
        }
    }

    @Override
    public void onRestartScan() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // Delegates to the activity's restartScan so that a new code can be scanned.
            this.this$0.restartScan();
        }
    }
}
