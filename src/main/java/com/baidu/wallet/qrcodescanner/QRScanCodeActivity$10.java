/*
 * Relays a progress widget's events to the scan activity: a progress change becomes the scanner's
 * zoom level, and a show request opens the progress display only when the activity allows it. Both
 * methods skip their body when the interceptor $ic returns a non-null result.
 */
package com.baidu.wallet.qrcodescanner;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.qrcodescanner.widget.ProgressView;

public class QRScanCodeActivity$10 implements ProgressView.ProgressCallback {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;

    public QRScanCodeActivity this$0;

    /**
     * The interceptor may run the constructor body instead, and then this$0 is not set here.
     */
    public QRScanCodeActivity$10(QRScanCodeActivity activity) {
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
    public void onProgressChanged(int progress) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048577, this, progress) == null) {
            // The progress value goes to setZoom unchanged, with no clamping or scaling in this
            // callback.
            QRScanCodeActivity.getScanner(this.this$0).setZoom(progress);
        }
    }

    @Override
    public void onShowProgress() {
        Interceptable interceptable = $ic;
        // The interceptor check comes first, and the activity's shouldShowProgress gate is
        // evaluated only when the interceptor is absent or declines.
        if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && QRScanCodeActivity.shouldShowProgress(this.this$0)) {
            this.this$0.showProgress();
        }
    }
}
