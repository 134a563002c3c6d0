/*
 * Runnable that applies one set of title-bar settings to a LangbridgeCell and then installs a
 * web-view scroll listener that keeps adjusting the bar. run parses the two colour strings into
 * the cell's titleBgColor and fullScreenTextColor fields. Then it sets the icon flag, pull-down
 * support, title alpha, title and content colours, and finally the listener. The steps must run in
 * this order: applyBackgroundAndTextColor and both listeners read the colour fields that the
 * earlier steps write. Each parse sets a sentinel (-1 for background, 0 for text) when its string
 * is empty or does not parse.
 */
package com.baidu.wallet.lightapp.multipage;

import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.apollon.utils.ResUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class LangbridgeCell$4 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LangbridgeCell owner;
    public boolean iconFlag;
    public boolean pullDownDisabled;
    /**
     * Chooses the listener: true installs LangbridgeCell$4$1 (colours, icon and alpha), false
     * installs LangbridgeCell$4$2 (alpha only).
     */
    public boolean useFirstScrollListener;
    /**
     * When true, the title text starts transparent and is shown only after scrolling past the bar.
     */
    public boolean titleAlphaZero;
    public String fullScreenColorStr;
    public String titleBgColorStr;

    public LangbridgeCell$4(LangbridgeCell langbridgeCell, boolean z, boolean z2, boolean z3, boolean z4, String str, String str2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[7];
            context.initArgs = args;
            args[0] = langbridgeCell;
            args[1] = z;
            args[2] = z2;
            args[3] = z3;
            args[4] = z4;
            args[5] = str;
            args[6] = str2;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.owner = langbridgeCell;
        this.iconFlag = z;
        this.pullDownDisabled = z2;
        this.useFirstScrollListener = z3;
        this.titleAlphaZero = z4;
        this.fullScreenColorStr = str;
        this.titleBgColorStr = str2;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            this.owner.titleBar.setIconFlag(this.iconFlag);
            if (this.owner.pullDownView != null) {
                // Pull-down is enabled exactly when pullDownDisabled is false. The call is skipped
                // when the cell has no pullDownView.
                this.owner.pullDownView.setSupportPullDown(!this.pullDownDisabled);
            }
            applyTitleBarColor();
            applyFullScreenTextColor();
            updateTitleTextAlpha();
            applyBackgroundAndTextColor();
            // Installed last, so that the listener sees the colour fields parsed above.
            setScrollChangeListener();
        }
    }

    private void setScrollChangeListener() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65537, this) == null) {
            if (this.useFirstScrollListener) {
                this.owner.webView.setOnMyScrollChangeListener(new LangbridgeCell$4$1(this));
            } else {
                this.owner.webView.setOnMyScrollChangeListener(new LangbridgeCell$4$2(this));
            }
        }
    }

    private void updateTitleTextAlpha() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, this) == null) {
            if (this.titleAlphaZero) {
                this.owner.titleBar.setTitleTextColorAlpha(0);
            } else {
                this.owner.titleBar.setTitleTextColorAlpha(255);
            }
        }
    }

    private void applyFullScreenTextColor() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65539, this) == null) {
            // A parse failure resets fullScreenTextColor to unset. Because 0 means unset, fully
            // transparent black is treated as no colour.
            if (!TextUtils.isEmpty(this.fullScreenColorStr)) {
                try {
                    this.owner.fullScreenTextColor = Color.parseColor(this.fullScreenColorStr);
                } catch (Throwable th) {
                    this.owner.fullScreenTextColor = 0;
                }
            } else {
                this.owner.fullScreenTextColor = 0;
            }
            if (this.owner.fullScreenTextColor != 0) {
                this.owner.titleBar.setFullScreenTextColor(this.owner.fullScreenTextColor);
            } else {
                this.owner.titleBar.resetFullScreenTextColor();
            }
        }
    }

    private void applyTitleBarColor() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65540, this) == null) {
            // An unparsable string makes Color.parseColor throw, and titleBgColor is reset to no
            // colour. Because -1 means no colour, "#FFFFFF" is handled the same as an empty
            // string.
            if (!TextUtils.isEmpty(this.titleBgColorStr)) {
                try {
                    this.owner.titleBgColor = Color.parseColor(this.titleBgColorStr);
                } catch (Throwable th) {
                    this.owner.titleBgColor = -1;
                }
            } else {
                this.owner.titleBgColor = -1;
            }
            if (this.owner.titleBgColor != -1) {
                this.owner.titleBar.setTitlebgColor(this.owner.titleBgColor);
                this.owner.titleBar.setBottomSeperatorvisible(false);
                // The title text is set dark whenever the page colour is not fully opaque, for
                // example 0x80FF0000.
                this.owner.setTitleTextDark(Color.alpha(this.owner.titleBgColor) != 255);
                return;
            }
            this.owner.titleBar.setTitlebgColor(ResUtils.getColor(this.owner.context, "wallet_extend_color_actionbar_bg"));
            this.owner.titleBar.setBottomSeperatorvisible(true);
            // On this path titleBgColor is -1, whose alpha is 255, so setTitleTextDark always
            // receives false here.
            this.owner.setTitleTextDark(Color.alpha(this.owner.titleBgColor) != 255);
        }
    }

    private void applyBackgroundAndTextColor() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65541, this) == null) {
            // ORing in 0xFF000000 gives -1 when all RGB bits are set, so white at any alpha (e.g.
            // 0x80FFFFFF) also falls back to the resource background.
            if (this.owner.titleBgColor == -1 || (this.owner.titleBgColor | -16777216) == -1) {
                this.owner.contentView.setBackgroundColor(ResUtils.getColor(this.owner.context, "wallet_base_background1_color_7f"));
            } else {
                this.owner.contentView.setBackgroundColor(this.owner.titleBgColor);
            }
            if (this.owner.fullScreenTextColor != 0) {
                this.owner.contentTextView.setTextColor(this.owner.fullScreenTextColor);
            } else {
                // A fullScreenTextColor of 0 (unset) uses the resource text colour.
                this.owner.contentTextView.setTextColor(ResUtils.getColor(this.owner.context, "wallet_base_font_text4Color"));
            }
        }
    }
}
