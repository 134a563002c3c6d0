/*
 * Builds a full-screen launch login guide that inflates one of two layouts, asks the account
 * service which quick login is available, and then shows a share (hutong) card, a one-key phone
 * card, or only the third-party icons. Each constructor calls init, which inflates the layout,
 * wires listeners in initView, starts the lookup in initData and applies day or night resources in
 * initTheme; the lookup callback picks a show* method, which sets mLoginStyle and reports a show
 * event. The click paths check the agreement checkbox, build LoginParams with the same new/old
 * source and hand them to combineLogin, passing results on to mLoginResultListener. Events go to
 * UBC_ID for guide shows and clicks, FAST_UBC_ID for quick-login exposure, and "1590" for realtime
 * data that carries the last click value and lookup timings.
 */
package com.baidu.searchbox.account.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.android.app.account.ILoginContext;
import com.baidu.android.app.account.utils.DeviceUtils;
import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.android.util.devices.DeviceUtil;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.searchbox.account.LoginInfoCallback;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.component.AccountAgreementCheckBox;
import com.baidu.searchbox.account.component.BoxAccountConstants;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.listener.ILaunchLoginResultListener;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.account.result.BoxOneKeyLoginResult;
import com.baidu.searchbox.account.result.BoxShareLoginResult;
import com.baidu.searchbox.account.result.LoginResult;
import com.baidu.searchbox.account.view.ChangeTextViewSpace;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.skin.NightModeHelper;
import com.baidu.searchbox.ui.BdBaseImageView;
import com.baidu.ubc.UBCManager;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动登录引导页：根据可用的登录方式展示一键登录、share登录或三方登录。
 */
public class LaunchLoginView extends FrameLayout {

    @Deprecated
    public static final String PHONE_VALUE = "phone";
    /**
     * Values for the "value" field of guide events: LOGIN_VALUE is used when neither quick-login
     * card is visible, HUTONG_VALUE for the share card, PASS_VALUE for skip, OTHER_VALUE for the
     * more or other-login entry.
     */
    public static final String LOGIN_VALUE = "login";
    public static final String HUTONG_VALUE = "c_hutong_v3";
    public static final String WECHAT_VALUE = "wechat";
    public static final String WEIBO_VALUE = "weibo";
    public static final String QQ_VALUE = "qq";
    public static final String PASS_VALUE = "pass";
    public static final String OTHER_VALUE = "other";

    /**
     * 线上灰度区的source值, 用于表示用户属于哪里
     */
    public static final String GUIDE_NEW_THIRD = "guidenew_third";
    /**
     * realTimeUbcForNewThird chooses one of these four from mNewUser and hitNewTrial, e.g. a new
     * user on the default layout gets GUIDE_NEW_XINBAN and on the mixed layout GUIDE_NEW_DUIZHAO.
     */
    public static final String GUIDE_NEW_DUIZHAO = "new_duizhao";
    public static final String GUIDE_NEW_XINBAN = "new_xinban";
    public static final String GUIDE_OLD_XINBAN = "old_xinban";
    public static final String GUIDE_OLD_DUIZHAO = "old_duizhao";

    // 登录挽留UBC ID
    public static final String UBC_ID = "1212";
    /**
     * Values for the "type" field; a TYPE_CLICK event also makes realTimeUbcForNewThird remember
     * its value in mLastClickValue.
     */
    public static final String TYPE_SHOW = "show";
    public static final String TYPE_CLICK = "click";
    // 一键登录与share登录UBC上报ID
    public static final String FAST_UBC_ID = "727";
    /**
     * Sent only through onLaunchLoginSuccess, and only to the "1590" event.
     */
    public static final String TYPE_SUCCESS = "success";
    public static final String FROM_VALUE = "account";
    /**
     * Put as "page" into every guide and fast-login event; the two sources below are chosen by
     * mNewUser everywhere in this class.
     */
    public static final String PAGE_VALUE = "second_guidetest";
    public static final String NEW_LOGIN_SOURCE = "second_guidetest_new";
    public static final String OLD_LOGIN_SOURCE = "second_guidetest_old";
    public static final String TAG = "LaunchLoginView";
    /**
     * Starts at -1 and is set to 2 (share), 1 (one-key) or 0 (other) as the last step of the
     * matching show* method, so an exception inside one of them keeps the previous value; only the
     * other-login click passes it on as params.loginStyle.
     */
    public int mLoginStyle = -1;

    public View mRoot;
    /**
     * Found only on the default layout; on the mixed layout they stay null, and initTheme touches
     * them only when usesDefaultType is true.
     */
    public ImageView mBackground, mLogo;
    /**
     * Found only on the mixed layout, where the pager shows mPics through LoginPageAdapter with
     * the indicator attached.
     */
    public ViewPager mViewPager;
    public PageIndicator mPageIndicator;
    public TextView mSkip;
    /**
     * mTitle is found only on the default layout, so every use of it is guarded by
     * usesDefaultType; mSubTitle exists on both.
     */
    public ChangeTextViewSpace mTitle, mSubTitle;
    public TextView mOtherLogin;
    /**
     * Phone card for one-key login and hutong card for share login; onLoginViewUpdated reads their
     * visibility to choose the show event value.
     */
    public View mPhoneLayout, mHutongLayout;
    public SimpleDraweeView mAvatar;
    public TextView mUserName, mAppName;
    public View mMoreLayout; // 三方登录显示更多
    public View mThirdLayout;
    public View mWXLayout, mQQLayout, mSinaLayout;
    /**
     * Main login button; its click tries one-key, then share, then the general login, depending on
     * which result is enabled.
     */
    public TextView mLogin;
    public TextView mPhoneTitle;
    public View mPhoneTitleLine1, mPhoneTitleLine2;
    public ChangeTextViewSpace mPhone;
    /**
     * Agreement text with links; it is hidden whenever the agreement checkbox is shown instead.
     */
    public TextView mAgree;
    /**
     * May be null when the layout has none; it is made visible only under the AB switch and
     * browser mode, and while visible and unchecked every click path shakes it and stops.
     */
    public AccountAgreementCheckBox mAgreeCheckBox;
    public TextView mThirdTitle;
    public View mThirdTitleLayout;
    public View mThirdTitleLine1, mThirdTitleLine2;
    /**
     * Its alpha follows the press state of mLogin in the shared touch listener.
     */
    public ImageView mLoginShadow;
    /**
     * Created only at night on the mixed layout, as an overlay added to mRoot.
     */
    public FrameLayout mNightCover;

