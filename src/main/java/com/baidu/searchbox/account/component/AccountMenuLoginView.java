/*
 * Builds a menu-style login component on top of AccountBaseComponent. The constructor sets login
 * view type 2, wraps the caller's callback so that button clicks are dropped while a shown
 * agreement checkbox is unchecked, inflates the menu layout and looks up the extra views it needs.
 * Each show*LoginPanel override chooses which of the one-key, share, common and third-party
 * layouts are visible, then adjusts sizes, margins, the divider color and the subtitle text. The
 * night-mode state is recorded at construction. When the window becomes visible again after that
 * state has changed, updateView recolors the divider and any visible subtitle.
 */
package com.baidu.searchbox.account.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.account.R;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.skin.NightModeHelper;

public class AccountMenuLoginView extends AccountBaseComponent {
    public static final String TAG = "AccountMenuLoginView";

    public RelativeLayout mOneKeyRootLayout;
    public LinearLayout mCommonLayout;

    public View mThirdLine;
    public TextView mOneKeySubTitle;
    public TextView mCommonSubTitle;

    /**
     * Night-mode state last applied to the colors; onWindowVisibilityChanged compares it with the
     * current state to decide whether to refresh.
     */
    public boolean mNightMode;

    public AccountMenuLoginView(Context context, final IAccountComponentCallback callback) {
        super(context);
        setLoginViewType(2);
        // The wrapper passes results through unchanged and tolerates a null caller callback, so
        // the component can be built without a listener.
        setComponentCallback(new IAccountComponentCallback() {
            @Override
            public void onComponentReady(View view, int resultCode) {
                if (callback != null) {
                    callback.onComponentReady(view, resultCode);
                }
            }
            @Override
            public void onLoginResult(int resultCode) {
                if (callback != null) {
                    callback.onLoginResult(resultCode);
                }
            }
            @Override
            public void onButtonClick(int buttonType) {
                // 协议未勾选时不响应点击
                if (mAgreeCheckBox != null && !mAgreeCheckBox.isChecked() && mAgreeCheckBox.getVisibility() == View.VISIBLE) {
                    // This return is reached only when the checkbox exists, is shown and is
                    // unchecked; a hidden or missing checkbox never blocks a click.
                    return;
                }
                if (callback != null) {
                    callback.onButtonClick(buttonType);
                }
            }
        });
        // Recorded as the baseline for the first visibility check, so a mode switch made after
        // construction triggers a recolor.
        mNightMode = NightModeHelper.getNightModeSwitcherState();
        initView(R.layout.account_compontent_menu_login);
        // This must run after initView because the lookups need the inflated layout; any id absent
        // from that layout leaves its field null, which the later null checks allow for.
        initMenuLayout();
    }

    private void initMenuLayout() {
        mOneKeyRootLayout = (RelativeLayout) this.findViewById(R.id.onekey_rootlayout);
        mCommonLayout = (LinearLayout) this.findViewById(R.id.common_layout);

        mThirdLine = this.findViewById(R.id.third_line);
        mOneKeySubTitle = (TextView) this.findViewById(R.id.phone_title);
        mCommonSubTitle = (TextView) this.findViewById(R.id.common_title);
    }

    /**
     * 显示onekey方式登录UI
     * **/
    @Override
    public void showOneKeyLoginPanel(boolean isFullLabelVersion) {
        setVisibility(mOneKeyLayout, VISIBLE);
        setVisibility(mThirdLayout, VISIBLE);
        setVisibility(mShareLayout, GONE);
        setVisibility(mCommonLayout, GONE);

        // The full-label version shows the agreement row, hides the subtitle and uses a 63dp row
        // height; otherwise the agreement is hidden, the subtitle is shown and the row is 76dp
        // tall.
        setVisibility(mAgree,isFullLabelVersion ? VISIBLE : GONE);
        setVisibility(mPhoneIcon, GONE);
        updateOneKeyLayoutHeight(isFullLabelVersion ? R.dimen.account_dimen_63dp : R.dimen.account_dimen_76dp);

        setVisibility(mThirdLine, VISIBLE);
        setLineBackground(R.color.account_color_e0e0e0, R.color.account_color_525252);
        setVisibility(mOneKeySubTitle,isFullLabelVersion ? GONE: VISIBLE);
        // The subtitle is filled and colored only when it is shown, which means only in the
        // non-full-label case.
        if (mOneKeySubTitle != null && mOneKeySubTitle.getVisibility() == View.VISIBLE) {
            mOneKeySubTitle.setText(AppRuntime.getAppContext().getString(R.string.account_compontent_subtitle_sms_tip));
            setDayOrNightTextColor(mOneKeySubTitle);
        }
    }

