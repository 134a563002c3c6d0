/*
 * Builds a half-screen login view on a shared base component: it inflates its own layout, looks up
 * a few extra containers, and switches between one-key, share and common/third-party panels by
 * changing which views are visible. The one-key and share panels record the button that startZoom
 * later animates, and they rebind the agreement checkbox to that panel's own checkbox. Night
 * handling depends on the config's night mode: value 0 with the global switch on uses night
 * resources, and value 1 draws a dark mask over the top instead. Clicks in the common-login area
 * pick WeChat, Weibo or QQ login from the forced login style.
 */
package com.baidu.searchbox.account.component;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.app.account.BoxLoginBridge;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.skin.NightModeHelper;

/**
 * 冷启引导半屏View
 */
public class AccountHalfScreenView extends AccountBaseComponent {

    /**
     * Button that startZoom animates; only showOneKeyLoginPanel and showShareLoginPanel set it, so
     * it stays null until one of them runs.
     */
    public TextView mCurrentBtn;
    /**
     * Holds only the most recent zoom animation, so stopZoom can cancel only that one.
     */
    public AnimatorSet mAnim;
    public ImageView mCommonLoginShadow;
    public TextView mThirdLastLoginHint;
    public TextView mShareLastLoginHint;
    public RelativeLayout mHalfScreenLayout;
    public RelativeLayout mCommonThirdLayout;
    /**
     * Top mask built lazily by showObscurationMaskWithNightMode and reused on later calls.
     */
    public GradientDrawable mForeground;

    /**
     * View初始化
     *
     * @param context        上下文
     * @param config         配置
     * @param dialogListener 监听器
     */
    public AccountHalfScreenView(Context context, AccountComponentConfig config, BoxLoginBridge.DialogLoginListener dialogListener) {
        super(context);
        setLoginViewType(1);
        setSmsListener(dialogListener);
        // The layout must be inflated before initHalfViewLayout, because its findViewById calls
        // need the views to exist.
        initView(R.layout.account_compontent_halfscreen);
        initHalfViewLayout(); // 处理view层次和样式
        initData(config, true);
    }

    /**
     * Caches the containers that exist only in the half-screen layout; the panel and night-mode
     * methods read these fields.
     */
    private void initHalfViewLayout() {
        mHalfScreenLayout = findViewById(R.id.account_compontent_halfscreen);
        mCommonThirdLayout = findViewById(R.id.common_layout);
        mCommonLoginShadow = findViewById(R.id.common_login_shadow);
        mThirdLastLoginHint = findViewById(R.id.last_login_hint);
        mShareLastLoginHint = findViewById(R.id.share_last_login_hint);
    }

    /**
     * 显示一键登录面板，并切换到一键登录的协议勾选框
     */
    @Override
    public void showOneKeyLoginPanel(boolean isSubTitleExisted) {
        // Sets letter spacing on the phone view only when the base class has bound it.
        if (mPhone != null) {
            mPhone.setSpacing(3f);
        }
        // 设置其他子控件可见性
        setVisibility(mSubTitleLayout, View.GONE);
        setVisibility(mCommonThirdLayout, View.GONE);
        setVisibility(mShareLayout, View.GONE);
        setVisibility(mThirdLayout, View.GONE);
        setVisibility(mSmsLoginLayout, View.GONE);
        setVisibility(mOneKeyLayout, View.VISIBLE);
        // The agreement row is shown only when a subtitle exists.
        setVisibility(mAgree, isSubTitleExisted ?  View.VISIBLE : View.GONE);

        if (mOneKeyLayout != null) {
            // This cast assumes the one-key layout's parent is a LinearLayout; any other parent
            // would throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mOneKeyLayout.getLayoutParams();
            // Pushes the one-key block lower when there is no subtitle, for example 43dp instead
            // of 35dp, so the panel keeps its spacing.
            layoutParams.topMargin = isSubTitleExisted ?
                    getResources().getDimensionPixelSize(R.dimen.account_dimen_35dp) : getResources().getDimensionPixelSize(R.dimen.account_dimen_43dp);
            mOneKeyLayout.setLayoutParams(layoutParams);
        }

        if (mOtherLogin != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mOtherLogin.getLayoutParams();
            layoutParams.topMargin = isSubTitleExisted ? 0 : getResources().getDimensionPixelSize(R.dimen.account_dimen_2_5dp);
            mOtherLogin.setLayoutParams(layoutParams);
        }

        // Makes the one-key button the target of startZoom.
        mCurrentBtn = mOneKeyLogin;
        if (mAgreeCheckBox != null) {
            // Hides the checkbox of the previously shown panel before the field is pointed at this
            // panel's checkbox, so only one checkbox stays visible.
            mAgreeCheckBox.setVisibility(View.GONE);
        }
        mAgreeCheckBox = this.findViewById(R.id.onekey_agree_checkbox);
    }

