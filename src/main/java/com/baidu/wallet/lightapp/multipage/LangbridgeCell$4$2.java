/*
 * Simpler scroll listener, used when useFirstScrollListener is false. It changes only the title
 * text alpha, and only when titleAlphaZero is set. It leaves the bar's background, icon and text
 * colour as LangbridgeCell$4.run set them.
 */
package com.baidu.wallet.lightapp.multipage;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.lightapp.base.LightappWebView;

public class LangbridgeCell$4$2 implements LightappWebView.OnMyScrollChangeListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LangbridgeCell$4 outer;

    /**
     * When an interceptor takes over construction through invokeInitBody, outer is not assigned
     * here.
     */
    public LangbridgeCell$4$2(LangbridgeCell$4 this$1) {
        Interceptable interceptable = $ic;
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
            // For example, bar height 120 and scrollY 60 give scale 0.5 and alpha (int)(0.5 × 255)
            // = 127.
            float scale = ((float) (this.outer.owner.titleBar.getHeight() - scrollY)) / ((float) this.outer.owner.titleBar.getHeight());
            if (scale > 0.0f) {
                int alpha = (int) ((1.0f - scale) * 255.0f);
                if (this.outer.titleAlphaZero) {
                    if (alpha >= 255) {
                        this.outer.owner.titleBar.setTitleTextColorAlpha(alpha);
                    } else {
                        this.outer.owner.titleBar.setTitleTextColorAlpha(0);
                    }
                }
                return;
            }
            // Past the bar's full height (scale ≤ 0), the title text is made fully opaque when
            // titleAlphaZero is set.
            if (this.outer.titleAlphaZero) {
                this.outer.owner.titleBar.setTitleTextColorAlpha(255);
            }
        }
    }
}