    private void updateOneKeyLayoutHeight(int defaultHeight) {
        if (mOneKeyRootLayout != null) {
            // The cast requires the one-key root to sit inside a LinearLayout; any other parent
            // would throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mOneKeyRootLayout.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(defaultHeight);
            mOneKeyRootLayout.setLayoutParams(layoutParams);
        }
    }




    /**
     * 显示share方式登录UI
     **/
    @Override
    public void showShareLoginPanel() {
        setVisibility(mShareLayout, VISIBLE);
        setVisibility(mThirdLayout, VISIBLE);
        setVisibility(mOneKeyLayout, GONE);
        setVisibility(mCommonLayout, GONE);
        setVisibility(mPhoneIcon, GONE);
        setVisibility(mThirdLine, VISIBLE);
        setLineBackground(R.color.account_color_e0e0e0, R.color.account_color_525252);
    }

    @Override
    public void showCommonLoginPanel(boolean isFullLabelVersion) {
        setVisibility(mCommonLayout, VISIBLE);
        setVisibility(mThirdLayout, VISIBLE);
        setVisibility(mShareLayout, GONE);
        setVisibility(mOneKeyLayout, GONE);
        // The common panel is the only panel that shows the phone icon and hides the divider, so
        // updateView skips recoloring the divider while this panel is displayed.
        setVisibility(mPhoneIcon, VISIBLE);
        setVisibility(mThirdLine, GONE);
        updateIconSize(mPhoneIcon);
        updateIconSize(mWXIcon);
        updateIconSize(mQQIcon);

        // The third-party row is pinned with a left margin of 0 and a right margin of 9dp; the
        // cast requires its parent to be a RelativeLayout.
        if (mThirdLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mThirdLayout.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.account_dimen_9dp);
            mThirdLayout.setLayoutParams(layoutParams);
        }
        if (mCommonSubTitle != null) {
            // The subtitle reuses the configured main title text instead of a fixed string.
            mCommonSubTitle.setText(mConfig.mMainTitleText);
            setDayOrNightTextColor(mCommonSubTitle);
        }
    }



    private void setDayOrNightTextColor(TextView text) {
        // The current switcher state is read on every call rather than mNightMode, so the color
        // matches the mode at the moment of the call.
        boolean nightMode = NightModeHelper.getNightModeSwitcherState();
        int nightTextColor = AppRuntime.getAppContext().getResources().getColor(R.color.account_color_525252);
        int dayTextColor = AppRuntime.getAppContext().getResources().getColor(R.color.account_color_444444);
        setTextColor(text, nightMode ? nightTextColor : dayTextColor);
    }

    /**
     * Makes each icon a 38.5dp square with 8.5dp on both sides; the cast requires a LinearLayout
     * parent.
     */
    private void updateIconSize(View v) {
        if (v != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            layoutParams.width = (int) getResources().getDimension(R.dimen.account_dimen_38_5dp);
            layoutParams.height = (int) getResources().getDimension(R.dimen.account_dimen_38_5dp);
            layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.account_dimen_8_5dp);
            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.account_dimen_8_5dp);
            v.setLayoutParams(layoutParams);
        }
    }

    /**
     * The first argument is the day color resource and the second is the night one; every caller
     * here passes e0e0e0 for day and 525252 for night.
     */
    private void setLineBackground(int dayColor, int nightColor) {
        if (mThirdLine != null) {
            int color = NightModeHelper.getNightModeSwitcherState() ? getContext().getResources().getColor(nightColor)
                    : getContext().getResources().getColor(dayColor);
            ColorDrawable colorDrawable = new ColorDrawable(color);
            setBtnBackground(mThirdLine, colorDrawable);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean nightMode = NightModeHelper.getNightModeSwitcherState();
        // A visibility of 0 is View.VISIBLE. The refresh runs only when the window reappears after
        // a mode switch, and mNightMode is updated after the views are recolored.
        if (visibility == 0 && mNightMode != nightMode) {
            updateView();
            mNightMode = nightMode;
        }
    }

    public void updateView() {
        // The base class refreshes its own views first; after that, only the divider and subtitles
        // that are currently visible are recolored.
        updateUI();
        if(mThirdLine != null && mThirdLine.getVisibility() == View.VISIBLE) {
            setLineBackground(R.color.account_color_e0e0e0, R.color.account_color_525252);
        }
        if(mOneKeySubTitle != null && mOneKeySubTitle.getVisibility() == View.VISIBLE) {
            setDayOrNightTextColor(mOneKeySubTitle);
        }
        if(mCommonSubTitle != null && mCommonSubTitle.getVisibility() == View.VISIBLE) {
            setDayOrNightTextColor(mCommonSubTitle);
        }
    }
}
