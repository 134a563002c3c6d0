/*
 * Scroll listener used when the title bar is not transparent. It only adjusts the title text alpha
 * as the page scrolls, using the same height-based progress as $9$1, and leaves colours and the
 * icon untouched.
 */
package com.baidu.wallet.lightapp.business;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.lightapp.base.LightappWebView;

public class LightappBrowseActivity$9$2 implements LightappWebView.OnMyScrollChangeListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBrowseActivity$9 parent;

    /**
     * With flag bit 1 from an installed interceptor, construction is handed over and parent stays
     * unset.
     */
    public LightappBrowseActivity$9$2(LightappBrowseActivity$9 lightappBrowseActivity$9) {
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
            // For example, bar height 120 and dy 60 give 0.5. Scrolling one full height or more
            // gives 0 or less and takes the else branch.
            float alpha = (float) (height - dy) / height;
            if (alpha > 0.0f) {
                float luminus = 1.0f - alpha;
                int alphaValue = (int) (255.0f * luminus);
                if (this.parent.hideTitleText) {
                    if (alphaValue >= 255) {
                        LightappBrowseActivity.getTitleBar(this.parent.activity).setTitleTextColorAlpha(alphaValue);
                    } else {
                        LightappBrowseActivity.getTitleBar(this.parent.activity).setTitleTextColorAlpha(0);
                    }
                }
            } else if (this.parent.hideTitleText) {
                // Beyond one bar height, hidden title text becomes fully opaque. When
                // hideTitleText is false, neither branch changes anything.
                LightappBrowseActivity.getTitleBar(this.parent.activity).setTitleTextColorAlpha(255);
            }
        }
    }
}
