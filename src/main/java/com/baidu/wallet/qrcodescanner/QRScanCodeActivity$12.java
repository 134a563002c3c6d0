/*
 * Receives the image banner result for the scan page, loads the returned URL into the banner
 * image, shows the banner container, and wires a click listener when banner details came back.
 * Failure reports go only to the interceptor, so by default the banner stays as it was.
 */
package com.baidu.wallet.qrcodescanner;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.qrcodescanner.banner.BannerResultCallback;

public class QRScanCodeActivity$12 implements BannerResultCallback {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;

    public QRScanCodeActivity this$0;

    /**
     * Interceptor flag bit 1 means the interceptor builds this object, and this$0 is not set here.
     */
    public QRScanCodeActivity$12(QRScanCodeActivity activity) {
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
    public void onResultSuccessCallBack(String result, BannerResultCallback.BannerInfo info, boolean firstPullRefrash) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLZ(1048577, this, result, info, firstPullRefrash) == null) {
            QRScanCodeActivity.getBannerImage(this.this$0).setImageUrl(result);
            // Visibility 0 is View.VISIBLE, and the container is shown even when info is null.
            QRScanCodeActivity.getBannerContainer(this.this$0).setVisibility(0);
            // With null info no listener is set, so the image keeps whatever click listener it had
            // before.
            if (info != null) {
                QRScanCodeActivity.getBannerImage(this.this$0).setOnClickListener(new QRScanCodeActivity$12$1(this, info));
            }
        }
    }

    @Override
    public void onResultFail(String error_code, String error_msg) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLL(1048576, this, error_code, error_msg);
        }
    }
}