    /**
     * 设置分享登录画板，屏蔽副标题文案
     */
    @Override
    public void showShareLoginPanel() {
        // 设置可见性
        setVisibility(mSubTitleLayout, View.GONE);
        setVisibility(mCommonThirdLayout, View.GONE);
        setVisibility(mShareLayout, View.VISIBLE);
        setVisibility(mThirdLayout, View.VISIBLE);
        setVisibility(mSmsLoginLayout, View.GONE);
        setVisibility(mThirdTitleLayout, View.GONE);
        setVisibility(mOneKeyLayout, View.GONE);

        // Makes the share-login button the target of startZoom.
        mCurrentBtn = mShareLogin;
        if (mAgreeCheckBox != null) {
            mAgreeCheckBox.setVisibility(View.GONE);
        }
        mAgreeCheckBox = this.findViewById(R.id.share_agree_checkbox);
        // Picks the day or night background resource with isNight, so the mask (night mode 1) and
        // night resources (night mode 0) never apply together.
        setBackgroundWithNightMode(mHutongLayout, R.drawable.launch_login_guide_hutong_shape,
                R.drawable.launch_login_guide_hutong_shape_night);
        showObscurationMaskWithNightMode();

        // Forced login style 2 adds the last-login hint and the user-name width limit; any other
        // style hides the hint.
        boolean isNone = mConfig.mForceLoginStyle == 2;
        adjustShareUserNameLayout(isNone);
        setVisibility(mShareLastLoginHint, isNone ? View.VISIBLE : View.GONE);
        setTextColor(mShareLastLoginHint, isNight() ?
                AppRuntime.getAppContext().getResources().getColor(R.color.account_color_263678) :
                AppRuntime.getAppContext().getResources().getColor(R.color.account_color_4e6ef2));
    }

    /**
     * 设置背景，区分白天黑夜
     *
     * @param view        View
     * @param dayResId    白天R Id
     * @param nightResId  黑夜R ID
     */
    private void setBackgroundWithNightMode(View view, int dayResId, int nightResId) {
        setBackground(view, getResources().getDrawable(isNight() ? nightResId : dayResId));
    }

