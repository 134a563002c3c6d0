/*
 * Runs on the UI thread after a banner image arrives and makes the banner text view redraw its
 * HTML content, so the new picture inside its image drawable appears.
 */
package com.baidu.wallet.qrcodescanner;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class QRScanCodeActivity$16$1$1$1 implements Runnable {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;

    public QRScanCodeActivity$16$1$1 this$3;

    /**
     * this$3 links to the bitmap listener, and the activity is reached through
     * this$3.this$2.this$1.this$0.
     */
    public QRScanCodeActivity$16$1$1$1(QRScanCodeActivity$16$1$1 outer) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{outer};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$3 = outer;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            QRScanCodeActivity.getBannerText(this.this$3.this$2.this$1.this$0).refreshDrawableState();
            // Setting the text to its own current value makes the TextView lay out again, and that
            // picks up the drawable's new level and bounds.
            QRScanCodeActivity.getBannerText(this.this$3.this$2.this$1.this$0).setText(QRScanCodeActivity.getBannerText(this.this$3.this$2.this$1.this$0).getText());
        }
    }
}
