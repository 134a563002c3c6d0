/*
 * Receives the text banner result for the scan page and shows it as HTML in the banner text view.
 * An empty or null result hides the view. Otherwise the markup is parsed with an image getter that
 * fetches pictures in the background, and the view is shown. Failures go only to the interceptor.
 */
package com.baidu.wallet.qrcodescanner;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.qrcodescanner.banner.BannerResultCallback;

public class QRScanCodeActivity$16 implements BannerResultCallback {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;

    public QRScanCodeActivity this$0;

    public QRScanCodeActivity$16(QRScanCodeActivity activity) {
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
            // Visibility 4 is View.INVISIBLE, so the text disappears but keeps its space in the
            // layout.
            if (TextUtils.isEmpty(result)) {
                QRScanCodeActivity.getBannerText(this.this$0).setVisibility(4);
                return;
            }
            // A new getter is made for each result, and it creates placeholder drawables that are
            // filled when their downloads finish.
            Html.ImageGetter imgGetter = new QRScanCodeActivity$16$1(this);
            try {
                Spanned span = Html.fromHtml(result, imgGetter, null);
                QRScanCodeActivity.getBannerText(this.this$0).setText(span);
                QRScanCodeActivity.getBannerText(this.this$0).setVisibility(0);
            } catch (Exception e) {
                e.printStackTrace();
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
