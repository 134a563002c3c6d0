/*
 * Scroll listener for a transparent title bar. As the WebView scrolls through one title bar
 * height, it fades the bar from the page's custom colour toward the default action bar colour and
 * toggles the icon and title text. Past that height it restores the default look. It reads the
 * colours that $9 parsed into the activity and the flags held by its parent $9.
 */
package com.baidu.wallet.lightapp.business;

import com.baidu.apollon.utils.ResUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.lightapp.base.LightappWebView;

public class LightappBrowseActivity$9$1 implements LightappWebView.OnMyScrollChangeListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBrowseActivity$9 parent;

    /**
     * An interceptor reporting flag bit 1 builds the object itself, and parent is left unset.
     */
    public LightappBrowseActivity$9$1(LightappBrowseActivity$9 lightappBrowseActivity$9) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = lightappBrowseActivity$9;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.parent = lightappBrowseActivity$9;
    }

    @Override // com.baidu.wallet.lightapp.base.LightappWebView.OnMyScrollChangeListener
    public void onScrollChanged(int dy) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, dy) == null) {
            int height = LightappBrowseActivity.getTitleBar(this.parent.activity).getHeight();
            // Share of the bar height still above the scroll offset. For example, height 100 and
            // dy 30 give 0.7, and dy at or beyond the height gives 0 or less. A zero height yields
            // an infinite or NaN value, and both take the restore path.
            float alpha = (float) (height - dy) / height;
            if (alpha > 0.0f) {
                // Zero means no custom full-screen text colour was parsed, so the bar's text
                // colour is not set here.
                if (this.parent.activity.mFullScreenTextColor != 0) {
                    LightappBrowseActivity.getTitleBar(this.parent.activity).setFullScreenTextColor(this.parent.activity.mFullScreenTextColor);
                }
                // Rises from 0 at the top of the page toward 1 at one bar height down, e.g. 0.3 in
                // the example above, and drives the colour blend.
                float luminus = 1.0f - alpha;
                int alphaValue = (int) (255.0f * luminus);
                if (this.parent.hideTitleText) {
                    if (alphaValue >= 255) {
                        LightappBrowseActivity.getTitleBar(this.parent.activity).setTitleTextColorAlpha(alphaValue);
                    } else {
                        LightappBrowseActivity.getTitleBar(this.parent.activity).setTitleTextColorAlpha(0);
                    }
                }
                // Within the fade range, the icon flag is turned on when the page asked for the
                // icon.
                if (this.parent.showIcon) {
                    LightappBrowseActivity.getTitleBar(this.parent.activity).setIconFlag(true);
                }
                // -1 marks no custom bar colour, in which case the background is left unchanged
                // during the fade.
                if (this.parent.activity.mTitleBarColor != -1) {
                    // getCurrentColor receives the progress together with the custom and default
                    // colours, e.g. 0.3 for dy 30 on a 100 px bar.
                    LightappBrowseActivity.getTitleBar(this.parent.activity).setTitlebgColor(LightappBrowseActivity.getCurrentColor(luminus, this.parent.activity.mTitleBarColor, ResUtils.getColor(this.parent.activity.getActivity(), "wallet_extend_color_actionbar_bg")));
                    return;
                }
                return;
            }
            // Past one bar height the bar returns to its defaults: opaque title text if it was
            // hidden, icon flag off, default background and default full-screen text colour.
            if (this.parent.hideTitleText) {
                LightappBrowseActivity.getTitleBar(this.parent.activity).setTitleTextColorAlpha(255);
            }
            if (this.parent.showIcon) {
                LightappBrowseActivity.getTitleBar(this.parent.activity).setIconFlag(false);
            }
            LightappBrowseActivity.getTitleBar(this.parent.activity).setTitlebgColor(ResUtils.getColor(this.parent.activity.getActivity(), "wallet_extend_color_actionbar_bg"));
            LightappBrowseActivity.getTitleBar(this.parent.activity).resetFullScreenTextColor();
        }
    }
}