    /**
     * Filled from the initData callback; only one of the two is set per lookup, depending on the
     * result type.
     */
    public BoxOneKeyLoginResult boxOneKeyLoginResult;
    public BoxShareLoginResult boxShareLoginResult;
    public Context mContext;
    /**
     * Set only by the four-argument constructor before init reads it; the other constructors leave
     * it and mNewUser false.
     */
    public boolean mUsesDefaultPage;
    public boolean mNewUser;
    /**
     * Null or empty selects the default layout; init reads it during construction, so the layout
     * choice is fixed then.
     */
    public int[] mPics;
    /**
     * Prefixed to every agreement URL so the links open through this in-app scheme.
     */
    public String easyBrowserScheme = "baiduboxapp://v1/easybrowse/open?url=";

    public static final int TITLE_SPACE = 8;
    /**
     * Receives -3 on skip and login result codes; it is called without a null check, so it must be
     * set before any click.
     */
    public ILaunchLoginResultListener mLoginResultListener;
    /**
     * Milliseconds from the lookup request to its callback; only the path taken is filled, the
     * other stays 0, and both go into the ext JSON of realtime show events.
     */
    public long mOneKeyLoginInfoTime, mShareLoginInfoTime;
    /**
     * Value of the most recent click event, reported as click_value in later realtime show events.
     */
    public String mLastClickValue;

    public LaunchLoginView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LaunchLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LaunchLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Sets both flags before init so the layout choice and event sources see them.
     */
    public LaunchLoginView(Context context, boolean newuser, boolean usesDefaultPage) {
        super(context);
        mContext = context;
        mNewUser = newuser;
        mUsesDefaultPage = usesDefaultPage;
        init();
    }

    private boolean usesDefaultType() {
        // True when the caller asked for the default page or no pictures are given, e.g. mPics ==
        // null yields true even when mUsesDefaultPage is false.
        return mUsesDefaultPage || (mPics == null || mPics.length <= 0);
    }

    public void setLoginResultListener(ILaunchLoginResultListener l) {
        mLoginResultListener = l;
    }

    /**
     * Order matters: views must be inflated before initView looks them up, and the show* methods
     * called from initData's callback use the views initView found.
     */
    public void init() {
        int layoutResId = usesDefaultType() ? R.layout.account_launch_login_guide : R.layout.account_mixed_login_guide;

        LayoutInflater.from(mContext).inflate(layoutResId, this, true);
        initView();
        initData();
        initTheme();
    }

    private void initData() {
        // A show event with OTHER_VALUE is sent up front, before the lookup answers; the chosen
        // card sends its own show event later through onLoginViewUpdated.
        launchLoginGuideUBC(TYPE_SHOW, OTHER_VALUE, mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);
        BoxAccountManager accountManager =
                ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        final long currentTimeMillis = System.currentTimeMillis();
        // The start time is captured before the call so the callback can measure how long the
        // lookup took.
        accountManager.getLoginInfo(false, new LoginInfoCallback() {
            @Override
            public void onResult(LoginResult result) {
                // Share is checked before one-key; anything else, including a null result since
                // instanceof is false for null, falls to the third-party-only view.
                if (result instanceof BoxShareLoginResult) {
                    mShareLoginInfoTime = System.currentTimeMillis() - currentTimeMillis;
                    boxShareLoginResult = (BoxShareLoginResult) result;
                    showShareLogin();
                } else if (result instanceof BoxOneKeyLoginResult) {
                    mOneKeyLoginInfoTime = System.currentTimeMillis() - currentTimeMillis;
                    boxOneKeyLoginResult = (BoxOneKeyLoginResult) result;
                    showOneKeyLogin();
                } else {
                    showOtherLogin();
                }
            }
        });
    }

    /**
     * Does nothing when the share result is missing or disabled, in which case no card is chosen
     * and mLoginStyle keeps its value.
     */
    final void showShareLogin() {
        LogUtils.d(TAG, "show share login ");
        if (boxShareLoginResult != null && boxShareLoginResult.isEnable()) {
            try {
                mHutongLayout.setVisibility(VISIBLE);
                mPhoneLayout.setVisibility(GONE);
                if (usesDefaultType()) {
                    mTitle.setVisibility(VISIBLE);
                    mThirdTitleLayout.setVisibility(VISIBLE);
                }
                // INVISIBLE keeps the subtitle's space on the default layout while GONE collapses
                // it on the mixed layout.
                mSubTitle.setVisibility(usesDefaultType() ? INVISIBLE : GONE);
                // On the default layout the other-login text is hidden and a more icon is appended
                // to the third-party row instead; the mixed layout keeps the text.
                mOtherLogin.setVisibility(hitNewTrial() ? GONE : VISIBLE);
                if (hitNewTrial()) {
                    addMoreToThirdLayout();
                }
                mThirdLayout.setVisibility(VISIBLE);
                mAgree.setVisibility(GONE);
                mAvatar.setImageURI(boxShareLoginResult.getPortraitUrl());
                // The hint string is formatted with the source app name, while the avatar and
                // display name come straight from the share result.
                mAppName.setText(getHutongAppAbbreviation(boxShareLoginResult.getFromApp()));
                mUserName.setText(boxShareLoginResult.getDisplayName());
                LogUtils.writeOnlineLog("share_login", "from app =" + boxShareLoginResult.getFromApp(), "initData", false, false);
                // Quick-login exposure goes to FAST_UBC_ID, separately from the guide show event
                // sent by onLoginViewUpdated.
                fastLoginUBC(FROM_VALUE, TYPE_SHOW, HUTONG_VALUE, mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);
                onLoginViewUpdated();
                mLoginStyle = 2;
            } catch (Exception e) {
                LogUtils.e(TAG, "show share login error " + e.getMessage());
            }
        }
    }

