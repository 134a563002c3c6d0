/*
 * Updates the title bar from page-supplied title data. It picks the main title and the centred
 * safe-tip subtitle based on network state and the given strings, then optionally scales the title
 * text size to fit the title view. Nothing happens without a title bar, and the chosen title
 * string is also passed to setPageUrl.
 */
package com.baidu.wallet.lightapp.business;

import android.text.TextUtils;

import com.baidu.apollon.utils.NetworkUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.utils.StringUtil;

public class LightappBrowseActivity$8 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBrowseActivity activity;
    public String pageTitle;
    public boolean resizeTitle;
    public String subtitle;

    /**
     * When the interceptor takes over construction through flag bit 1, none of the four fields are
     * assigned.
     */
    public LightappBrowseActivity$8(LightappBrowseActivity activity, String str, String str1, boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[4];
            context.initArgs = os;
            os[0] = activity;
            os[1] = str;
            os[2] = str1;
            os[3] = z;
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
        this.pageTitle = str;
        this.subtitle = str1;
        this.resizeTitle = z;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && LightappBrowseActivity.getTitleBar(this.activity) != null) {
            // When offline, the default title replaces any supplied title and the subtitle tip is
            // cleared.
            if (!NetworkUtils.isNetworkConnected(this.activity.getActivity())) {
                LightappBrowseActivity.getTitleBar(this.activity).setTitle(LightappBrowseActivity.getDefaultTitle(this.activity));
                LightappBrowseActivity.getTitleBar(this.activity).setTitleCenterSafeTipText("");
            } else if (TextUtils.isEmpty(this.pageTitle)) {
                LightappBrowseActivity.getTitleBar(this.activity).setTitle(this.activity.mWebView.getTitle());
                LightappBrowseActivity.setPageUrl(this.activity, (String) null);
            } else {
                LightappBrowseActivity.getTitleBar(this.activity).setTitle(this.pageTitle);
                LightappBrowseActivity.setPageUrl(this.activity, this.pageTitle);
                // A subtitle made only of whitespace trims to empty and is skipped, leaving the
                // previous tip text in place. Only a null or empty subtitle clears it.
                if (!TextUtils.isEmpty(this.subtitle)) {
                    String strSubtitle = this.subtitle.trim();
                    if (!TextUtils.isEmpty(strSubtitle)) {
                        LightappBrowseActivity.getTitleBar(this.activity).setTitleCenterSafeTipText(strSubtitle);
                    }
                } else {
                    LightappBrowseActivity.getTitleBar(this.activity).setTitleCenterSafeTipText("");
                }
            }
            // Resizing works on the title actually set above, whichever branch chose it.
            if (this.resizeTitle) {
                int[] titleSize = LightappBrowseActivity.getTitleBar(this.activity).getTitleSizeRange();
                int minSize = titleSize[0];
                int maxSize = titleSize[1];
                int width = LightappBrowseActivity.getTitleBar(this.activity).getMainTitleViewWidth();
                String title = LightappBrowseActivity.getTitleBar(this.activity).getTitle();
                // Width of the title when drawn at titleSize[0], measured by
                // StringUtil.getStringWidth.
                float textViewWidth = StringUtil.getStringWidth(title, minSize);
                // End ellipsizing is enabled in every resize case, so text still too wide at the
                // final size is cut with an ellipsis.
                LightappBrowseActivity.getTitleBar(this.activity).setTitleEllipsize(TextUtils.TruncateAt.END);
                // If the text fits at titleSize[0], that size is used and scaling stops.
                if (textViewWidth <= width) {
                    LightappBrowseActivity.getTitleBar(this.activity).setTitleSize(minSize);
                    return;
                }
                // Shrink factor needed to fit. For example, a 300 px view and 400 px of text give
                // 0.75.
                float xSize = width / textViewWidth;
                // The scaled size is used only while the factor is at least
                // titleSize[1]/titleSize[0]. With a range of {20, 14} the limit is 0.7, so 0.75
                // gives round(0.75 * 20) = 15, while 0.5 falls through to 14.
                if (1.0f > xSize && maxSize / (float) minSize <= xSize) {
                    int size = Math.round(xSize * minSize);
                    LightappBrowseActivity.getTitleBar(this.activity).setTitleSize(size);
                    return;
                }
                LightappBrowseActivity.getTitleBar(this.activity).setTitleSize(maxSize);
            }
        }
    }
}
