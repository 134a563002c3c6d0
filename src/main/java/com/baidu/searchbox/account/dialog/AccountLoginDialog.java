/*
 * Shows a full-width login sheet at the bottom of the screen, with an embedded SMS login view and
 * buttons for third-party and regular login. onCreateView sets up the window and binds the views.
 * It shows only the third-party buttons the utilities allow, marks the last-used one and wires
 * every click. Callbacks from the SMS view built by BoxSmsLoginViewManager are forwarded to the
 * caller's listener. Most exits report to that listener, dismiss with state loss allowed, then
 * close the SMS view. A static hash code lets onResume tell whether a later instance has been
 * created since this one.
 */
package com.baidu.searchbox.account.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.android.app.account.BoxAccountSync;
import com.baidu.android.app.account.BoxLoginBridge;
import com.baidu.android.app.account.BoxSapiAccountSync;
import com.baidu.android.app.account.utils.ThirdLoginUtils;
import com.baidu.android.common.logging.Log;
import com.baidu.android.util.devices.KeyboardUtils;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.ISmsLoginViewListener;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.manager.BoxSmsLoginViewManager;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.account.result.BoxShareLoginResult;
import com.baidu.searchbox.account.view.AccountSmsLoginView;
import com.baidu.searchbox.ui.BdBaseImageView;
import com.baidu.searchbox.ui.TouchStateListener;
import com.baidu.ubc.UBCManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginDialog extends DialogFragment {

    public static final String TAG = "AccountLoginDialog";

    /**
     * Read once when the class loads, so later changes to the runtime debug flag are not seen
     * here.
     */
    public static boolean DEBUG = BoxAccountRuntime.isDebug();

    /**
     * Shared by all instances: each onCreate overwrites it, so it holds the hash of the instance
     * created most recently, or -1 before any.
     */
    public static int mAccountLoginDialogHashCode = -1;

    public static final int WECHAT_INDEX = 0;
    public static final int QQ_INDEX = 1;
    public static final int SINA_INDEX = 2;

    /**
     * Set only by the three-argument constructor; nothing saves them to a bundle, so an instance
     * made by the no-arg constructor has them all null.
     */
    public Context mContext;
    public LoginParams mParams;
    public BoxLoginBridge.DialogLoginListener mListener;

    public LinearLayout mRootView;
    public TextView mTitle;
    public View mDivideLineLeft, mDivideLineRight;
    public BdBaseImageView mClose;
    public ImageView mBack;
    public FrameLayout mSmsLoginViewLayout;
    public LinearLayout mLoginMore;
    public BdBaseImageView mLoginMoreIcon;
    public LinearLayout mLoginWechat;
    public BdBaseImageView mLoginWechatIcon;
    public LinearLayout mLoginQQ;
    public BdBaseImageView mLoginQQIcon;
    public LinearLayout mLoginSina;
    public BdBaseImageView mLoginSinaIcon;
    public LinearLayout mOtherLoginContainer;
    public TextView mOtherLoginText;
    public AccountSmsLoginView mSmsLoginView;

    public BoxAccountSync mAccountSync;
    /**
     * Set by showLastLoginBubble when a matching visible button exists and never reset, so once
     * chosen it stays for the life of the instance.
     */
    public ImageView mLastView;

    /**
     * Touch listener shared by the clickable views of the dialog
     */
    public TouchStateListener mTouchListener;
    /** Value parameter passed to the UBC statistics */
    public String ubcValue;
    /**
     * Looked up in onCreateView and read in onResume to decide between success and failure
     * reporting.
     */
    public BoxAccountManager mAccountManager;
    /**
     * Leaves mParams null, so onCreateView removes the fragment instead of building a view.
     */
    public AccountLoginDialog() {
    }

    /**
     * The context is kept for building the SMS view manager; params and listener are needed by
     * nearly every handler.
     */
    public AccountLoginDialog(Context context, LoginParams params, BoxLoginBridge.DialogLoginListener listener) {
        mContext = context;
        mParams = params;
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks this instance as the newest one, which onResume checks against.
        mAccountLoginDialogHashCode = hashCode();
    }

    @Override
    public void onStart() {
        if (DEBUG) {
            Log.i(TAG, "onStart");
        }
        super.onStart();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final FragmentActivity fragmentActivity = getActivity();
        // Without an attached activity or a dialog there is nothing to set up, so the method
        // returns null and no view is shown.
        if (fragmentActivity != null && getDialog() != null) {
            mAccountSync = BoxSapiAccountSync.getInstance(fragmentActivity);
            mAccountManager  = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
            // Touches outside do not cancel, so the dialog ends only through its own buttons or
            // the exits in the lifecycle methods.
            getDialog().setCanceledOnTouchOutside(false);
            // A window feature must be requested before the dialog's content is set, which
            // DialogFragment does after this method returns.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.account_login_dialog_layout, container, false);
            Window window = getDialog().getWindow();
            if (window != null && mParams != null) {
                window.setBackgroundDrawable(getResources().getDrawable(R.drawable.account_login_dialog_bg));
                // Zero decor padding plus MATCH_PARENT width makes the background drawable span
                // the screen edge to edge at the bottom.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

                mTouchListener = new TouchStateListener();

                mRootView = (LinearLayout) view.findViewById(R.id.root);

                mTitle = view.findViewById(R.id.title);
                mTitle.setText(mParams.mLoginDialogTitle);
                mClose = view.findViewById(R.id.close);

                mBack = view.findViewById(R.id.dialog_back);
                mSmsLoginViewLayout = view.findViewById(R.id.input);
                mLoginWechat = view.findViewById(R.id.login_wechat);
                mLoginWechatIcon = view.findViewById(R.id.login_wechat_icon);
                mLoginQQ = view.findViewById(R.id.login_qq);
                mLoginQQIcon = view.findViewById(R.id.login_qq_icon);
                mLoginSina = view.findViewById(R.id.login_sina);
                mLoginSinaIcon = view.findViewById(R.id.login_sina_icon);
                mLoginMore = view.findViewById(R.id.login_more);
                mLoginMoreIcon = view.findViewById(R.id.login_more_icon);
                mOtherLoginContainer = view.findViewById(R.id.other_login_container);
                mDivideLineLeft = view.findViewById(R.id.divide_line_left);
                mDivideLineRight = view.findViewById(R.id.divide_line_right);
                mOtherLoginText = view.findViewById(R.id.other_login);
                mOtherLoginText.setText(R.string.account_launch_login_other_login);
                // Order matters: visibility must be settled before showLastLoginBubble checks it,
                // and the bubble must be chosen before iniTheme gives it its drawable.
                refreshThirdLogin();
                showLastLoginBubble();
                iniTheme();

                mClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing counts as a failure with no result; the SMS view is closed after
                        // the dismiss is requested.
                        statisticUBC("720", "close", mParams.mLoginSrc.getSrc(), null);

                        mListener.onFailure(null);
                        dismissAllowingStateLoss();
                        mSmsLoginView.close();
                    }
                });
                mClose.setOnTouchListener(mTouchListener);

                mBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statisticUBC("720", "return", mParams.mLoginSrc.getSrc(), null);

                        // Back is only visible while the check-code view is up (see
                        // onCheckCodeViewShow); clean returns the SMS view to its first step,
                        // which then fires onCheckCodeViewHide.
                        mSmsLoginView.clean();
                    }
                });
                mBack.setOnTouchListener(mTouchListener);

                // Login type codes passed on: 2 WeChat, 3 QQ, 4 Weibo, 0 regular login
                mLoginWechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        statisticUBC("720", "click", mParams.mLoginSrc.getSrc(), "wechat");

                        // The click is counted, the listener is switched to the chosen login type,
                        // then the sheet is dismissed.
                        gotoThirdLogin(2);
                        dismissAllowingStateLoss();
                    }
                });
                mLoginWechat.setOnTouchListener(mTouchListener);

                mLoginQQ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statisticUBC("720", "click", mParams.mLoginSrc.getSrc(), "qq");

                        gotoThirdLogin(3);
                        dismissAllowingStateLoss();
                    }
                });
                mLoginQQ.setOnTouchListener(mTouchListener);

                mLoginSina.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statisticUBC("720", "click", mParams.mLoginSrc.getSrc(), "weibo");

                        gotoThirdLogin(4);
                        dismissAllowingStateLoss();
                    }
                });
                mLoginSina.setOnTouchListener(mTouchListener);

                mLoginMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statisticUBC("720", "click", mParams.mLoginSrc.getSrc(), "more");

                        // Type 0 goes through gotoBaiduLogin, which behaves the same as
                        // gotoThirdLogin apart from the code passed.
                        gotoBaiduLogin(0);
                        dismissAllowingStateLoss();
                    }
                });
                mLoginMore.setOnTouchListener(mTouchListener);

                // The first listener swaps the third-party row for the back button while a check
                // code is entered. The second forwards results to mListener. Of its callbacks,
                // only onSuccess and switchLoginWithPhone also dismiss the sheet. Failure and
                // cancel leave it open for another try.
                BoxSmsLoginViewManager manager = new BoxSmsLoginViewManager(mContext, new ISmsLoginViewListener() {
                    @Override
                    public void onCheckCodeViewShow() {
                        mOtherLoginContainer.setVisibility(View.GONE);
                        mBack.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCheckCodeViewHide() {
                        mOtherLoginContainer.setVisibility(View.VISIBLE);
                        mBack.setVisibility(View.GONE);
                        // Runs again each time the row returns; because mLastView is kept, the
                        // bubble reappears and another "show" event is logged.
                        showLastLoginBubble();
                    }

                    @Override
                    public void onRegister() {
                    }

                    @Override
                    public void onResult(int result) {

                    }
                }, new BoxLoginBridge.DialogLoginListener() {
                    @Override
                    public void onFailure(WebAuthResult result) {
                        mListener.onFailure(result);
                    }

                    @Override
                    public void onCancel() {
                        mListener.onCancel();
                    }

                    @Override
                    public void onSuccess(WebAuthResult result) {
                        mListener.onSuccess(result);
                        dismissAllowingStateLoss();
                        // Closed after the dismiss request, the same order as the close button.
                        mSmsLoginView.close();
                    }

                    @Override
                    public void switchLogin(int loginType, boolean needPop) {
                        mListener.switchLogin(loginType, needPop);
                    }

                    @Override
                    public void switchLoginWithPhone(int loginType, boolean needPop, String cid) {
                        mListener.switchLoginWithPhone(loginType, needPop ,cid);
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void switchShareLogin(int loginType, BoxShareLoginResult result) {
                        mListener.switchShareLogin(loginType ,result);
                    }

                    @Override
                    public void onOtherPageSuccess() {
                        mListener.onOtherPageSuccess();
                    }
                }, getLoginSrcToPass(mParams));
                // The manager's view is cast here, so it must be an AccountSmsLoginView; it is
                // then placed in the input frame.
                mSmsLoginView = (AccountSmsLoginView) manager.getView();

                mSmsLoginViewLayout.addView(mSmsLoginView);
            } else {
                // Reached when the window or params are missing. commitAllowingStateLoss lets the
                // removal go through even after the activity has saved its state, and returning
                // null leaves the fragment with no view.
                fragmentActivity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return null;
            }

            return view;
        }
        return null;
    }

    /**
     * A given mLoginSrcToPass is URL-encoded as UTF-8. If the encoded text is longer than 100
     * characters, it is replaced by the encoded JSON {"src": source}. Example: 12 Chinese
     * characters take 3 bytes each, which encodes to 9 characters each, 108 in all, so only the
     * source is sent. With no value given, src "x" yields %7B%22src%22%3A%22x%22%7D. Any encoding
     * or JSON error returns null.
     */
    private String getLoginSrcToPass(LoginParams loginParams) {
        String srcToPass = null;
        if (!TextUtils.isEmpty(loginParams.mLoginSrcToPass)) {
            try {
                srcToPass = URLEncoder.encode(loginParams.mLoginSrcToPass, "UTF-8");
                // Too long to pass on: fall back to the login source only
                if (srcToPass.length() > 100) {
                    JSONObject srcObj = new JSONObject();
                    srcObj.put("src", loginParams.mLoginSrc.getSrc());
                    srcToPass = URLEncoder.encode(srcObj.toString(), "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                srcToPass = null;
            } catch (JSONException e) {
                e.printStackTrace();
                srcToPass = null;
            }
        } else {
            try {
                JSONObject srcObj = new JSONObject();
                srcObj.put("src", loginParams.mLoginSrc.getSrc());
                srcToPass = URLEncoder.encode(srcObj.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                srcToPass = null;
            } catch (JSONException e) {
                e.printStackTrace();
                srcToPass = null;
            }
        }
        return srcToPass;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            // Uses the activity's window token to force the keyboard closed before the dialog goes
            // away, so it does not stay up over the page behind.
            KeyboardUtils.forceHiddenSoftInput(fragmentActivity, fragmentActivity.getWindow().getDecorView().getWindowToken());
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        if (DEBUG) {
            Log.i(TAG, "onPause");
        }
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (DEBUG) {
            Log.i(TAG, "onConfigurationChanged");
        }
        // Any configuration change, such as a rotation, closes the dialog rather than rebuilding
        // it. Like the close button, this reports onFailure(null) to the listener.
        mListener.onFailure(null);
        dismissAllowingStateLoss();
        mSmsLoginView.close();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        if (DEBUG) {
            Log.i(TAG, "onResume");
        }
        // A mismatch means another instance ran onCreate after this one. This instance then
        // reports the current login state, success if logged in and failure otherwise, and
        // dismisses itself.
        if (mAccountLoginDialogHashCode != hashCode()) {
            if(mAccountManager.isLogin() ){
                mListener.onOtherPageSuccess();
            } else {
                mListener.onFailure(null);
            }
            dismissAllowingStateLoss();
            mSmsLoginView.close();
        }

        super.onResume();
    }

    /**
     * Closes the SMS view first, then asks the listener to switch to loginType without popping;
     * the dialog is dismissed by the caller.
     */
    final void gotoBaiduLogin(int loginType) {
        mSmsLoginView.close();
        mListener.switchLogin(loginType, false);
    }

    final void gotoThirdLogin(int loginType) {
        mSmsLoginView.close();
        mListener.switchLogin(loginType, false);
    }

    private void refreshThirdLogin() {
        // Each button is shown or removed on its own flag, so any subset, including none, can
        // appear.
        if (ThirdLoginUtils.isWeChatShow()) {
            mLoginWechat.setVisibility(View.VISIBLE);
        } else {
            mLoginWechat.setVisibility(View.GONE);
        }

        if (ThirdLoginUtils.isQQShow()) {
            mLoginQQ.setVisibility(View.VISIBLE);
        } else {
            mLoginQQ.setVisibility(View.GONE);
        }

        if (ThirdLoginUtils.isSinaShow()) {
            mLoginSina.setVisibility(View.VISIBLE);
        } else {
            mLoginSina.setVisibility(View.GONE);
        }
    }

    final void showLastLoginBubble() {
        // These type codes differ from the ones passed to switchLogin; a bubble is chosen only
        // when its button is currently visible.
        int lastLoginBtn = SapiUtils.getLastLoginType();

        // Last login type codes: 4 WeChat, 5 Weibo, 6 QQ
        if (lastLoginBtn == 4 && mLoginWechat.getVisibility() == View.VISIBLE) {
            mLastView = (ImageView) mRootView.findViewById(R.id.last_login_wechat);
            ubcValue = "wechat";
        } else if (lastLoginBtn == 5 && mLoginSina.getVisibility() == View.VISIBLE) {
            mLastView = (ImageView) mRootView.findViewById(R.id.last_login_sina);
            ubcValue = "weibo";
        } else if (lastLoginBtn == 6 && mLoginQQ.getVisibility() == View.VISIBLE) {
            mLastView = (ImageView) mRootView.findViewById(R.id.last_login_qq);
            ubcValue = "qq";
        }

        // When no type matches, mLastView keeps any earlier choice; with none, nothing is shown or
        // logged.
        if (mLastView != null) {
            mLastView.setVisibility(View.VISIBLE);
            statisticUBC("720", "show", mParams.mLoginSrc.getSrc(),ubcValue);
        }
    }

    /**
     * Applies the title and hint colours, the divider colours, the button shapes and the icons in
     * code, on top of what the layout sets.
     */
    private void iniTheme() {
        mTitle.setTextColor(getResources().getColor(R.color.account_login_dialog_title));

        mDivideLineLeft.setBackgroundColor(getResources().getColor(R.color.account_login_dialog_divideline));
        mDivideLineRight.setBackgroundColor(getResources().getColor(R.color.account_login_dialog_divideline));

        mOtherLoginText.setTextColor(getResources().getColor(R.color.account_login_dialog_hint));

        mLoginWechat.setBackground(getResources().getDrawable(R.drawable.account_login_dialog_shape));
        mLoginQQ.setBackground(getResources().getDrawable(R.drawable.account_login_dialog_shape));
        mLoginSina.setBackground(getResources().getDrawable(R.drawable.account_login_dialog_shape));
        mLoginMore.setBackground(getResources().getDrawable(R.drawable.account_login_dialog_shape));

        mLoginWechatIcon.setImageDrawable(getResources().getDrawable(R.drawable.account_login_dialog_wechat));
        mLoginQQIcon.setImageDrawable(getResources().getDrawable(R.drawable.account_login_dialog_qq));
        mLoginSinaIcon.setImageDrawable(getResources().getDrawable(R.drawable.account_login_dialog_sina));

        mClose.setImageDrawable(getResources().getDrawable(R.drawable.account_login_dialog_close));
        mLoginMoreIcon.setImageDrawable(getResources().getDrawable(R.drawable.account_login_dialog_more));
        mBack.setImageDrawable(getResources().getDrawable(R.drawable.account_login_dialog_back));

        // Only present when showLastLoginBubble found a matching visible button.
        if(mLastView != null){
            mLastView.setImageDrawable(getResources().getDrawable(R.drawable.account_last_login_tip));
        }


    }

    /**
     * The map always has type, source and from="account"; value is added only when non-empty.
     * Example: the close button sends event "720" with {type=close, source=<login source>,
     * from=account}.
     */
    final void statisticUBC(String ubcFrom, String type, String source, String value) {
        UBCManager ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("type", type);
        paramsMap.put("source", source);
        if (!TextUtils.isEmpty(value)) {
            paramsMap.put("value", value);
        }
        paramsMap.put("from", "account");
        ubcManager.onEvent(ubcFrom, paramsMap);
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            // An IllegalStateException, such as one from showing after the activity saved its
            // state, is swallowed, and the dialog is simply not shown.
            super.show(fm, tag);
        } catch (IllegalStateException ignore) {
        }
    }
}
