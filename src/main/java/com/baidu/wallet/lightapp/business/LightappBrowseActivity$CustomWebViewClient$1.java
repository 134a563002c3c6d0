/*
 * Click handler, owned by the activity's CustomWebViewClient, that closes the light app page. It
 * logs close events with the stripped page URL and source type, hides the keyboard, reports a
 * cancellation for biz type 12, and finishes the activity.
 */
package com.baidu.wallet.lightapp.business;

import android.view.View;

import com.baidu.apollon.statistics.PayStatisticsUtil;
import com.baidu.apollon.utils.CheckUtils;
import com.baidu.apollon.utils.GlobalUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.base.statistics.DXMSdkSAUtils;

import java.util.Arrays;

public class LightappBrowseActivity$CustomWebViewClient$1 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBrowseActivity.CustomWebViewClient parent;

    /**
     * An interceptor with flag bit 1 set takes over construction, leaving parent unset.
     */
    public LightappBrowseActivity$CustomWebViewClient$1(LightappBrowseActivity.CustomWebViewClient customWebViewClient) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = customWebViewClient;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.parent = customWebViewClient;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            // Both statistics back ends get the same two values: the stripped page URL and the
            // source type as a string.
            DXMSdkSAUtils.onEventWithValues("Light_App_Close", Arrays.asList(CheckUtils.stripUrlParams(LightappBrowseActivity.getPageUrl(this.parent.activity)), LightappBrowseActivity.getSourceType() + ""));
            PayStatisticsUtil.onEventWithValues("Light_App_Close", Arrays.asList(CheckUtils.stripUrlParams(LightappBrowseActivity.getPageUrl(this.parent.activity)), LightappBrowseActivity.getSourceType() + ""));
            // The keyboard is hidden through the host Activity before finish is called.
            GlobalUtils.hideKeyboard(this.parent.activity.getActivity());
            // Biz type 12 gets result code 2 with a cancellation message before finish. Other
            // types finish without notification.
            if (LightappBrowseActivity.getBizType(this.parent.activity) == 12) {
                LightappBrowseActivity.notifyResult(this.parent.activity, 2, "实名认证取消");
            }
            this.parent.activity.finish();
        }
    }
}
