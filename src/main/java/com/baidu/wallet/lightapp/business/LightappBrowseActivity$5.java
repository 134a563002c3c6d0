/*
 * Handles taps on the built-in browser menu items: share, refresh and close. Each branch first
 * records a statistics event through both DXMSdkSAUtils and PayStatisticsUtil, using the page URL
 * passed through CheckUtils.stripUrlParams. It then acts on the activity's WebView or finishes the
 * activity.
 */
package com.baidu.wallet.lightapp.business;

import com.baidu.apollon.statistics.PayStatisticsUtil;
import com.baidu.apollon.utils.CheckUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.base.statistics.DXMSdkSAUtils;
import com.baidu.wallet.base.widget.BdMenuItem;
import com.baidu.wallet.lightapp.base.LightAppWrapper;
import com.baidu.wallet.lightapp.base.datamodel.LightAppShareModel;
import com.baidu.wallet.lightapp.business.offlinecache.LangbridgeCacheManager;

import java.util.Arrays;

public class LightappBrowseActivity$5 implements BdMenuItem.OnItemClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBrowseActivity activity;

    /**
     * An interceptor with flag bit 1 set performs construction itself, leaving activity unset.
     */
    public LightappBrowseActivity$5(LightappBrowseActivity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.activity = activity;
    }

    @Override // com.baidu.wallet.base.widget.BdMenuItem.OnItemClickListener
    public void onClick(BdMenuItem menu) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, menu) == null) {
            // Ids 32, 33 and 34 select share, refresh and close. Any other id is ignored.
            switch (menu.getItemId()) {
                case 32:
                    DXMSdkSAUtils.onEventWithValues("#callShare", Arrays.asList(CheckUtils.stripUrlParams(LightappBrowseActivity.getPageUrl(this.activity))));
                    PayStatisticsUtil.onEventWithValue("#callShare", CheckUtils.stripUrlParams(LightappBrowseActivity.getPageUrl(this.activity)));
                    // The WebView title is used as both title and description of the share model,
                    // and the current WebView URL as the link. Null is passed for the remaining
                    // model argument and for the callback.
                    LightAppWrapper.getInstance().callShare(this.activity.getActivity(), new LightAppShareModel(this.activity.mWebView.getTitle(), this.activity.mWebView.getTitle(), this.activity.mWebView.getUrl(), null), null);
                    return;
                case 33:
                    DXMSdkSAUtils.onEventWithValues("Light_App_Refrash", Arrays.asList(CheckUtils.stripUrlParams(LightappBrowseActivity.getPageUrl(this.activity))));
                    PayStatisticsUtil.onEventWithValue("Light_App_Refrash", CheckUtils.stripUrlParams(LightappBrowseActivity.getPageUrl(this.activity)));
                    // The cache manager is told about the refresh, with the stored page URL,
                    // before the reload is issued.
                    LangbridgeCacheManager.getInstance().onLangbridgeRefresh(this.activity.getActivity(), LightappBrowseActivity.getPageUrl(this.activity));
                    this.activity.mWebView.reload();
                    // pendingLoad is cleared, as after a successful loadUrl in $11.
                    this.activity.pendingLoad = false;
                    return;
                case 34:
                    // The close event also carries the source type, turned into a string by
                    // concatenation; for example, 3 becomes "3".
                    DXMSdkSAUtils.onEventWithValues("Light_App_Close", Arrays.asList(CheckUtils.stripUrlParams(LightappBrowseActivity.getPageUrl(this.activity)), LightappBrowseActivity.getSourceType() + ""));
                    PayStatisticsUtil.onEventWithValues("Light_App_Close", Arrays.asList(CheckUtils.stripUrlParams(LightappBrowseActivity.getPageUrl(this.activity)), LightappBrowseActivity.getSourceType() + ""));
                    // For biz type 12 the caller is first notified with result code 2 and a
                    // cancellation message, so a result is delivered before the activity finishes.
                    if (LightappBrowseActivity.getBizType(this.activity) == 12) {
                        LightappBrowseActivity.notifyResult(this.activity, 2, "实名认证取消");
                    }
                    this.activity.finish();
                    return;
                default:
                    return;
            }
        }
    }
}
