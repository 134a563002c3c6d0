/*
 * Shows a guest-state prompt with a spaced title, a bind-phone button with its shadow and an
 * optional function icon, and starts a phone-binding flow when the button is tapped. The
 * constructor inflates the layout and wires the click; initData is then needed to fill texts,
 * colors and backgrounds from an AccountComponentConfig, with a default config used when none is
 * given. Night mode is read from NightModeHelper on each call and picks night colors and a dimming
 * color filter. Taps, readiness and binding results go to the optional IAccountComponentCallback.
 */
package com.baidu.searchbox.account.component;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.account.view.ChangeTextViewSpace;
import com.baidu.searchbox.skin.NightModeHelper;

/**
 * favorTab和historyTab游客态的布局view
 */
public class AccountFavHistoryGuestLoginView extends FrameLayout {

    public TextView mCommonLogin;
    public ChangeTextViewSpace mMainTitle;
    public ImageView mCommonLoginShadow;
    public AccountComponentConfig mConfig;
    public IAccountComponentCallback mCallback;

    public static final String TAG = "AccountFavHistoryGuestLoginView";
    public ImageView mFunctionIconIv;

    public AccountFavHistoryGuestLoginView(Context context, IAccountComponentCallback callback) {
        super(context);
        this.mCallback = callback;
        initView(R.layout.account_compontent_fav_history_guestlogin);
    }

    /**
     * Inflates straight into this view; any exception is only logged, so fields not yet assigned
     * stay null, which the null-checking setters below tolerate.
     */
    public void initView(int layoutId) {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(layoutId, this, true);

            mMainTitle = (ChangeTextViewSpace) rootView.findViewById(R.id.maintitle);
            mMainTitle.setSpacing(4);

            mCommonLogin = (TextView) rootView.findViewById(R.id.common_login);
            // Searches this view rather than rootView; inflating with attachToRoot true returns
            // this view, so both look in the same tree.
            mCommonLoginShadow = (ImageView) findViewById(R.id.common_login_shadow);

            mCommonLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        // The tap is reported with code 2 before the binding flow starts.
                        mCallback.onButtonClick(2);
                    }
                    bindPhone();
                }
            });
            mFunctionIconIv = (ImageView) rootView.findViewById(R.id.function_icon);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * Colors and filters are chosen once from the current night-mode state, so a later mode switch
     * shows only after initData runs again.
     */
    public void initData(AccountComponentConfig config) {
        mConfig = config;
        // Runs first so that mConfig is never null for the reads below.
        checkConfig();
        boolean isNightMode = NightModeHelper.getNightModeSwitcherState();
        setText(mMainTitle, mConfig.mMainTitleText);
        setTextColor(mMainTitle, isNightMode ? mConfig.mMainTitleNightColor : mConfig.mMainTitleColor);
        setText(mCommonLogin, getResources().getString(R.string.account_component_favhis_guestlogin_bindphone));
        setTextColor(mCommonLogin, isNightMode
                ? mConfig.mCommonLoginTextNightColor : mConfig.mCommonLoginTextColor);
        setBtnBackground(mCommonLogin, mConfig.mCommonLoginDrawable);
        if (mCommonLoginShadow != null) {
            int shadowResId = isNightMode ? R.color.account_transparent : R.drawable.account_launch_login_button_shadow;
            mCommonLoginShadow.setImageResource(shadowResId);
        }

        if (mCallback != null) {
            // Called after the texts and button are styled but before the function icon is set up.
            mCallback.onComponentReady(null, 0);
        }

        if (mFunctionIconIv != null) {
            // Hidden first, so a config without an icon hides one shown by an earlier call.
            mFunctionIconIv.setVisibility(GONE);
            if (mConfig != null && mConfig.mFunctionIconDrawable != null) {
                Drawable drawable = mConfig.mFunctionIconDrawable;
                // A null filter clears dimming left by an earlier night-mode call, because the
                // config's drawable object itself is changed.
                drawable.setColorFilter(NightModeHelper.getNightModeSwitcherState() ? createNightColorFilter() : null);
                mFunctionIconIv.setImageDrawable(drawable);
                mFunctionIconIv.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Also called from bindPhone, since the button can be tapped before initData has set a config.
     */
    private void checkConfig() {
        if (mConfig == null) {
            mConfig = AccountComponentConfig.getDefaulgParamsBuilder().build();
        }
    }

    /**
     * Tags the request as a guest bind carrying the config's login source, and passes the
     * service's result code to the callback unchanged.
     */
    final void bindPhone() {
        checkConfig();
        String loginSrc = mConfig.mLoginSrc;
        LoginParams params = new LoginParams.Builder().setLoginSrc(
                new UserAccountActionItem(UserAccountActionItem.UserAccountAction.BIND, UserAccountActionItem.UserAccountType.GUEST, loginSrc))
                .build();
        BoxAccountManager accountService = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        accountService.bindPhone(getContext(), params, new ILoginResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (mCallback != null) {
                    mCallback.onLoginResult(resultCode);
                }
            }
        });
    }

    public void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public void setBtnBackground(View btn, Drawable drawable) {
        if (drawable != null) {
            // The filter goes on the drawable even when btn is null; a null drawable clears the
            // button's background.
            drawable.setColorFilter(NightModeHelper.getNightModeSwitcherState() ? createNightColorFilter() : null);
        }
        if (btn != null) {
            btn.setBackground(drawable);
        }
    }

    /**
     * Halves red, green and blue and keeps alpha, so a color (200, 100, 40, 255) becomes (100, 50,
     * 20, 255); each call builds a new filter.
     */
    public ColorMatrixColorFilter createNightColorFilter() {
        float[] colorTransform = {
                0.5f, 0, 0, 0, 0,
                0, 0.5f, 0, 0, 0,
                0, 0, 0.5f, 0, 0,
                0, 0, 0, 1f, 0};
        return new ColorMatrixColorFilter(colorTransform);
    }
}
