/*
 * Scroll listener that moves the title bar between the page's own colours and the default
 * action-bar look, based on how much of the bar's height the web view has scrolled past. It reads
 * fullScreenTextColor and titleBgColor, which LangbridgeCell$4.run stored on the cell before
 * installing this listener, and the titleAlphaZero and iconFlag settings on that runnable.
 */
package com.baidu.wallet.lightapp.multipage;

import com.baidu.apollon.utils.ResUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.lightapp.base.LightappWebView;

public class LangbridgeCell$4$1 implements LightappWebView.OnMyScrollChangeListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Runnable that installed this listener; outer.owner is the cell whose title bar is changed.
     */
    public LangbridgeCell$4 outer;

    public LangbridgeCell$4$1(LangbridgeCell$4 this$1) {
        Interceptable interceptable = $ic;
        // When an interceptor is installed and its flag has bit 1 set, invokeInitBody runs instead
        // of this body and outer is not assigned here.
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = this$1;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.outer = this$1;
    }

    @Override
    public void onScrollChanged(int scrollY) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, scrollY) == null) {
            // Share of the title bar still above the scroll position
            float scale = ((float) (this.outer.owner.titleBar.getHeight() - scrollY)) / ((float) this.outer.owner.titleBar.getHeight());
            // Example: bar height 100 and scrollY 30 give scale 0.7 and alpha (int)(0.3 × 255) =
            // 76. A height of 0 with scrollY 0 gives NaN, which fails this test and takes the
            // reset path.
            if (scale > 0.0f) {
                if (this.outer.owner.fullScreenTextColor != 0) {
                    this.outer.owner.titleBar.setFullScreenTextColor(this.outer.owner.fullScreenTextColor);
                }
                int alpha = (int) ((1.0f - scale) * 255.0f);
                if (this.outer.titleAlphaZero) {
                    if (alpha >= 255) {
                        this.outer.owner.titleBar.setTitleTextColorAlpha(alpha);
                    } else {
                        this.outer.owner.titleBar.setTitleTextColorAlpha(0);
                    }
                }
                if (this.outer.iconFlag) {
                    this.outer.owner.titleBar.setIconFlag(true);
                }
                if (this.outer.owner.titleBgColor != -1) {
                    // The scrolled fraction 1 − scale is passed with the page colour and the
                    // default action-bar colour. A titleBgColor of -1 means no page colour, so the
                    // background is left as it is.
                    this.outer.owner.titleBar.setTitlebgColor(LangbridgeCell.blendColor(1.0f - scale, this.outer.owner.titleBgColor, ResUtils.getColor(this.outer.owner.context, "wallet_extend_color_actionbar_bg")));
                    return;
                }
                return;
            }
            // Once scrollY reaches the bar height (scale ≤ 0), the title text becomes fully
            // opaque, the icon flag is cleared, and the background and full-screen text colour go
            // back to the defaults.
            if (this.outer.titleAlphaZero) {
                this.outer.owner.titleBar.setTitleTextColorAlpha(255);
            }
            if (this.outer.iconFlag) {
                this.outer.owner.titleBar.setIconFlag(false);
            }
            this.outer.owner.titleBar.setTitlebgColor(ResUtils.getColor(this.outer.owner.context, "wallet_extend_color_actionbar_bg"));
            this.outer.owner.titleBar.resetFullScreenTextColor();
        }
    }
}
