/*
 * Provides an abstract FrameLayout base for login components: it inflates a layout, binds
 * whichever child views that layout contains, and decides whether to show the share, one-key,
 * third-party or common login panel, which subclasses draw. initData picks the route: forced
 * styles that reConfig can settle at once, an async one-key fetch guarded by a timeout, an async
 * share fetch, or the common view followed by a last-login-type check. Every route that reports
 * readiness goes through initReady, which runs on the UI thread. The chosen style lives in the
 * static mLoginStyle, which all instances share and filterLoginStyle reads. Button clicks build
 * LoginParams for combineLogin or hand off to a dialog listener, and each click is reported
 * through loginUBC.
 */
package com.baidu.searchbox.account.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.app.account.BoxAccountContants;
import com.baidu.android.app.account.BoxLoginBridge;
import com.baidu.android.app.account.ILoginContext;
import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.android.util.concurrent.UiThreadUtil;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.sapi2.enums.LoginTypes;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.manager.BoxSmsLoginViewManager;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.account.result.BoxOneKeyLoginResult;
import com.baidu.searchbox.account.result.BoxShareLoginResult;
import com.baidu.searchbox.account.view.AccountSmsLoginView;
import com.baidu.searchbox.account.view.ChangeTextViewSpace;
import com.baidu.searchbox.appframework.BdBoxActivityManager;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.skin.NightModeHelper;
import com.baidu.ubc.UBCManager;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AccountBaseComponent extends FrameLayout {
    /**
     * Static, so one value is shared by every instance and subclass. reConfig sets 1, 3, 4 or 5.
     * showShareView sets 2, showOneKeyView sets 1, and the private initData resets it to 0.
     * showOtherLoginView keeps a third-party value or sets 0, and onDetachedFromWindow sets -1.
     */
    public static int mLoginStyle;

    /**
     * If the constructor gets a non-Activity context, it swaps in the real top activity when one
     * exists, and oneKeyLogin refreshes it again. Inflation, resources and combineLogin all use
     * this field.
     */
    public Context mContext;

    public TextView mMainTitle; // 主标题

    public LinearLayout mSubTitleLayout; // 副标题

    public TextView mSubTitle; // 副标题部分文字

    public TextView mSubTitleLink; // 副标题可点击部分

    public ImageView mClose; // 关闭按钮

    public ImageView mBack;

    // oneKey
    public ImageView mFunctionIcon; // oneKey右上角小icon

    public View mOneKeyLayout;

    public SimpleDraweeView mAvatar; // 互通登录头像

    public TextView mAppName; // 互通登录APP

    public TextView mUserName; // 互通登录用户名

    public ChangeTextViewSpace mPhone; // 手机号

    public TextView mOneKeyLogin; // OneKey登录按钮

    public TextView mAgree; // 协议

    /**
     * While this checkbox is visible and unchecked, commonLogin, gotoThirdLogin and login do
     * nothing except shake it.
     */
    public AccountAgreementCheckBox mAgreeCheckBox; // 用于浏览器模式下登录页展示协议

    // hutong
    public View mShareLayout; // 允许hutong
    public View mHutongLayout;
    public TextView mShareLogin; // hutong登录按钮

    // common
    public TextView mCommonLogin; // 通用登录按钮

    public View mThirdLayout;

    public View mThirdTitleLayout; // 第三方登录文本部分最外层布局

    public TextView mThirdTitle; // 第三方登录文本

    public View mThirdTitleLine1; // 第三方登录文本左侧颜色部分

    public View mThirdTitleLine2; // 第三方登录文本右侧颜色部分

    public ImageView mPhoneIcon; // 其它登录方式-手机号登录

    public ImageView mWXIcon; // 微信登录

    public ImageView mQQIcon; // qq登录

    public ImageView mSinaIcon; // 微博登录

    public FrameLayout mSmsLoginLayout; // 短信登录布局

    public TextView mOtherLogin; // 其它方式登录按钮

    public ImageView mMoreIcon; // 更多登录方式

    public ImageView mYYIcon; // yy登录

    public AccountSmsLoginView mSmsLoginView; // 短信登录view

    public IAccountComponentCallback mCallback;

    public AccountComponentConfig mConfig;

    /**
     * Filled from local or async one-key info. updateInfo uses it only when no enabled share
     * result exists.
     */
    public BoxOneKeyLoginResult boxOneKeyLoginResult;

    /**
     * Takes priority over the one-key result in updateInfo. When the combined login type is
     * SHARE_LOGIN, it is passed to invokeCallback.
     */
    public BoxShareLoginResult boxShareLoginResult;

    /**
     * When this is set, commonLogin and gotoThirdLogin call switchLogin instead of combineLogin,
     * and the SMS view's send intercept returns true. initSmsLoginView reads it only when it first
     * builds the SMS view.
     */
    public BoxLoginBridge.DialogLoginListener mDialogListener;

    /**
     * Set only inside initReady's UI-thread runnable. Show events are held back until it is true.
     */
    public boolean mIsComponentReady = false; // 组建是否初始化完成

    /**
     * Copied into every non-null LoginParams that login handles.
     */
    public int mLoginViewType = 0;

    /**
     * handleAsyncOnnKeyInfo posts this runnable. If it runs before the one-key callback, it raises
     * the timeout flag so the late callback is dropped, and it reports readiness with whatever
     * results are stored.
     */
    public Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            mIsTimeOut = true;
            initReady();
        }
    };

    /**
     * Shared between the timeout runnable and the one-key callback. Whichever runs first sets it
     * to true, so only that one goes on. handleAsyncOnnKeyInfo clears it before each fetch.
     */
    public boolean mIsTimeOut;

    public AccountBaseComponent(Context context) {
        super(context);
        mContext = context;
        if (!(mContext instanceof Activity) && (BdBoxActivityManager.getRealTopActivity() != null)) {
            mContext = BdBoxActivityManager.getRealTopActivity();
        }
    }

    public void setLoginViewType(int type) {
        this.mLoginViewType = type;
    }

    /**
     * Inflates the layout into this view with attachToRoot set to true. Any id the layout lacks
     * leaves its field null, which is why every helper below checks for null. An exception such as
     * a failed cast is logged, which leaves later fields unbound and skips setClickListener.
     */
    public void initView(int layoutId) {
        try {
            View view = LayoutInflater.from(mContext).inflate(layoutId, this, true);
            mMainTitle = (TextView) view.findViewById(R.id.maintitle);

            mSubTitleLayout = (LinearLayout) view.findViewById(R.id.sub_title_layout);
            mSubTitle = (TextView) view.findViewById(R.id.sub_title);
            mSubTitleLink = (TextView) view.findViewById(R.id.sub_title_link);

            mClose = (ImageView) view.findViewById(R.id.close);
            mBack = (ImageView) view.findViewById(R.id.back);

            mFunctionIcon = (ImageView) view.findViewById(R.id.img_function_icon);

            mOneKeyLayout = view.findViewById(R.id.onekey_layout);
            mOneKeyLogin = (TextView) view.findViewById(R.id.onekey_login);
            mPhone = (ChangeTextViewSpace) view.findViewById(R.id.phone);
            mAgree = (TextView) view.findViewById(R.id.agree);

            mAgreeCheckBox = (AccountAgreementCheckBox) view.findViewById(R.id.agree_checkbox);
            // The agreement checkbox is shown only when the A/B switch is on and the app is in
            // browser mode. The same condition is checked again in updateInfo.
            if (ILoginContext.Impl.get().getABSwitch("liulan_login_andr", false)
                    && ILoginContext.Impl.get().isBrowserMode()) {
                mAgreeCheckBox.setVisibility(View.VISIBLE);
            }

            mShareLayout = view.findViewById(R.id.share_layout);
            mHutongLayout = view.findViewById(R.id.hutong_layout);
            mShareLogin = (TextView) view.findViewById(R.id.share_login);
            mAvatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
            mUserName = (TextView) view.findViewById(R.id.username);
            mAppName = (TextView) view.findViewById(R.id.app_name);

            mCommonLogin = (TextView) view.findViewById(R.id.common_login);

            mThirdLayout = view.findViewById(R.id.third_layout);
            mThirdTitleLayout = view.findViewById(R.id.third_title_layout);
            mThirdTitleLine1 = view.findViewById(R.id.third_title_line1);
            mThirdTitleLine2 = view.findViewById(R.id.third_title_line2);
            mThirdTitle = (TextView) view.findViewById(R.id.third_title);

            mOtherLogin = (TextView) view.findViewById(R.id.other_login);

            mSmsLoginLayout = (FrameLayout) view.findViewById(R.id.sms_login);
            mPhoneIcon = (ImageView) view.findViewById(R.id.phone_icon);

            mWXIcon = (ImageView) view.findViewById(R.id.wx_icon);
            mQQIcon = (ImageView) view.findViewById(R.id.qq_icon);
            mSinaIcon = (ImageView) view.findViewById(R.id.sina_icon);
            mMoreIcon = (ImageView) view.findViewById(R.id.more_icon);
            mYYIcon = (ImageView) view.findViewById(R.id.yy_icon);

            setClickListener();
        } catch (Exception e) {
            LogUtils.e("AccountBaseComponent", e.toString());
        }
    }

    /**
     * Creates the SMS login view lazily, at most once per component, and needs mSmsLoginLayout
     * from the layout. The listener and login source are captured at creation, so the dialog
     * listener and config should be set before the first call. getLoginSrcToPass returns null when
     * mConfig is still null.
     */
    public void initSmsLoginView() {
        if (mSmsLoginLayout == null) {
            return;
        }

        if (mSmsLoginView == null) {
            BoxSmsLoginViewManager manager = new BoxSmsLoginViewManager(
                    mContext,
                    new BoxSmsLoginViewManager.ISmsLoginViewCallback() {
                        @Override
                        public void oneKeyLogin() {
                            // A one-key request from inside the SMS view goes back through this
                            // component's oneKeyLogin, so it gets the same params, context refresh
                            // and agreement check.
                            AccountBaseComponent.this.oneKeyLogin(BoxAccountConstants.MODE_BAIDU_ONE_KEY);
                        }
                    },
                    mDialogListener,
                    getLoginSrcToPass(mConfig),
                    false);

            mSmsLoginView = (AccountSmsLoginView) manager.getView();

            mSmsLoginView.setSendVerificationCodeIntercept(new AccountSmsLoginView.ISendVerificationCodeIntercept() {
                @Override
                public boolean intercept() {
                    if (mDialogListener != null) {
                        return true;
                    }
                    return false;
                }
            });
            mSmsLoginLayout.addView(mSmsLoginView);
        }
    }

    public void setClickListener() {
        // Dims a pressed view to 0.4 alpha during DOWN and MOVE and restores full alpha on any
        // other action, such as UP or CANCEL. Returning false lets the click listener still
        // receive the click.
        OnTouchListener touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.setAlpha(0.4f);
                } else {
                    v.setAlpha(1.0f);
                }
                return false;
            }
        };

        // Each button pairs its action with a code for buttonClickAndStatistics. The literal codes
        // 3 to 11 choose the event type and value there.
        setTouchListener(mOneKeyLogin, touchListener);
        setOnClickListener(mOneKeyLogin, new OnClickListener() {
            @Override
            public void onClick(View v) {
                oneKeyLogin(BoxAccountConstants.MODE_BAIDU_ONE_KEY);
                buttonClickAndStatistics(BoxAccountConstants.COMPONENT_LOGIN_FAST);
            }
        });

        setTouchListener(mShareLogin, touchListener);
        setOnClickListener(mShareLogin, new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLogin(boxShareLoginResult);
                buttonClickAndStatistics(BoxAccountConstants.COMPONENT_LOGIN_SHARE);
            }
        });

        setTouchListener(mCommonLogin, touchListener);
        setOnClickListener(mCommonLogin, new OnClickListener() {
            @Override
            public void onClick(View v) {
                commonLogin();
                buttonClickAndStatistics(BoxAccountConstants.COMPONENT_LOGIN_COMMON);
            }
        });

        setTouchListener(mOtherLogin, touchListener);
        setOnClickListener(mOtherLogin, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS view must exist before the common panel is shown, so it is built here.
                // Passing true requests the default common style.
                initSmsLoginView();
                showCommonLoginPanel(true);
                buttonClickAndStatistics(3);
            }
        });

        setTouchListener(mPhoneIcon, touchListener);
        setOnClickListener(mPhoneIcon, new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoThirdLogin(BoxAccountConstants.MODE_MOBILE_LOGIN);
                buttonClickAndStatistics(4);
            }
        });

        setTouchListener(mWXIcon, touchListener);
        setOnClickListener(mWXIcon, new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoThirdLogin(BoxAccountConstants.MODE_WEIXIN_LOGIN);
                buttonClickAndStatistics(5);
            }
        });

        setTouchListener(mQQIcon, touchListener);
        setOnClickListener(mQQIcon, new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoThirdLogin(BoxAccountConstants.MODE_QQ_LOGIN);
                buttonClickAndStatistics(6);
            }
        });

        setTouchListener(mSinaIcon, touchListener);
        setOnClickListener(mSinaIcon, new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoThirdLogin(BoxAccountConstants.MODE_SINA_LOGIN);
                buttonClickAndStatistics(7);
            }
        });

        setTouchListener(mYYIcon, touchListener);
        setOnClickListener(mYYIcon, new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoThirdLogin(BoxAccountConstants.MODE_YY_LOGIN);
                buttonClickAndStatistics(11);
            }
        });

        setTouchListener(mMoreIcon, touchListener);
        setOnClickListener(mMoreIcon, new OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoThirdLogin(BoxAccountConstants.MODE_FUNCTION_LOGIN);
                buttonClickAndStatistics(10);
            }
        });

        setTouchListener(mClose, touchListener);
        setOnClickListener(mClose, new OnClickListener() {

            @Override
            public void onClick(View v) {
                BoxAccountUtils.closeDialog(mContext);
                buttonClickAndStatistics(8);
            }
        });

        // The back button has no touch listener, so it is not dimmed when pressed. Going back
        // rebuilds the other-login view from the config.
        setOnClickListener(mBack, new OnClickListener() {
            @Override
            public void onClick(View v) {
                showOtherLoginView();
                buttonClickAndStatistics(9);
            }
        });

        setTouchListener(mSubTitleLink, touchListener);
        setOnClickListener(mSubTitleLink, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null params mean login skips filling in the view type and agreement flag and
                // passes null to combineLogin.
                login(null);
                buttonClickAndStatistics(BoxAccountConstants.COMPONENT_LOGIN_SUBLINK);
            }
        });
    }

    @Deprecated
    public void buttonClickAndStatistics(int mode) {
        // checkConfig runs first so that mConfig.mLoginSrc can be read below even before initData.
        // The component callback is notified before the event is logged.
        checkConfig();
        clickEventCallback(mode);
        String type = "click";
        String value = null;
        String ubcFrom = "720";
        // Codes with no case, such as any component constant not equal to one of these, keep type
        // "click" and no value. Code 3 also switches the event id from 720 to 727. For example,
        // mode 4 sends event 720 with type "click" and value "phone".
        switch (mode) {
            case 9:
                type = "return";
                break;
            case 6:
                value = "qq";
                break;
            case 5:
                value = "wechat";
                break;
            case 4:
                value = "phone";
                break;
            case 3:
                value = "other";
                ubcFrom = "727";
                break;
            case 7:
                value = "weibo";
                break;
            case 11:
                value = "yy";
                break;
            case 10:
                value = "more";
                break;
            case 8:
                value = "close_button";
                type = "close";
                break;
        }
        loginUBC(ubcFrom, "account", type, value, mConfig.mLoginSrc);
    }

    public void clickEventCallback(int mode) {
        if (mCallback != null) {
            mCallback.onButtonClick(mode);
        }
    }

    public void setComponentCallback(IAccountComponentCallback callback) {
        this.mCallback = callback;
    }

    public void setSmsListener(BoxLoginBridge.DialogLoginListener callback) {
        this.mDialogListener = callback;
    }

    public void initData(AccountComponentConfig dataConfig) {
        initData(dataConfig, false);
    }

    /**
     * The route depends on mForceLoginStyle. A reConfig hit reports ready at once. Forced style 1
     * after a local miss starts an async one-key fetch. Forced style 2 fetches share info and then
     * runs the private initData. Any other value, such as -1, shows the common view first and then
     * runs the private initData. Styles 3 to 5 always hit in reConfig.
     */
    public void initData(AccountComponentConfig dataConfig, boolean forceUpdate) {
        this.mConfig = dataConfig;
        checkConfig();
        if (reConfig()) {
            initReady();
            LogUtils.i("lastLogin", "initData mForceLoginStyle = " + mLoginStyle);
            return;
        }

        // This is reached only after reConfig found no enabled local one-key info. isCallUpdate is
        // false, so there is a 5000 ms timeout, the panel is not updated, and the route ends in
        // initReady.
        if (mConfig.mForceLoginStyle == 1) {
            LogUtils.i("lastLogin", "force onekey, async request onekey info ");
            handleAsyncOnnKeyInfo(false);
            return;
        }

        if (mConfig.mForceLoginStyle == 2) {
            BoxAccountManager boxAccountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
            boxAccountManager.getShareLoginInfo(new BoxAccountSearchCallback() {
                @Override
                public void callback(BoxShareLoginResult boxShareLoginResult) {
                    AccountBaseComponent.this.boxShareLoginResult = boxShareLoginResult;
                    // forceUpdate here is the outer method's parameter. The private initData may
                    // reset mLoginStyle and, for certain last login types, clear the share result
                    // stored on the line above.
                    initData(forceUpdate);
                }
            }, 1500L);

            return;
        }

        showOtherLoginView();
        updateUI();
        // This early onComponentReady passes a null component. The later one from initReady passes
        // this. mIsWaitViewReady suppresses only the early call.
        if (mCallback != null && !mConfig.mIsWaitViewReady) {
            mCallback.onComponentReady(null, mLoginStyle);
        }

        initData(forceUpdate);
    }

    /**
     * Resets the style to 0 and then checks the last login type. For the listed types, both
     * results are cleared and ready is reported without any fetch or panel update. Otherwise login
     * info is fetched, its share result is stored, and the one-key fetch runs in update mode.
     */
    private void initData(boolean forceUpdate) {
        BoxAccountManager boxAccountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        mLoginStyle = 0;
        int lastLoginStyle = boxAccountManager.getLastLoginType();
        if (lastLoginStyle == 2
                || lastLoginStyle == 4
                || lastLoginStyle == 3
                || lastLoginStyle == 17
                || lastLoginStyle == 18
                || lastLoginStyle == 19) {
            boxShareLoginResult = null;
            boxOneKeyLoginResult = null;
            initReady();
        } else {
            boxAccountManager.getLoginInfo(forceUpdate, new BoxAccountSearchCallback() {
                @Override
                public void callback(BoxShareLoginResult boxShareLoginResult) {
                    AccountBaseComponent.this.boxShareLoginResult = boxShareLoginResult;
                    handleAsyncOnnKeyInfo(true);
                }
            });
        }
    }

    /**
     * The timeout is 1000 ms in update mode and 5000 ms otherwise. In update mode, a callback that
     * arrives in time removes the timeout, refreshes the panel through updateInfo, and calls
     * onComponentInfoUpdate when fast login is enabled, and this route does not reach initReady.
     * Otherwise the callback ends in initReady. For example, with a 5000 ms timeout, a callback at
     * 3 s wins and one at 6 s is logged and ignored.
     */
    private void handleAsyncOnnKeyInfo(boolean isCallUpdate) {
        BoxAccountManager boxAccountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        mIsTimeOut = false;
        postDelayed(mTimeOutRunnable, isCallUpdate ? 1000L : 5000L);
        boxAccountManager.getOneKeyLoginInfo(new BoxAccountSearchCallback() {
            @Override
            public void callback(BoxOneKeyLoginResult boxOneKeyLoginResult) {
                if (mIsTimeOut) {
                    LogUtils.i("initData", "onekey get info time out!");
                    return;
                }

                mIsTimeOut = true;
                removeCallbacks(mTimeOutRunnable);
                AccountBaseComponent.this.boxOneKeyLoginResult = boxOneKeyLoginResult;
                if (isCallUpdate) {
                    updateInfo();
                    if (mCallback != null && BoxAccountUtils.isFastLoginEnable(boxOneKeyLoginResult)) {
                        mCallback.onComponentInfoUpdate(boxOneKeyLoginResult, mLoginStyle);
                    }
                    return;
                }
                initReady();
            }
        });
    }

    /**
     * Returns true only when a forced style can be shown right away. -1 means nothing is forced. 1
     * hits only if a cached one-key result is present and enabled. 3, 4 and 5 always hit and clear
     * both results. A value that does not hit stays in the config, so initData can still take the
     * async one-key or share path for it.
     */
    private boolean reConfig() {
        if (mConfig.mForceLoginStyle == -1) {
            return false;
        }

        BoxAccountManager boxAccountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        if (mConfig.mForceLoginStyle == 1) {
            // The field is overwritten even on a miss, so a null or disabled local result replaces
            // any earlier one-key result.
            boxOneKeyLoginResult = boxAccountManager.getLocalOneKeyInfo();
            if (boxOneKeyLoginResult != null && boxOneKeyLoginResult.isEnable()) {
                mLoginStyle = 1;
                boxShareLoginResult = null;
                LogUtils.i("lastLogin", "hit local onekey mLoginStyle = " + mLoginStyle);
                return true;
            } else {
                LogUtils.i("lastLogin", "local onekey not hit !mLoginStyle = " + mLoginStyle);
            }
        }

        if (mConfig.mForceLoginStyle == 3) {
            mLoginStyle = 3;
            resetInfoForThirdLogin();
            LogUtils.i("lastLogin", "hit wx mLoginStyle = " + mLoginStyle);
            return true;
        }

        if (mConfig.mForceLoginStyle == 4) {
            mLoginStyle = 4;
            resetInfoForThirdLogin();
            LogUtils.i("lastLogin", "hit sina mLoginStyle = " + mLoginStyle);
            return true;
        }

        if (mConfig.mForceLoginStyle == 5) {
            mLoginStyle = 5;
            resetInfoForThirdLogin();
            LogUtils.i("lastLogin", "hit qq mLoginStyle = " + mLoginStyle);
            return true;
        }

        return false;
    }

    /**
     * Clearing mUseDeafultCommonStyle stops showOtherLoginView from building the SMS view and
     * makes it pass false to showCommonLoginPanel.
     */
    private void resetInfoForThirdLogin() {
        boxOneKeyLoginResult = null;
        boxShareLoginResult = null;
        mConfig.mUseDeafultCommonStyle = false;
    }

    /**
     * Together with initReady, this sends the show event once the component is ready, and again
     * each time its window becomes visible after that.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility == View.VISIBLE) {
            statisticUbcShowWithCondition();
        }
    }

    public void statisticUbcShowWithCondition() {
        if (getWindowVisibility() == View.VISIBLE && mIsComponentReady) {
            statisticUbcShow();
        }
    }

    /**
     * Reads mConfig.mLoginSrc without calling checkConfig, so it relies on initData having set the
     * config. Style 1 uses the result's own UBC value, which may be null and then leaves out the
     * value key. Styles 0 and -1 fall back to "loginbutton".
     */
    public void statisticUbcShow() {
        String value = "loginbutton";
        if (mLoginStyle == 2) {
            value = "c_hutong_v3";
        } else if (mLoginStyle == 1) {
            value = boxOneKeyLoginResult != null ? boxOneKeyLoginResult.getUbcValue() : null;
        } else if (mLoginStyle == 3) {
            value = "wechat";
        } else if (mLoginStyle == 5) {
            value = "qq";
        } else if (mLoginStyle == 4) {
            value = "weibo";
        }
        loginUBC("727", "account", "show", value, mConfig.mLoginSrc);
    }

    /**
     * Can be called from the timeout runnable or from async callbacks. The ready flag, the show
     * event and onComponentReady with this component all run on the UI thread.
     */
    public void initReady() {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsComponentReady = true;
                statisticUbcShowWithCondition();
                if (mCallback != null) {
                    mCallback.onComponentReady(AccountBaseComponent.this, mLoginStyle);
                }
            }
        });
    }

    /**
     * 展示互通登录信息
     */
    private void showShareView() {
        if (this.mAvatar != null) {
            this.mAvatar.setImageURI(boxShareLoginResult.getPortraitUrl());
        }

        setText(mAppName, getHutongAppAbbreviation(mConfig.mAppNameRes, boxShareLoginResult.getFromApp()));
        setText(mUserName, boxShareLoginResult.getDisplayName());

        mLoginStyle = 2;
        showShareLoginPanel();
    }

    /**
     * The agreement resource is formatted with four arguments in this order: the scheme-prefixed
     * agreement URL from the result, the agreement text, and two fixed agreement pages, each with
     * the same scheme prefix. The resource must take four arguments.
     */
    private void showOneKeyView() {
        String secretPhone = boxOneKeyLoginResult.getEncryptPhoneNum();
        setText(mPhone, secretPhone);

        if (mAgree != null) {
            String doc = mContext.getResources().getString(mConfig.mAgreeTextRes, BoxAccountContants.easyBrowserScheme
                            + boxOneKeyLoginResult.getAgreeUrl(), boxOneKeyLoginResult.getAgreeText(),
                    BoxAccountContants.easyBrowserScheme + "https://wappass.baidu.com/passport/agreement",
                    BoxAccountContants.easyBrowserScheme
                            + "https://wappass.baidu.com/passport/agreement?personal=1");
            Spannable html = (Spannable) Html.fromHtml(doc);
            URLSpan[] urls = html.getSpans(0, html.length(), URLSpan.class);
            // For each link, a CharacterStyle over the same range turns off underlining. The
            // URLSpan stays in place, so LinkMovementMethod keeps the links clickable. The
            // transparent highlight color hides the tap flash.
            for (URLSpan span : urls) {
                int start = html.getSpanStart(span);
                int end = html.getSpanEnd(span);
                html.setSpan(new CharacterStyle() {
                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        textPaint.setUnderlineText(false);
                    }
                }, start, end, 0);
            }
            mAgree.setText(html);
            mAgree.setHighlightColor(Color.TRANSPARENT);
            mAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }

        mLoginStyle = 1;
        // The default one-key style is requested when the result reports no login history.
        showOneKeyLoginPanel(!boxOneKeyLoginResult.getHasHistory());
    }

    /**
     * Reads mLoginStyle before overwriting it. A third-party style such as 3, set by reConfig,
     * becomes mForceLoginStyle again, which is the same value. A one-key style of 1 drops to 0.
     */
    private void showOtherLoginView() {

        mLoginStyle = isThirdLoginStyle() ? mConfig.mForceLoginStyle
                : 0;
        if (mConfig.mUseDeafultCommonStyle) {
            initSmsLoginView();
        }

        showCommonLoginPanel(mConfig.mUseDeafultCommonStyle);
        // Only while the SMS view is visible. Once its input has text, the third-party row is
        // hidden and the back button is shown. With empty input the reverse holds, so the two
        // views never show together.
        if (mSmsLoginView != null && mSmsLoginView.getVisibility() == View.VISIBLE) {
            if (mSmsLoginView.getEditLength() != 0) {
                setVisibility(mThirdLayout, View.GONE);
            } else {
                setVisibility(mThirdLayout, View.VISIBLE);
            }

            if (mSmsLoginView.getEditLength() == 0) {
                setVisibility(mBack, View.GONE);
            } else {
                setVisibility(mBack, View.VISIBLE);
            }
        }
    }

    /**
     * Priority is an enabled share result first, then an enabled one-key result, then the
     * other-login view. boxModel stays null unless the one-key branch ran, so in the other
     * branches the checkbox text is built from null.
     */
    final void updateInfo() {
        checkConfig();
        BoxOneKeyLoginResult boxModel = null;
        if (boxShareLoginResult != null && boxShareLoginResult.isEnable()) {
            showShareView();
        } else if (boxOneKeyLoginResult != null && boxOneKeyLoginResult.isEnable()) {
            boxModel = boxOneKeyLoginResult;
            showOneKeyView();
        } else {
            showOtherLoginView();
        }
        // In browser mode with the switch on, the plain agreement text is replaced by the
        // checkbox. A "liulan" show event is logged on every call.
        if (ILoginContext.Impl.get().getABSwitch("liulan_login_andr", false)
                && ILoginContext.Impl.get().isBrowserMode()) {
            if (mAgree != null) {
                mAgree.setVisibility(View.GONE);
            }
            if (mAgreeCheckBox != null) {
                mAgreeCheckBox.updateText(boxModel);
                mAgreeCheckBox.setVisibility(View.VISIBLE);
                mAgreeCheckBox.setSource(mConfig.mLoginSrc);
                loginUBC("727", "account", "show", "liulan", mConfig.mLoginSrc);
            }
        }
    }

    private boolean isThirdLoginStyle() {
        return mLoginStyle == 5
                || mLoginStyle == 3
                || mLoginStyle == 4;
    }

    /**
     * Applies the config's texts, colors and drawables, choosing the night or day variant from the
     * global switch read once at the start. The subtitle link is shown only when the config gives
     * a non-empty link. Drawables pass through setBtnBackground or setButtonIcon, which also set
     * the night filter.
     */
    public void updateUI() {
        checkConfig();
        boolean isNight = isNight();
        setText(mMainTitle, mConfig.mMainTitleText);
        setText(mSubTitle, mConfig.mSubTitleText);
        setVisibility(mSubTitleLink, TextUtils.isEmpty(mConfig.mSubTitleLink) ? View.GONE : View.VISIBLE);

        setTextColor(mMainTitle, isNight ? mConfig.mMainTitleNightColor : mConfig.mMainTitleColor);
        setTextColor(mSubTitle, isNight ? mConfig.mSubTitleNightColor : mConfig.mSubTitleColor);
        setTextColor(mPhone, isNight ? mConfig.mPhoneTextNightColor : mConfig.mPhoneTextColor);

        int agreeColor = isNight ? mConfig.mAgreeTextNightColor : mConfig.mAgreeTextColor;
        setTextColor(mAgree, agreeColor);
        if (mAgreeCheckBox != null) {
            int checkBoxColor = isNight ? mConfig.mAgreeCheckedIconNightColor : mConfig.mAgreeCheckedIconColor;
            mAgreeCheckBox.setColor(agreeColor, checkBoxColor);
        }
        setTextColor(mUserName, isNight ? mConfig.mUserNameTextNightColor : mConfig.mUserNameTextColor);
        setTextColor(mAppName, isNight ? mConfig.mAppNameTextNightColor : mConfig.mAppNameTextColor);

        setTextColor(mThirdTitle, isNight ? mConfig.mThirdTitleTextNightColor : mConfig.mThirdTitleTextColor);
        setTextColor(mOneKeyLogin, isNight ? mConfig.mOneKeyLoginTextNightColor : mConfig.mOneKeyLoginTextColor);
        setTextColor(mShareLogin, isNight ? mConfig.mShareLoginTextNightColor : mConfig.mShareLoginTextColor);
        setTextColor(mCommonLogin, isNight ? mConfig.mCommonLoginTextNightColor : mConfig.mCommonLoginTextColor);
        setTextColor(mOtherLogin, isNight ? mConfig.mOtherLoginTextNightColor : mConfig.mOtherLoginTextColor);
        // 设置副标题可点击部分文本颜色
        setTextColor(mSubTitleLink,
                isNight ? mContext.getResources().getColor(R.color.account_color_263678)
                        : mContext.getResources().getColor(R.color.account_color_4e6ff2));

        setText(mOneKeyLogin, mConfig.mOneKeyLoginText);
        setText(mCommonLogin, mConfig.mCommonLoginText);
        setText(mShareLogin, mConfig.mShareLoginText);

        setBtnBackground(mOneKeyLogin, mConfig.mOneKeyLoginDrawable);
        setBtnBackground(mShareLogin, mConfig.mShareLoginDrawable);
        setBtnBackground(mCommonLogin, mConfig.mCommonLoginDrawable);

        setButtonIcon(mPhoneIcon, mConfig.mPhoneLoginDrawable);
        setButtonIcon(mQQIcon, mConfig.mQQLoginDrawable);
        setButtonIcon(mSinaIcon, mConfig.mSinaLoginDrawable);
        setButtonIcon(mWXIcon, mConfig.mWXLoginDrawable);
        setButtonIcon(mMoreIcon, mConfig.mMoreLoginDrawable);
        setButtonIcon(mYYIcon, mConfig.mYYLoginDrawable);
        setButtonIcon(mBack, getResources().getDrawable(R.drawable.account_login_dialog_back));
        setButtonIcon(mClose, getResources().getDrawable(R.drawable.account_login_dialog_close));
        setButtonIcon(mFunctionIcon, mConfig.mFunctionIconDrawable);

        // One ColorDrawable is shared by both title lines, so the filter set on it in
        // setBtnBackground applies to both.
        Drawable thirdLine = new ColorDrawable(isNight ? mContext.getResources().getColor(R.color.account_launch_login_third_title_line_night_color)
                : mContext.getResources().getColor(R.color.account_launch_login_third_title_line_color));
        setBtnBackground(mThirdTitleLine1, thirdLine);
        setBtnBackground(mThirdTitleLine2, thirdLine);

        if (mSmsLoginView != null) {
            mSmsLoginView.setDarkMode(isNight);
        }

        if (mAvatar != null && mAvatar.getHierarchy() != null) {
            // In night mode, a SRC_ATOP overlay of translucent black darkens the avatar by about
            // 40 percent alpha. In day mode, null removes the overlay.
            mAvatar.getHierarchy().setActualImageColorFilter(isNight
                    ? new android.graphics.PorterDuffColorFilter(0x66000000, android.graphics.PorterDuff.Mode.SRC_ATOP) : null);
        }
    }

    /**
     * After the params are built, mContext is refreshed to the real top activity, so combineLogin
     * starts from whichever activity is on top when the click happens.
     */
    public void oneKeyLogin(int loginMode) {
        checkConfig();
        LoginParams params = new LoginParams.Builder().setLoginSrc(new UserAccountActionItem(
                UserAccountActionItem.UserAccountAction.LOGIN,
                UserAccountActionItem.UserAccountType.NATIVE,
                mConfig.mLoginSrc)).setNeedUserSettingForLogin(true).setLoginMode(loginMode)
                .setLoginSrcToPass(mConfig.mLoginSrcToPass).setNeedTouchGuideForLogin(true).build();
        if (BdBoxActivityManager.getRealTopActivity() != null) {
            mContext = BdBoxActivityManager.getRealTopActivity();
        }
        login(params);
    }

    /**
     * Does nothing for a null or disabled result, though the click handler still logs its
     * statistic. Mode 15 is passed along with the source app and display name from the result.
     */
    public void shareLogin(BoxShareLoginResult loginInfo) {
        checkConfig();
        if (loginInfo != null && loginInfo.isEnable()) {
            LoginParams params = new LoginParams.Builder().setLoginSrc(new UserAccountActionItem(
                    UserAccountActionItem.UserAccountAction.LOGIN,
                    UserAccountActionItem.UserAccountType.NATIVE,
                    mConfig.mLoginSrc)).setNeedUserSettingForLogin(true).setLoginMode(
                    15).setShareLoginApp(loginInfo.getFromApp()).setShareLoginDisplayname(
                    loginInfo.getDisplayName()).setNeedTouchGuideForLogin(true)
                    .setLoginSrcToPass(mConfig.mLoginSrcToPass).build();
            login(params);
        }
    }

    /**
     * The agreement check is repeated here because the dialog-listener branch never reaches login.
     * Mode 0 is passed to switchLogin.
     */
    public void commonLogin() {
        if (mAgreeCheckBox != null && !mAgreeCheckBox.isChecked()
                && mAgreeCheckBox.getVisibility() == VISIBLE) {
            mAgreeCheckBox.shake();
            return;
        }
        checkConfig();

        if (mDialogListener != null) {
            mDialogListener.switchLogin(0, false);
        } else {
            login(new LoginParams.Builder().setLoginSrc(new UserAccountActionItem(
                    UserAccountActionItem.UserAccountAction.LOGIN,
                    UserAccountActionItem.UserAccountType.NATIVE,
                    mConfig.mLoginSrc))
                    .setLoginSrcToPass(mConfig.mLoginSrcToPass)
                    .build());
        }
    }

    /**
     * Same gate and hand-off as commonLogin. The mode goes either to the dialog listener or into
     * the params for login.
     */
    public void gotoThirdLogin(int loginMode) {
        if (mAgreeCheckBox != null && !mAgreeCheckBox.isChecked()
                && mAgreeCheckBox.getVisibility() == VISIBLE) {
            mAgreeCheckBox.shake();
            return;
        }
        checkConfig();
        if (mDialogListener != null) {
            mDialogListener.switchLogin(loginMode, false);
        } else {
            login(new LoginParams.Builder().setLoginSrc(new UserAccountActionItem(
                    UserAccountActionItem.UserAccountAction.LOGIN,
                    UserAccountActionItem.UserAccountType.NATIVE,
                    mConfig.mLoginSrc))
                    .setLoginSrcToPass(mConfig.mLoginSrcToPass)
                    .setLoginMode(loginMode)
                    .build());
        }
    }

    /**
     * After the agreement gate, non-null params get the view type and the agreement flag. The
     * login type is 2 when guests are not supported and 0 otherwise.
     */
    private void login(LoginParams params) {
        if (mAgreeCheckBox != null && !mAgreeCheckBox.isChecked()
                && mAgreeCheckBox.getVisibility() == VISIBLE) {
            mAgreeCheckBox.shake();
            return;
        }
        checkConfig();
        if (params != null) {
            params.mLoginViewType = mLoginViewType;
            // Because of the gate above, this is true exactly when the checkbox is present and
            // visible.
            params.isAcceptBrowserModeAgreement = mAgreeCheckBox != null && mAgreeCheckBox.isChecked()
                    && mAgreeCheckBox.getVisibility() == View.VISIBLE;
        }
        int loginType = 0;
        // 如果不支持游客
        if (!mConfig.mIsSupportGuest) {
            loginType = 2;
        }

        BoxAccountManager boxAccountManager = ServiceManager
                .getService(BoxAccountManager.SERVICE_REFERENCE);

        boxAccountManager.combineLogin(mContext, params, loginType, new LoginResultListener() {

            @Override
            public void onResult(BoxAccountDispatcherResult result) {
                // The result is dropped in three cases. First, when mIsDefaultFailedResult is
                // false and the result is a failure that is not back-pressed, not success and not
                // -1. Second, when back was pressed and mCallbackWhenCanceled is false. Third, for
                // RESULT_CANCEL_OVERSEA. mLoginStyle is read when the result arrives, not when
                // login started.
                if (!mConfig.mIsDefaultFailedResult && !result.mWasBackPressed
                        && result.mLoginResultCode != BoxAccountManager.ERROR_LOGIN_SUCCESS
                        && result.mLoginResultCode != -1) {
                    return;
                }

                if (result.mWasBackPressed && !mConfig.mCallbackWhenCanceled) {
                    return;
                }

                if (result != null
                        && result.mLoginResultCode != BoxAccountManager.RESULT_CANCEL_OVERSEA) {
                    if (result.mCombineLoginType == BoxAccountManager.SHARE_LOGIN) {
                        BoxAccountUtils.invokeCallback(mCallback, mConfig, result, mLoginStyle,
                                boxShareLoginResult);
                    } else {
                        BoxAccountUtils.invokeCallback(mCallback, mConfig, result, mLoginStyle, null);
                    }
                }
            }
        });
    }

    /**
     * Called from showOneKeyView after the phone and agreement text are set. The argument is true
     * when the result has no history.
     */
    public abstract void showOneKeyLoginPanel(boolean bShowDefaultStyle);

    /**
     * Called from showShareView after the avatar, app name and user name are filled and the style
     * is set to 2.
     */
    public abstract void showShareLoginPanel();

    /**
     * Called with mUseDeafultCommonStyle from showOtherLoginView, and with true when the
     * other-login button is clicked.
     */
    public abstract void showCommonLoginPanel(boolean isDefaultCommonStyle);

    /**
     * The format resource must take one argument, the source app name.
     */
    private String getHutongAppAbbreviation(int formatResId, String appName) {
        return mContext.getResources().getString(formatResId, appName);
    }

    /**
     * Creates a default config lazily, so click handlers and updateUI work even if initData has
     * not run yet. initData replaces it with the given config.
     */
    public void checkConfig() {
        if (mConfig == null) {
            mConfig = AccountComponentConfig.getDefaulgParamsBuilder().build();
        }
    }

    public void setVisibility(View view, int state) {
        if (view != null) {
            view.setVisibility(state);
        }
    }

    /*
     * 设置字体颜色
     */
    public void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }

    /*
     * 设置背景
     */
    public void setBtnBackground(View view, Drawable drawable) {
        // The filter is set on the drawable itself, so any other view using the same drawable
        // changes too. In day mode the null filter clears any earlier night filter. A null
        // drawable clears the background.
        if (drawable != null) {
            drawable.setColorFilter(isNight() ? createNightColorFilter() : null);
        }
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /*
     * 设置背景
     */
    public void setBackground(View view, Drawable drawable) {
        // Unlike setBtnBackground, this applies no night filter.
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * Same filter rule as setBtnBackground, but sets the image instead of the background. A null
     * drawable clears the image.
     */
    public void setButtonIcon(ImageView view, Drawable drawable) {
        if (drawable != null) {
            drawable.setColorFilter(isNight() ? createNightColorFilter() : null);
        }

        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    /**
     * Halves red, green and blue and keeps alpha. For example, a pixel of (200, 100, 50, 255)
     * becomes (100, 50, 25, 255).
     */
    public ColorMatrixColorFilter createNightColorFilter() {
        float[] array = new float[]{0.5f, 0, 0, 0, 0,
                0, 0.5f, 0, 0, 0,
                0, 0, 0.5f, 0, 0,
                0, 0, 0, 1, 0};
        return new ColorMatrixColorFilter(array);
    }

    /**
     * Read on every call, so colors change only when updateUI or one of the setters runs again.
     */
    public boolean isNight() {
        return NightModeHelper.getNightModeSwitcherState();
    }

    public void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setTouchListener(View view, View.OnTouchListener listener) {
        if (view != null) {
            view.setOnTouchListener(listener);
        }
    }

    public static void loginUBC(String from, String namesapce, String type,
                                String value, String loginSrc) {
        loginUBC(from, namesapce, type, value, loginSrc, null);
    }

    /**
     * The map key "from" holds the namespace argument, while the from argument is the event id
     * given to onEvent. "source" is always put, even when null. Empty values for value and ext are
     * left out.
     */
    public static void loginUBC(String from, String namesapce, String type,
            String value, String loginSrc, String ext) {
        UBCManager mUBC = ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("from", namesapce);
        map.put("type", type);
        if (!TextUtils.isEmpty(value)) {
            map.put("value", value);
        }
        /*
         * 增加loginsrc
         */
        map.put("source", loginSrc);

        if (!TextUtils.isEmpty(ext)) {
            map.put("ext", ext);
        }
        // 增加page标识
        boolean isGuestLogin = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE).isGuestLogin();
        boolean isBrowserMode = ILoginContext.Impl.get().isBrowserMode();
        // Guest plus browser mode gives "guest_liulan", guest alone gives "guest", and browser
        // mode alone gives "liulan". Otherwise no page key is added.
        if (isGuestLogin && isBrowserMode) {
            map.put("page", "guest_liulan");
        } else if (isGuestLogin) {
            map.put("page", "guest");
        } else if (isBrowserMode) {
            map.put("page", "liulan");
        }
        mUBC.onEvent(from, map);
        if (AppConfig.isDebug()) {
            Log.d( "AccountBaseComponent", from + map.toString());
        }

    }

    /**
     * Style 2 is checked before style 1 in both the static style and the params. For example, a
     * static style of 1 with params style 2 returns SHARE. After detach the static value is -1, so
     * only the params decide, and anything else returns null.
     */
    public static LoginTypes filterLoginStyle(LoginParams params) {
        if (mLoginStyle == 2
                || (params != null && params.loginStyle == 2)) {
            return LoginTypes.SHARE;
        }
        if (mLoginStyle == 1
                || (params != null && params.loginStyle == 1)) {
            return LoginTypes.ONE_KEY_LOGIN;
        }

        return null;
    }

    /**
     * Prefers the URL-encoded mLoginSrcToPass if its encoded length is at most 100. Otherwise it
     * wraps mLoginSrc as JSON and encodes that, so "abc" becomes %7B%22src%22%3A%22abc%22%7D. It
     * returns null when both are empty or encoding throws.
     */
    private String getLoginSrcToPass(AccountComponentConfig config) {
        if (config == null) {
            return null;
        }

        try {
            if (!TextUtils.isEmpty(config.mLoginSrcToPass)) {
                String result = URLEncoder.encode(config.mLoginSrcToPass, "UTF-8");
                if (result.length() <= 100) {
                    return result;
                }
            }

            if (!TextUtils.isEmpty(config.mLoginSrc)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("src", config.mLoginSrc);
                return URLEncoder.encode(jsonObject.toString(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Closes the SMS view and drops the reference, so the next initSmsLoginView builds and adds a
     * new one.
     */
    public void release() {
        if (mSmsLoginView != null) {
            mSmsLoginView.close();
            mSmsLoginView = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Because the field is static, this resets the style for every instance, not just the one
        // being detached.
        mLoginStyle = -1;
    }
}