    private void adjustShareUserNameLayout(boolean isNone) {
        // Does nothing unless style 2 applies and both the name view and its tree observer exist.
        if (null == mUserName || !isNone || null == mUserName.getViewTreeObserver()) {
            return;
        }
        // Caps the name at 9 ems so long names are cut off before the hint instead of pushing it
        // aside.
        mUserName.setMaxEms(9);

        // Layout is only measured after a layout pass, so the ellipsis check waits for the first
        // global layout.
        mUserName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (mUserName == null) {
                    return;
                }
                Layout layout = mUserName.getLayout();
                if (layout != null) {
                    // Counts the characters cut from the last line; zero means the whole name fit.
                    final int count = layout.getEllipsisCount(layout.getLineCount() - 1);
                    if (count <= 0) {
                        // When the name was not shortened, a 7dp right margin keeps it from
                        // touching the hint. This cast assumes a RelativeLayout parent.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mUserName.getLayoutParams();
                        int offset = AppRuntime.getAppContext().getResources().getDimensionPixelSize(R.dimen.account_dimen_7dp);
                        params.setMargins(0, 0, offset, 0);
                        mUserName.setLayoutParams(params);
                    }
                }

                if (null != mUserName.getViewTreeObserver()) {
                    // Unregisters itself so the margin check runs once per call.
                    mUserName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }

        });
    }

    /**
     * 配置登录样式
     *
     * @param isThirdLoginFolded true - 显示第三方登录和短信登录区域
     *                           false - 显示常用登录区域
     */
    @Override
    public void showCommonLoginPanel(boolean isThirdLoginFolded) {
        setVisibility(mSubTitleLayout, View.GONE);
        // When folded is true, the third-party row, its title and SMS login show, while the common
        // area and one-key block hide; false does the reverse.
        setVisibility(mThirdLayout, isThirdLoginFolded ? View.VISIBLE : View.GONE);
        setVisibility(mThirdTitleLayout, isThirdLoginFolded ? View.VISIBLE : View.GONE);
        setVisibility(mSmsLoginLayout, isThirdLoginFolded ? View.VISIBLE : View.GONE);
        setVisibility(mCommonThirdLayout, isThirdLoginFolded ? View.GONE : View.VISIBLE);
        setVisibility(mOneKeyLayout, isThirdLoginFolded ? View.GONE : View.VISIBLE);
        // 隐藏分享登录面板
        setVisibility(mShareLayout, View.GONE);
        if (!isThirdLoginFolded) {
            // The one-key container stays visible, but only its "other login" entry is shown
            // inside it, not the phone or the one-key button.
            setVisibility(mPhone, View.GONE);
            setVisibility(mOneKeyLogin, View.GONE);
            setVisibility(mAgree, View.GONE);
            setVisibility(mOtherLogin, View.VISIBLE);
            setTextColor(mThirdLastLoginHint, isNight() ?
                    AppRuntime.getAppContext().getResources().getColor(R.color.account_color_263678) :
                    AppRuntime.getAppContext().getResources().getColor(R.color.account_color_4e6ef2));
            setShadowResource(mCommonLoginShadow);

            // All four entry views open the same third-party login, chosen from the forced login
            // style when the click happens. Each call creates new listeners.
            setOnClickListener(mSubTitle, getThirdOnClickListener());
            setOnClickListener(mCommonLogin, getThirdOnClickListener());
            setOnClickListener(mFunctionIcon, getThirdOnClickListener());
            setOnClickListener(mThirdLastLoginHint, getThirdOnClickListener());
        }
    }

    @Override
    public void statisticUbcShow() {
        // For login style 2, the show event is logged here with a tip variant tag when forced
        // style is 2; all other styles use the base logging.
        if (mLoginStyle == 2) {
            loginUBC("727", "account", "show",
                    2==mConfig.mForceLoginStyle ? "c_hutong_v3_tip" :"c_hutong_v3", mConfig.mLoginSrc);
        } else {
            super.statisticUbcShow();
        }
    }

    private View.OnClickListener getThirdOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 根据强制登录样式跳转对应的第三方登录
                switch (mConfig.mForceLoginStyle) {
                    case 3:
                        onThirdIconClicked(5, "wechat", 2);
                        break;
                    case 4:
                        onThirdIconClicked(7, "weibo", 4);
                        break;
                    case 5:
                        onThirdIconClicked(6, "qq", 3);
                        break;
                    default:
                        // do nothing
                        break;
                }
            }
        };
    }

    final void onThirdIconClicked(int clickedIcon, String iconType, int loginStyle) {
        // Runs the click callback and the UBC click log before it starts the third-party login.
        clickEventCallback(clickedIcon);
        loginUBC("727", "account", "click", iconType, mConfig.mLoginSrc);
        gotoThirdLogin(loginStyle);
    }

    private void setShadowResource(ImageView shadowView) {
        if (null != shadowView){
            // In night mode the shadow becomes transparent; by day it uses the button shadow
            // drawable.
            shadowView.setImageResource(isNight() ?  R.color.account_transparent : R.drawable.account_launch_login_button_shadow);
        }
    }

    @Override
    public void updateUI() {
        // The base refresh runs first, then the half-screen background and mask are set over it.
        super.updateUI();
        if (null != mHalfScreenLayout) {
            setBackgroundWithNightMode(mHalfScreenLayout, R.drawable.account_component_dialog_bg,
                    R.drawable.account_component_dialog_bg_night);
            showObscurationMaskWithNightMode();
        }

        // With the mask on, both title divider lines get the same light-grey drawable.
        if (isObscuration()) {
            // 第三方登录夜间模式图标的分割线
            ColorDrawable bottomLineDrawable = new ColorDrawable(getResources().getColor(R.color.account_color_e0e0e0));
            setBtnBackground(mThirdTitleLine1, bottomLineDrawable);
            setBtnBackground(mThirdTitleLine2, bottomLineDrawable);
        }
    }

    /**
     * 弹窗顶部蒙层显示
     */
    private void showObscurationMaskWithNightMode() {
        if (isObscuration()) {
            if (mForeground == null) {
                float radius = getResources().getDimension(R.dimen.account_dimen_19dp);
                mForeground = new GradientDrawable();
                mForeground.setShape(GradientDrawable.RECTANGLE);
                // Radii come in x/y pairs clockwise from the top-left, so only the two top corners
                // are rounded to 19dp, matching the dialog's top edge.
                mForeground.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
                mForeground.setColor(getResources().getColor(R.color.account_night_mode_obscuration));
            }

            setForeground(mForeground);
            if (getForeground() != null) {
                getForeground().setVisible(true, false);
            }
        } else {
            // When the mask is off, any foreground is hidden but kept, so it can be shown again
            // later.
            if (getForeground() != null) {
                getForeground().setVisible(false, false);
            }
        }
    }

    private boolean isObscuration() {
        // Mask mode needs both the global night switch and config night mode 1.
        return NightModeHelper.getNightModeSwitcherState() && 1 == getNightMode();
    }

    private int getNightMode() {
        // Treats a missing config as night mode 0.
        return mConfig != null ? mConfig.mNightMode : 0;
    }

    public void startZoom() {
        // Does nothing until a panel has set the current button, or when the config turns
        // animation off.
        if (mCurrentBtn != null && mConfig != null && mConfig.mSupportAnim) {
            // 按钮缩放弹跳动画
            ObjectAnimator x = ObjectAnimator.ofFloat(mCurrentBtn, "scaleX", new float[]{1.f, 0.93f, 1.01f, 0.99f, 1.005f, 0.997f, 1.f});
            x.setDuration(2240);
            x.setInterpolator(new AccelerateDecelerateInterpolator());
            ObjectAnimator y = ObjectAnimator.ofFloat(mCurrentBtn, "scaleY", new float[]{1.f, 0.93f, 1.01f, 0.99f, 1.005f, 0.997f, 1.f});
            y.setDuration(2240);
            y.setInterpolator(new AccelerateDecelerateInterpolator());

            // Each call replaces mAnim with a new set.
            mAnim = new AnimatorSet();
            mAnim.playTogether(x, y);
            mAnim.start();
        }
    }

    public void stopZoom() {
        if (mAnim != null && mAnim.isRunning()) {
            mAnim.cancel();
        }
    }

    public void onCancel() {
        // Forwards the cancel only when the base class holds a dialog listener.
        if (mDialogListener != null) {
            mDialogListener.onCancel();
        }
    }

    @Override
    public boolean isNight() {
        // Night resources apply only for night mode 0 with the switch on. For example, with the
        // switch on, mode 0 makes this true and isObscuration false, and mode 1 makes this false
        // and isObscuration true.
        return getNightMode() == 0 && NightModeHelper.getNightModeSwitcherState();
    }
}
