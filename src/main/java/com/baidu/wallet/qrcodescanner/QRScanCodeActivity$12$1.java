/*
 * Handles a tap on the scan page's banner by recording the tap under one event name with two
 * statistics utilities, then opening the banner's target in a way chosen by the banner type
 * string. Type "2" starts a page through the login helper, and "1" opens an H5 page when the
 * network is up or otherwise shows a no-network toast. Type "3" opens a wallet service, and any
 * other type only records the tap.
 */
package com.baidu.wallet.qrcodescanner;

import android.view.View;

import com.baidu.apollon.statistics.PayStatisticsUtil;
import com.baidu.apollon.utils.GlobalUtils;
import com.baidu.apollon.utils.NetworkUtils;
import com.baidu.apollon.utils.ResUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.BaiduWalletServiceController;
import com.baidu.wallet.api.BaiduWalletDelegate;
import com.baidu.wallet.api.WalletLoginHelper;
import com.baidu.wallet.base.statistics.DXMSdkSAUtils;
import com.baidu.wallet.qrcodescanner.banner.BannerResultCallback;

public class QRScanCodeActivity$12$1 implements View.OnClickListener {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;

    public BannerResultCallback.BannerInfo val$bannerInfo;

    public QRScanCodeActivity$12 this$1;

    /**
     * bannerInfo is captured per listener, and the outer callback creates this listener only for
     * non-null info, so onClick dereferences it without a null check.
     */
    public QRScanCodeActivity$12$1(QRScanCodeActivity$12 outer, BannerResultCallback.BannerInfo bannerInfo) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{outer, bannerInfo};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$1 = outer;
        this.val$bannerInfo = bannerInfo;
    }

    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            DXMSdkSAUtils.onEvent("scanCodeOpenBanner");
            PayStatisticsUtil.onEvent("scanCodeOpenBanner");
            // The literal is on the left, so a null type does not throw; it falls through every
            // branch and nothing is opened.
            if ("2".equals(this.val$bannerInfo.type)) {
                WalletLoginHelper.getInstance().startPage(this.val$bannerInfo.target);
            } else if ("1".equals(this.val$bannerInfo.type)) {
                // The activity is reached through this$1.this$0 because this listener is nested
                // inside the banner callback.
                if (NetworkUtils.isNetworkAvailable(this.this$1.this$0.getActivity())) {
                    BaiduWalletDelegate.getInstance().openH5Module(this.this$1.this$0.getActivity(), this.val$bannerInfo.target, false);
                    return;
                } else {
                    GlobalUtils.toast(this.this$1.this$0.getActivity(), ResUtils.getString(this.this$1.this$0.getActivity(), "ebpay_no_network"));
                    return;
                }
            } else if ("3".equals(this.val$bannerInfo.type)) {
                // An empty string is passed as the third argument, so no extra parameter goes with
                // the target.
                BaiduWalletServiceController.getInstance().gotoWalletService(this.this$1.this$0.getActivity(), this.val$bannerInfo.target, "");
            }
        }
    }
}