    /**
     * Exceptions are caught and logged, so a failure part way through leaves the views half
     * updated and mLoginStyle unchanged.
     */
    final void showOneKeyLogin() {
        LogUtils.d(TAG, "show one key login ");
        try {
            boolean hitNewTrial = hitNewTrial();
            mHutongLayout.setVisibility(GONE);
            mPhoneLayout.setVisibility(VISIBLE);
            if (usesDefaultType()) {
                mTitle.setVisibility(VISIBLE);
                mThirdTitleLayout.setVisibility(GONE);
            }
            mSubTitle.setVisibility(usesDefaultType() ? INVISIBLE : GONE);
            mOtherLogin.setVisibility(hitNewTrial ? GONE : VISIBLE);
            // On the default layout the third-party row stays visible under the phone card and
            // gets the more icon; on the mixed layout it is hidden and the other-login text is
            // offered instead.
            mThirdLayout.setVisibility(hitNewTrial ? VISIBLE : GONE);
            if (hitNewTrial) {
                addMoreToThirdLayout();
            }
            // The default layout shows the operator service text as the card title; the mixed
            // layout uses a fixed common title.
            mPhoneTitle.setText(hitNewTrial ? boxOneKeyLoginResult.getOperatorServiceText() : mContext.getString(R.string.account_phone_title_common));
            String loginText = boxOneKeyLoginResult.getEncryptPhoneNum();
            // The phone number from the result is already masked and is drawn with 4 units of
            // letter spacing.
            mPhone.setSpacing(4f);
            mPhone.setText(loginText);

            // The HTML agreement text is built only when the checkbox exists but is not visible;
            // with no checkbox in the layout the text is left as inflated.
            if (mAgreeCheckBox != null && mAgreeCheckBox.getVisibility() != View.VISIBLE) {
                mAgree.setVisibility(VISIBLE);
                // The format string gets four arguments: the operator agreement URL, its title,
                // and two account agreement URLs, each URL prefixed with easyBrowserScheme.
                String agree = mContext.getResources().getString(R.string.account_first_onekey_login_agree,
                        easyBrowserScheme + boxOneKeyLoginResult.getAgreeUrl(), boxOneKeyLoginResult.getAgreeText(),
                        easyBrowserScheme + "https://wappass.baidu.com/passport/agreement",
                        easyBrowserScheme + "https://wappass.baidu.com/passport/agreement?personal=1");
                Spanned agreetxt = Html.fromHtml(agree);

                // The cast lets extra spans be added on top of the links that Html.fromHtml
                // produced.
                Spannable agreetxtSp = (Spannable) agreetxt;
                URLSpan[] URLSpans = agreetxtSp.getSpans(0, agreetxt.length(), URLSpan.class);
                // For each link a span over the same range recolours it, bolds it and removes the
                // underline; the URLSpan stays, so taps still open the link.
                for (URLSpan span : URLSpans) {
                    UnderlineSpan noUnderlineSpan = new UnderlineSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(mContext.getResources().getColor(R.color.account_onekey_login_agree_color));
                            ds.setFakeBoldText(true);
                            ds.setUnderlineText(false);
                        }
                    };
                    agreetxtSp.setSpan(noUnderlineSpan, agreetxtSp.getSpanStart(span),
                            agreetxtSp.getSpanEnd(span), 0);
                }
                mAgree.setText(agreetxtSp);
                // Without LinkMovementMethod the URLSpans would be drawn but not clickable.
                mAgree.setMovementMethod(LinkMovementMethod.getInstance());
            }

            if (mAgreeCheckBox != null && mAgreeCheckBox.getVisibility() == View.VISIBLE) {
                // With the checkbox shown, it carries the operator agreement text instead of
                // mAgree.
                mAgreeCheckBox.updateText(boxOneKeyLoginResult);
            }

