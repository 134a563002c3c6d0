/*
 * Applies page-requested title bar styling in order: icon flag, pull-down refresh support, custom
 * bar colour, full-screen text colour, title text alpha, root background and title text colour,
 * then a scroll listener that animates the bar. Parsed colours are written into the activity's
 * mTitleBarColor and mFullScreenTextColor. Later steps and the listeners $9$1 and $9$2 read these
 * fields, so the parsers must run before them. The values -1 and 0 mark "no custom colour" for the
 * two fields.
 */
package com.baidu.wallet.lightapp.business;

import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.apollon.utils.ResUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class LightappBrowseActivity$9 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBrowseActivity activity;
    public boolean disablePullDown;
    /**
     * Colour string for Color.parseColor. Empty, null or unparsable input leaves
     * mFullScreenTextColor at 0.
     */
    public String fullScreenTextColor;
    public boolean hideTitleText;
    public boolean showIcon;
    /**
     * Colour string for the bar. Empty, null or unparsable input leaves mTitleBarColor at -1.
     */
    public String titleBarColor;
    public boolean transparentTitle;

    private void setupScrollListener() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65537, this) == null) {
            // transparentTitle selects the fading listener $9$1. Otherwise $9$2, which only
            // animates text alpha, is installed.
            if (this.transparentTitle) {
                this.activity.mWebView.setOnMyScrollChangeListener(new LightappBrowseActivity$9$1(this));
            } else {
                this.activity.mWebView.setOnMyScrollChangeListener(new LightappBrowseActivity$9$2(this));
            }
        }
    }

    private void applyTitleTextAlpha() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, this) == null) {
            // Starting state before any scroll: hidden title text begins fully transparent,
            // otherwise fully opaque.
            if (this.hideTitleText) {
                LightappBrowseActivity.getTitleBar(this.activity).setTitleTextColorAlpha(0);
            } else {
                LightappBrowseActivity.getTitleBar(this.activity).setTitleTextColorAlpha(255);
            }
        }
    }

    private void applyFullScreenTextColor() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65539, this) == null) {
            if (!TextUtils.isEmpty(this.fullScreenTextColor)) {
                try {
                    // Any Throwable from parsing, such as an unknown colour name, sets 0. A colour
                    // that parses to 0, like "#00000000", cannot be told apart from no colour.
                    this.activity.mFullScreenTextColor = Color.parseColor(this.fullScreenTextColor);
                } catch (Throwable th) {
                    this.activity.mFullScreenTextColor = 0;
                }
            } else {
                this.activity.mFullScreenTextColor = 0;
            }
            // A non-zero value applies the colour to the bar. Zero restores the bar's default
            // full-screen text colour.
            if (this.activity.mFullScreenTextColor != 0) {
                LightappBrowseActivity.getTitleBar(this.activity).setFullScreenTextColor(this.activity.mFullScreenTextColor);
            } else {
                LightappBrowseActivity.getTitleBar(this.activity).resetFullScreenTextColor();
            }
        }
    }

    private void applyTitleBarColor() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65540, this) == null) {
            if (!TextUtils.isEmpty(this.titleBarColor)) {
                try {
                    // -1 doubles as the "unset" marker, so "#FFFFFFFF", which parses to -1, takes
                    // the default path below.
                    this.activity.mTitleBarColor = Color.parseColor(this.titleBarColor);
                } catch (Throwable th) {
                    this.activity.mTitleBarColor = -1;
                }
            } else {
                this.activity.mTitleBarColor = -1;
            }
            if (this.activity.mTitleBarColor != -1) {
                LightappBrowseActivity.getTitleBar(this.activity).setTitlebgColor(this.activity.mTitleBarColor);
                LightappBrowseActivity.getTitleBar(this.activity).setBottomSeperatorvisible(false);
                // The action bar is marked transparent whenever the custom colour is not fully
                // opaque; for example, "#80112233" has alpha 128.
                this.activity.setActionBarTransparent(Color.alpha(this.activity.mTitleBarColor) != 255);
                return;
            }
            // Without a custom colour, the themed background, the bottom separator and an opaque
            // action bar are restored.
            LightappBrowseActivity.getTitleBar(this.activity).setTitlebgColor(ResUtils.getColor(this.activity.getActivity(), "wallet_extend_color_actionbar_bg"));
            LightappBrowseActivity.getTitleBar(this.activity).setBottomSeperatorvisible(true);
            this.activity.setActionBarTransparent(false);
        }
    }

    private void applyBackgroundAndTextColor() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65541, this) == null) {
            // OR-ing in full alpha tests the RGB part alone. Any white, e.g. 0x80FFFFFF, becomes
            // 0xFFFFFFFF = -1 and gets the themed background instead of the page colour.
            if (this.activity.mTitleBarColor == -1 || (this.activity.mTitleBarColor | 0xff000000) == -1) {
                this.activity.mRootView.setBackgroundColor(ResUtils.getColor(this.activity.getActivity(), "wallet_base_background1_color_7f"));
            } else {
                this.activity.mRootView.setBackgroundColor(this.activity.mTitleBarColor);
            }
            // The title text view follows the full-screen text colour when one was parsed, and the
            // themed text colour otherwise.
            if (this.activity.mFullScreenTextColor != 0) {
                LightappBrowseActivity.getTitleTextView(this.activity).setTextColor(this.activity.mFullScreenTextColor);
            } else {
                LightappBrowseActivity.getTitleTextView(this.activity).setTextColor(ResUtils.getColor(this.activity.getActivity(), "wallet_base_font_text4Color"));
            }
        }
    }

    /**
     * If an interceptor claims construction through flag bit 1, none of the seven fields are
     * assigned.
     */
    public LightappBrowseActivity$9(LightappBrowseActivity activity, boolean showIcon, boolean disablePullDown, boolean transparentTitle, boolean hideTitleText, String fullScreenTextColor, String titleBarColor) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[7];
            context.initArgs = os;
            os[0] = activity;
            os[1] = showIcon;
            os[2] = disablePullDown;
            os[3] = transparentTitle;
            os[4] = hideTitleText;
            os[5] = fullScreenTextColor;
            os[6] = titleBarColor;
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
        this.showIcon = showIcon;
        this.disablePullDown = disablePullDown;
        this.transparentTitle = transparentTitle;
        this.hideTitleText = hideTitleText;
        this.fullScreenTextColor = fullScreenTextColor;
        this.titleBarColor = titleBarColor;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Icon flag and pull-down support do not depend on the parsed colours, so they come
            // first. Pull-down is skipped when there is no refresh view.
            LightappBrowseActivity.getTitleBar(this.activity).setIconFlag(this.showIcon);
            if (LightappBrowseActivity.getRefreshView(this.activity) != null) {
                LightappBrowseActivity.getRefreshView(this.activity).setSupportPullDown(!this.disablePullDown);
            }
            // Order matters: applyTitleBarColor and applyFullScreenTextColor set the activity
            // fields that applyBackgroundAndTextColor and the scroll listeners read.
            applyTitleBarColor();
            applyFullScreenTextColor();
            applyTitleTextAlpha();
            applyBackgroundAndTextColor();
            setupScrollListener();
        }
    }
}