            fastLoginUBC(FROM_VALUE, TYPE_SHOW, boxOneKeyLoginResult.getUbcValue(), mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);
            onLoginViewUpdated();
            mLoginStyle = 1;
        } catch (Exception e) {
            LogUtils.e(TAG, "show one key login error " + e.getMessage());
        }
    }

    /**
     * Fallback view with no quick-login card: the subtitle takes the title's place and INVISIBLE
     * keeps the other-login text's space while hiding it.
     */
    final void showOtherLogin() {
        LogUtils.d(TAG, "show other login ");
        try {
            mHutongLayout.setVisibility(GONE);
            mPhoneLayout.setVisibility(GONE);
            if (usesDefaultType()) {
                mTitle.setVisibility(GONE);
                mThirdTitleLayout.setVisibility(VISIBLE);
            }
            mSubTitle.setVisibility(VISIBLE);
            mOtherLogin.setVisibility(INVISIBLE);
            mAgree.setVisibility(GONE);
            mThirdLayout.setVisibility(VISIBLE);
            onLoginViewUpdated();
            mLoginStyle = 0;
        } catch (Exception e) {
            LogUtils.e(TAG, "show other login error " + e.getMessage());
        }
    }

    private void addMoreToThirdLayout() {
        ((ViewGroup.MarginLayoutParams) mThirdLayout.getLayoutParams()).bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.account_dimen_65dp);
        mMoreLayout = new BdBaseImageView(mContext);
        ((ImageView) mMoreLayout).setImageDrawable(mContext.getResources().getDrawable(R.drawable.account_more_login_icon));
        // The new icon is 32dp square, and the three existing icons get a 30dp right margin so
        // four icons fit in the row.
        int width = mContext.getResources().getDimensionPixelSize(R.dimen.account_dimen_32dp);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.account_dimen_32dp);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        updateIconMargin(mWXLayout);
        updateIconMargin(mQQLayout);
        updateIconMargin(mSinaLayout);
        // Callers reach this only when hitNewTrial, which equals usesDefaultType, so the icon is
        // added to the inner row whenever the method runs.
        if (usesDefaultType()) {
            ((LinearLayout) mThirdLayout.findViewById(R.id.inner_third_layout)).addView(mMoreLayout, params);
        }
        // The icon gets the shared press feedback and the same other-login handler as mOtherLogin,
        // logging OTHER_VALUE.
        if (mMoreLayout != null) {
            mMoreLayout.setOnTouchListener(getOnTouchListener());
            mMoreLayout.setOnClickListener(getOtherLoginClickListener(OTHER_VALUE));
        }
    }

    /**
     * Null-tolerant helper that sets a 30dp right margin on one icon.
     */
    private void updateIconMargin(View iconLayout) {
        if (iconLayout == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iconLayout.getLayoutParams();
        layoutParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.account_dimen_30dp);
        iconLayout.setLayoutParams(layoutParams);
    }

    private void onLoginViewUpdated() {
        // The event value follows the visible card: the one-key value (empty if no one-key result,
        // so the value key is left out), HUTONG_VALUE for share, LOGIN_VALUE otherwise.
        if (mPhoneLayout.getVisibility() == VISIBLE) {
            launchLoginGuideUBC(TYPE_SHOW, boxOneKeyLoginResult == null ? "" : boxOneKeyLoginResult.getUbcValue(), mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);
        } else if (mHutongLayout.getVisibility() == VISIBLE) {
            launchLoginGuideUBC(TYPE_SHOW, HUTONG_VALUE, mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);
        } else {
            launchLoginGuideUBC(TYPE_SHOW, LOGIN_VALUE, mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);
        }
        // Runs after the card is chosen, so it can override the third-title visibility the show*
        // method just set.
        adjustForVirtualBtn();
    }

    private String getHutongAppAbbreviation(String appName) {
        return mContext.getResources().getString(R.string.account_share_login_hint, appName);
    }

    /**
     * Pressing dims a view to 0.3 alpha, moving keeps it, and any other action such as up or
     * cancel restores 1.0; the login button's shadow dims with it.
     */
    private View.OnTouchListener getOnTouchListener() {
        return new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.3f);
                        if (v.getId() == R.id.login) {
                            mLoginShadow.setAlpha(0.3f);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        v.setAlpha(1.0f);
                        if (v.getId() == R.id.login) {
                            mLoginShadow.setAlpha(1.0f);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's click listener still
                // fires.
                return false;
            }
        };
    }

    private void initView() {
        View.OnTouchListener onTouchListener = getOnTouchListener();
        mRoot = findViewById(R.id.root);
        // Views that exist only in one layout are looked up in this branch; the rest are common to
        // both layouts.
        if (usesDefaultType()) {
            mBackground = findViewById(R.id.background);
            mLogo = findViewById(R.id.logo);
            mTitle = findViewById(R.id.title);
            mTitle.setSpacing(TITLE_SPACE);
            mTitle.setText(R.string.account_launch_login_title);
            mThirdTitleLayout = findViewById(R.id.third_title_layout);
            mThirdTitle = findViewById(R.id.third_title);
        } else {
            mViewPager = findViewById(R.id.viewpager);
            mPageIndicator = findViewById(R.id.indicator);
            LoginPageAdapter loginPageAdapter = new LoginPageAdapter(mContext, mPics);
            mViewPager.setAdapter(loginPageAdapter);
            mPageIndicator.setViewPager(mViewPager);
            // The page-change listener has empty callbacks and changes nothing.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        mSkip = findViewById(R.id.skip);
        mSubTitle = findViewById(R.id.sub_title);
        mOtherLogin = findViewById(R.id.other_login);
        mThirdLayout = findViewById(R.id.third_layout);
        mWXLayout = findViewById(R.id.wx_layout);
        mQQLayout = findViewById(R.id.qq_layout);
        mSinaLayout = findViewById(R.id.sina_layout);
        mLogin = findViewById(R.id.login);
        mLoginShadow = findViewById(R.id.login_shadow);
        mPhoneTitle = findViewById(R.id.phone_title);
        mPhoneTitleLine1 = findViewById(R.id.phone_title_line1);
        mPhoneTitleLine2 = findViewById(R.id.phone_title_line2);
        mPhoneLayout = findViewById(R.id.phone_layout);
        mPhone = findViewById(R.id.phone);
        mAgree = findViewById(R.id.agree);
        // A transparent highlight keeps a tapped agreement link from showing a coloured box.
        mAgree.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        mHutongLayout = findViewById(R.id.hutong_layout);
        mAvatar = findViewById(R.id.avatar);
        mUserName = findViewById(R.id.username);
        mAppName = findViewById(R.id.app_name);

        mSubTitle.setText(R.string.account_launch_login_title);
        mSubTitle.setSpacing(TITLE_SPACE);

        mSkip.setOnTouchListener(onTouchListener);
        mSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip logs PASS_VALUE, reports -3 to the listener and removes the view.
                launchLoginGuideUBC(TYPE_CLICK, PASS_VALUE, mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);
                mLoginResultListener.onResult(-3);
                dismiss();
            }
        });
        mLogin.setOnTouchListener(onTouchListener);
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the one-key and share branches the click event is sent after the login call
                // starts, and those calls do their own checkbox check.
                if ((boxOneKeyLoginResult != null) && (boxOneKeyLoginResult.isEnable())) {
                    oneKeyLogin(boxOneKeyLoginResult.getLoginMode());
                    launchLoginGuideUBC(TYPE_CLICK, boxOneKeyLoginResult.getUbcValue(), mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);
                } else if ((boxShareLoginResult != null) && (boxShareLoginResult.isEnable())) {
                    shareLogin(boxShareLoginResult);
                    launchLoginGuideUBC(TYPE_CLICK, HUTONG_VALUE, mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);
                } else {
                    // The click is logged before the checkbox check, so it is counted even when
                    // the shake stops the login.
                    launchLoginGuideUBC(TYPE_CLICK, LOGIN_VALUE, mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);

                    if (mAgreeCheckBox != null && !mAgreeCheckBox.isChecked() && mAgreeCheckBox.getVisibility() == View.VISIBLE) {
                        mAgreeCheckBox.shake();
                        return;
                    }

                    BoxAccountManager accountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
                    UserAccountActionItem loginSrc = new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN,
                            UserAccountActionItem.UserAccountType.NATIVE,
                            mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);
                    LoginParams params = new LoginParams.Builder().setLoginSrc(loginSrc).build();
                    // True only for a present, visible and checked checkbox; reaching this line
                    // with the checkbox visible already implies it is checked.
                    params.isAcceptBrowserModeAgreement = mAgreeCheckBox != null && mAgreeCheckBox.isChecked() && mAgreeCheckBox.getVisibility() == View.VISIBLE;
                    accountManager.combineLogin(mContext, params, BoxAccountManager.LOGIN_FLAG_ALL, new ILoginResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            //转接登录结果，同时对于由外界进行的登录，需要收集UBC统计number
                            mLoginResultListener.onResult(resultCode);
                            // Only success removes the view and sends the realtime success event;
                            // other codes are just forwarded.
                            if (resultCode == BoxAccountManager.ERROR_LOGIN_SUCCESS) {
                                dismiss();
                                onLaunchLoginSuccess(LOGIN_VALUE);
                            }
                        }
                    });
                }
            }
        });

        mThirdTitleLine1 = findViewById(R.id.third_title_line1);
        mThirdTitleLine2 = findViewById(R.id.third_title_line2);
        mWXLayout.setOnTouchListener(onTouchListener);
        mQQLayout.setOnTouchListener(onTouchListener);
        mSinaLayout.setOnTouchListener(onTouchListener);

        // Each third-party icon logs its own value, then calls gotoThirdLogin with the matching
        // mode.
        mWXLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchLoginGuideUBC(TYPE_CLICK, WECHAT_VALUE, mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);
                gotoThirdLogin(BoxAccountConstants.MODE_WEIXIN_LOGIN);
            }
        });
        mQQLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchLoginGuideUBC(TYPE_CLICK, QQ_VALUE, mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);
                gotoThirdLogin(BoxAccountConstants.MODE_QQ_LOGIN);
            }
        });

        mSinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchLoginGuideUBC(TYPE_CLICK, WEIBO_VALUE, mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);
                gotoThirdLogin(BoxAccountConstants.MODE_SINA_LOGIN);
            }
        });
        mOtherLogin.setOnTouchListener(onTouchListener);
        mOtherLogin.setOnClickListener(getOtherLoginClickListener(OTHER_VALUE));

        // Shown only when the layout has the checkbox, the "liulan_login_andr" AB switch is on and
        // the app is in browser mode; this runs before initData, so showOneKeyLogin later sees it
        // visible and skips the HTML agreement text.
        mAgreeCheckBox = findViewById(R.id.agree_checkbox);
        if(mAgreeCheckBox != null && ILoginContext.Impl.get().getABSwitch("liulan_login_andr", false) && ILoginContext.Impl.get().isBrowserMode()){
            mAgreeCheckBox.setVisibility(VISIBLE);
            mAgree.setVisibility(GONE);
            String source = mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE;
            mAgreeCheckBox.setSource(source);
            fastLoginUBC(FROM_VALUE, TYPE_SHOW, "liulan", source);
        }
    }

    /**
     * Shared by mOtherLogin and the more icon; ubcValue becomes both the click value and the
     * success value.
     */
    private View.OnClickListener getOtherLoginClickListener(final String ubcValue) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both click events are sent before the checkbox check, so a blocked click is
                // still counted.
                fastLoginUBC(FROM_VALUE, TYPE_CLICK, ubcValue, mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);
                launchLoginGuideUBC(TYPE_CLICK, OTHER_VALUE, mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);

                if (mAgreeCheckBox != null && !mAgreeCheckBox.isChecked() && mAgreeCheckBox.getVisibility() == View.VISIBLE) {
                    mAgreeCheckBox.shake();
                    return;
                }

                BoxAccountManager accountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
                UserAccountActionItem loginSrc = new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN,
                        UserAccountActionItem.UserAccountType.NATIVE,
                        mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);
                // Function login mode with the current mLoginStyle tells the account manager which
                // card was on screen.
                LoginParams params = new LoginParams.Builder().setLoginSrc(loginSrc).setLoginMode(BoxAccountConstants.MODE_FUNCTION_LOGIN).build();
                params.loginStyle = mLoginStyle;
                params.isAcceptBrowserModeAgreement = mAgreeCheckBox != null && mAgreeCheckBox.isChecked() && mAgreeCheckBox.getVisibility() == View.VISIBLE;
                accountManager.combineLogin(mContext, params, BoxAccountManager.LOGIN_FLAG_ALL, new ILoginResultListener() {
                    @Override
                    public void onResult(int resultCode) {
                        //转接登录结果，同时对于由外界进行的登录，需要收集UBC统计number
                        mLoginResultListener.onResult(resultCode);
                        // Success removes the view and reports ubcValue; other codes are only
                        // forwarded.
                        if (resultCode == BoxAccountManager.ERROR_LOGIN_SUCCESS) {
                            dismiss();
                            onLaunchLoginSuccess(ubcValue);
                        }
                    }
                });
            }
        };
    }

    private boolean hitNewTrial() {
        // Equals usesDefaultType, so the default layout always counts as the new trial.
        return usesDefaultType();
    }

    private void initTheme() {
        // At night the mixed layout only gets a cover overlay over a day background, while the
        // default layout and every layout whose root is not a ViewGroup switch to night resources
        // directly.
        if (NightModeHelper.getNightModeSwitcherState()) {
            if (!usesDefaultType() && mRoot instanceof ViewGroup) {
                mNightCover = new FrameLayout(mContext);
                mNightCover.setBackgroundColor(mContext.getResources().getColor(R.color.account_night_cover_color));
                ((ViewGroup) mRoot).addView(mNightCover, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                // The root keeps the day colour here because the cover added above provides the
                // night tint.
                mRoot.setBackgroundColor(mContext.getResources().getColor(R.color.account_launch_login_background_day));
            } else {
                mRoot.setBackgroundColor(mContext.getResources().getColor(R.color.account_launch_login_background_night));

                if (usesDefaultType()) {
                    mBackground.setImageResource(R.drawable.account_launch_login_top_background_night);
                    mLogo.setImageResource(R.drawable.account_launch_login_logo_night);
                    mTitle.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_title_night_color));

                    mThirdTitle.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_third_title_night_color));
                    mThirdTitleLine1.setBackgroundColor(mContext.getResources().getColor(R.color.account_launch_login_third_title_line_night_color));
                    mThirdTitleLine2.setBackgroundColor(mContext.getResources().getColor(R.color.account_launch_login_third_title_line_night_color));
                }

                mSkip.setBackground(mContext.getResources().getDrawable(R.drawable.account_skip_bg));
                mSkip.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_skip_color));
                mSubTitle.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_subtitle_night_color));
                mLogin.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_button_color));
                mLogin.setBackground(mContext.getResources().getDrawable(R.drawable.launch_login_guide_confirm_shape_night));
                mHutongLayout.setBackground(mContext.getResources().getDrawable(R.drawable.launch_login_guide_hutong_shape_night));
                mUserName.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_username_night_color));
                mAppName.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_appname_night_color));
                mAvatar.invalidate();
                mOtherLogin.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_otherlogin_night_color));
                // At night the button shadow is replaced with a transparent colour.
                mLoginShadow.setImageResource(R.color.account_transparent);
                mPhone.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_phone_night_color));
                mAgree.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_agree_night_color));
                mPhoneTitle.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_phone_title_night_color));
                mPhoneTitleLine1.setBackgroundColor(mContext.getResources().getColor(R.color.account_launch_login_third_title_line_night_color));
                mPhoneTitleLine2.setBackgroundColor(mContext.getResources().getColor(R.color.account_launch_login_third_title_line_night_color));
            }
        } else {
            // By day, the cover is removed if an earlier call added one; the third-party icon
            // backgrounds are set only in this branch.
            mRoot.setBackgroundColor(mContext.getResources().getColor(R.color.account_launch_login_background_day));

            if (usesDefaultType()) {
                mBackground.setImageResource(R.drawable.account_launch_login_top_background);
                mLogo.setImageResource(R.drawable.account_launch_login_logo);
                mTitle.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_title_color));
                mThirdTitle.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_third_title_color));
                mThirdTitleLine1.setBackgroundColor(mContext.getResources().getColor(R.color.account_launch_login_third_title_line_color));
                mThirdTitleLine2.setBackgroundColor(mContext.getResources().getColor(R.color.account_launch_login_third_title_line_color));
            } else if (mRoot instanceof ViewGroup && mNightCover != null) {
                ((ViewGroup) mRoot).removeView(mNightCover);
            }

            mSkip.setBackground(mContext.getResources().getDrawable(R.drawable.account_skip_bg));
            mSkip.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_skip_color));
            mSubTitle.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_subtitle_color));
            mLogin.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_button_color));
            mLogin.setBackground(mContext.getResources().getDrawable(R.drawable.launch_login_guide_confirm_shape));
            mHutongLayout.setBackground(mContext.getResources().getDrawable(R.drawable.launch_login_guide_hutong_shape));
            mUserName.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_username_color));
            mAppName.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_appname_color));
            mAvatar.invalidate();
            mOtherLogin.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_otherlogin_color));
            mLoginShadow.setImageResource(R.drawable.account_launch_login_button_shadow);
            mPhone.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_phone_color));
            mAgree.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_agree_color));

            mWXLayout.setBackground(mContext.getResources().getDrawable(R.drawable.account_third_login_background_shape));
            mSinaLayout.setBackground(mContext.getResources().getDrawable(R.drawable.account_third_login_background_shape));
            mQQLayout.setBackground(mContext.getResources().getDrawable(R.drawable.account_third_login_background_shape));

            mPhoneTitle.setTextColor(mContext.getResources().getColor(R.color.account_launch_login_phone_title_color));
            mPhoneTitleLine1.setBackgroundColor(mContext.getResources().getColor(R.color.account_launch_login_third_title_line_color));
            mPhoneTitleLine2.setBackgroundColor(mContext.getResources().getColor(R.color.account_launch_login_third_title_line_color));
        }
    }

    /**
     * Applies only to the default layout with an Activity context; when the usable screen height
     * is not above the standard height, the third-party title is hidden to save space.
     */
    private void adjustForVirtualBtn() {
        if (!usesDefaultType()) {
            return;
        }

        if (mContext instanceof Activity) {
            // isVibration is true when a navigation bar exists, and then its height is subtracted
            // from the real screen height.
            boolean isVibration = DeviceUtils.isNavigationBarExist((Activity) mContext);
            int standardHeight = getResources().getDimensionPixelSize(R.dimen.standard_screen_height);
            int layoutHeight = DeviceUtil.ScreenInfo.getRealScreenHeight(mContext);
            if (isVibration) {
                layoutHeight -= DeviceUtils.getNavigationHeight(mContext);
            }
            // For example, a real height of 1920 minus a 126 navigation bar leaves 1794; with a
            // standard height of 1800, 1794 is not greater, so the title is hidden.
            if (layoutHeight > standardHeight) {
                // 该设备不需要修改界面
                return;
            }

            mThirdTitleLayout.setVisibility(GONE);
        }
    }

    /**
     * One-key login asks for the user setting and touch guide steps, with the login mode taken
     * from the one-key result.
     */
    final void oneKeyLogin(final int loginMode) {
        if (mAgreeCheckBox != null && !mAgreeCheckBox.isChecked() && mAgreeCheckBox.getVisibility() == View.VISIBLE) {
            mAgreeCheckBox.shake();
            return;
        }

        LoginParams params = new LoginParams.Builder()
                .setLoginSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN,
                        UserAccountActionItem.UserAccountType.NATIVE,
                        mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE))
                .setNeedUserSettingForLogin(true)
                .setLoginMode(loginMode)
                .setNeedTouchGuideForLogin(true)
                .build();
        params.isAcceptBrowserModeAgreement = mAgreeCheckBox != null && mAgreeCheckBox.isChecked() && mAgreeCheckBox.getVisibility() == View.VISIBLE;

        BoxAccountManager accountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        accountManager.combineLogin(mContext, params, BoxAccountManager.LOGIN_FLAG_ALL,
                new ILoginResultListener() {
                    @Override
                    public void onResult(int resultCode) {
                        //转接登录结果，同时对于由外界进行的登录，需要收集UBC统计number
                        mLoginResultListener.onResult(resultCode);
                        // Every code is forwarded; only success removes the view and reports the
                        // one-key value, or an empty one when no result is stored.
                        if (resultCode == BoxAccountManager.ERROR_LOGIN_SUCCESS) {
                            dismiss();
                            onLaunchLoginSuccess(boxOneKeyLoginResult == null ? "" : boxOneKeyLoginResult.getUbcValue());
                        }
                    }
                });
    }

    /**
     * The checkbox check comes before the enabled check, so an unchecked visible checkbox shakes
     * even when share login cannot run.
     */
    final void shareLogin(final BoxShareLoginResult shareLoginResult) {
        if (mAgreeCheckBox != null && !mAgreeCheckBox.isChecked() && mAgreeCheckBox.getVisibility() == View.VISIBLE) {
            mAgreeCheckBox.shake();
            return;
        }

        if (shareLoginResult == null || (!shareLoginResult.isEnable())) {
            return;
        }

        // Share login mode carries the source app and display name from the share result.
        LoginParams params = new LoginParams.Builder()
                .setLoginSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN,
                        UserAccountActionItem.UserAccountType.NATIVE,
                        mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE))
                .setNeedUserSettingForLogin(true)
                .setLoginMode(BoxAccountManager.SHARE_LOGIN)
                .setShareLoginApp(shareLoginResult.getFromApp())
                .setShareLoginDisplayname(shareLoginResult.getDisplayName())
                .setNeedTouchGuideForLogin(true).build();
        params.isAcceptBrowserModeAgreement = mAgreeCheckBox != null && mAgreeCheckBox.isChecked() && mAgreeCheckBox.getVisibility() == View.VISIBLE;

        BoxAccountManager accountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        accountManager.combineLogin(getContext(), params, BoxAccountManager.LOGIN_FLAG_ALL, new ILoginResultListener() {
            @Override
            public void onResult(int resultCode) {
                mLoginResultListener.onResult(resultCode);
                if (resultCode == BoxAccountManager.ERROR_LOGIN_SUCCESS) {
                    dismiss();
                    onLaunchLoginSuccess(HUTONG_VALUE);
                } else if (resultCode == BoxAccountManager.ERROR_LOGIN_FAILED) {
                    handleLoginFailException();
                }
            }
        });
    }

    /**
     * Disables the stored share result so later taps on mLogin skip the share branch, switches the
     * views to the other-login state without sending a show event or setting mLoginStyle, then
     * starts the general login at once.
     */
    public void handleLoginFailException() {
        if (boxShareLoginResult != null) {
            boxShareLoginResult.setEnable(false);
        }
        mHutongLayout.setVisibility(GONE);
        mPhoneLayout.setVisibility(GONE);
        if (usesDefaultType()) {
            mTitle.setVisibility(GONE);
            mThirdTitleLayout.setVisibility(VISIBLE);
        }
        mSubTitle.setVisibility(VISIBLE);
        mOtherLogin.setVisibility(INVISIBLE);
        mAgree.setVisibility(GONE);
        mThirdLayout.setVisibility(VISIBLE);

        LoginParams params = new LoginParams.Builder().setLoginSrc(new UserAccountActionItem(
                UserAccountActionItem.UserAccountAction.LOGIN,
                UserAccountActionItem.UserAccountType.NATIVE,
                mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE)).build();
        // The acceptance flag is still taken from the checkbox state.
        params.isAcceptBrowserModeAgreement = mAgreeCheckBox != null && mAgreeCheckBox.isChecked() && mAgreeCheckBox.getVisibility() == View.VISIBLE;

        BoxAccountManager accountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        accountManager.combineLogin(mContext, params, BoxAccountManager.LOGIN_FLAG_ALL, new ILoginResultListener() {
            @Override
            public void onResult(int resultCode) {
                //转接登录结果，同时对于由外界进行的登录，需要收集UBC统计number
                mLoginResultListener.onResult(resultCode);
                if (resultCode == BoxAccountManager.ERROR_LOGIN_SUCCESS) {
                    dismiss();
                    onLaunchLoginSuccess(LOGIN_VALUE);
                }
            }
        });
    }

    /**
     * Removes this view from its parent and does nothing when it is not attached; the parent is
     * assumed to be a ViewGroup.
     */
    public void dismiss() {
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    /**
     * Third-party login by the given mode; unlike the other paths, only success reaches
     * mLoginResultListener and all other codes are dropped.
     */
    final void gotoThirdLogin(final int loginType) {
        if (mAgreeCheckBox != null && !mAgreeCheckBox.isChecked() && mAgreeCheckBox.getVisibility() == View.VISIBLE) {
            mAgreeCheckBox.shake();
            return;
        }

        UserAccountActionItem accountActionItem = new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN,
                UserAccountActionItem.UserAccountType.NATIVE,
                mNewUser ? NEW_LOGIN_SOURCE : OLD_LOGIN_SOURCE);
        LoginParams params = new LoginParams.Builder().setLoginSrc(accountActionItem).setLoginMode(loginType).build();
        params.isAcceptBrowserModeAgreement = mAgreeCheckBox != null && mAgreeCheckBox.isChecked() && mAgreeCheckBox.getVisibility() == View.VISIBLE;

        BoxAccountManager accountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        accountManager.combineLogin(getContext(), params, BoxAccountManager.LOGIN_FLAG_ALL, new ILoginResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == BoxAccountManager.ERROR_LOGIN_SUCCESS) {
                    mLoginResultListener.onResult(BoxAccountManager.ERROR_LOGIN_SUCCESS);
                    dismiss();
                    // The realtime success value is mapped back from the login mode.
                    onLaunchLoginSuccess(getUbcValueByLoginMode(loginType));
                }
            }
        });
    }

    /**
     * type: show, click
     * value: login, pass, other, wechat, weibo, qq 等
     * source: second_guidetest_new, second_guidetest_old
     *
     * @param type
     * @param value
     * @param source
     */
    final void launchLoginGuideUBC(String type, String value, String source) {
        // The value key is left out when the value is empty, e.g. when onLoginViewUpdated has no
        // one-key result and passes "".
        UBCManager manager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        if (!TextUtils.isEmpty(value)) {
            map.put("value", value);
        }
        map.put("page", PAGE_VALUE);
        map.put("source", source);
        manager.onEvent(UBC_ID, map);

        // Every guide event is mirrored to the realtime event; for clicks this also records
        // mLastClickValue.
        realTimeUbcForNewThird(type, value);
        if (AppConfig.isDebug()) {
            Log.d(TAG, UBC_ID + map.toString());
        }
    }

    /**
     * from: account
     * type: show, click
     * source: second_guidetest_new, second_guidetest_old
     */
    final void fastLoginUBC(String from, String type, String value, String source) {
        // Same shape as the guide event plus a "from" field, sent to FAST_UBC_ID and not mirrored
        // to the realtime event.
        UBCManager manager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("type", type);
        if (!TextUtils.isEmpty(value)) {
            map.put("value", value);
        }
        map.put("page", PAGE_VALUE);
        map.put("source", source);
        manager.onEvent(FAST_UBC_ID, map);
        if (AppConfig.isDebug()) {
            Log.d("LaunchLoginDialog", FAST_UBC_ID + map.toString());
        }
    }

    final void onLaunchLoginSuccess(String ubcValue) {
        // Success is reported only to the realtime event, with TYPE_SUCCESS as its type.
        realTimeUbcForNewThird(TYPE_SUCCESS, ubcValue);
    }

    private void realTimeUbcForNewThird(String type, String value) {
        if (TextUtils.equals(type, TYPE_CLICK)) {
            // Only click events update the remembered value; show and success events leave it
            // unchanged.
            mLastClickValue = value;
        }
        UBCManager manager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
        HashMap<String, String> map = new HashMap<>();
        map.put("from", FROM_VALUE);
        map.put("type", type);
        String source = mNewUser ? (hitNewTrial() ? GUIDE_NEW_XINBAN : GUIDE_NEW_DUIZHAO) : (hitNewTrial() ? GUIDE_OLD_XINBAN : GUIDE_OLD_DUIZHAO);
        map.put("source", source);
        // Unlike the other two event methods, value is put even when empty.
        map.put("value", value);
        // Only show events get the ext JSON; before any click mLastClickValue is null, and put
        // with null leaves click_value out.
        if (TextUtils.equals(type, TYPE_SHOW)) {
            JSONObject js = new JSONObject();
            try {
                js.put("click_value", mLastClickValue);
                js.put("share_time", mShareLoginInfoTime);
                js.put("onekey_time", mOneKeyLoginInfoTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("ext", js.toString());
        }
        manager.onEvent("1590", map);
        LogUtils.d(TAG, "1590" + map.toString());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Moves the skip button down when it would reach into the notch area on the right; a right
        // offset of -1 means there is nothing to adjust.
        if (null != mSkip && null != mContext) {
            final int rightOffset = DeviceUtils.getRightOffsetForNotch(mContext, this);
            if(rightOffset == -1){
                return;
            }
            // Unspecified measure specs give the button's natural width before layout has run.
            int widthMS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mSkip.measure(widthMS, heightMS);
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mSkip.getLayoutParams();
            LogUtils.d("DeviceUtils", "view.getLeft = " + (mSkip.getMeasuredWidth() + layoutParams.rightMargin) + ", rightOffset = " + rightOffset);
            // For example, a width of 120 plus a right margin of 40 gives 160, and with an offset
            // of 150 the button gets extra top margin from top_margin_for_skip.
            if (mSkip.getMeasuredWidth() + layoutParams.rightMargin >= rightOffset) {
                layoutParams.topMargin = layoutParams.topMargin + mContext.getResources().getDimensionPixelOffset(R.dimen.top_margin_for_skip);
                mSkip.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * 3：QQ
     * 4：WEIBO
     * 其他：WECHAT
     *
     * @param loginValue
     * @return
     */
    final String getUbcValueByLoginMode(int loginValue) {
        // Every mode other than QQ and Sina, including MODE_WEIXIN_LOGIN, maps to WECHAT_VALUE.
        switch (loginValue) {
            case BoxAccountConstants.MODE_QQ_LOGIN:
                return QQ_VALUE;
            case BoxAccountConstants.MODE_SINA_LOGIN:
                return WEIBO_VALUE;
            default:
                return WECHAT_VALUE;
        }
    }
}
