/*
 * Shows a dialog that offers a logged-in user a recommended nickname, which they can edit, replace
 * with another suggestion or save to their account. The lifecycle runs onCreateView to set up the
 * window, then onViewCreated, which calls initView, initTheme and initListener in that order.
 * After that, onStart stretches the window and onResume logs a show event and stores the next
 * allowed display time. mEditStatus tracks whether the input is being edited, and setInputActive
 * lays out the input for that state. Save and change requests share one LoadingView, and their
 * callbacks write into the input field or into the error line. Each user action is logged through
 * nickNameGuideDialogUBC, tagged with the constructor's source.
 */
package com.baidu.searchbox.account.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.h;
import android.support.v4.app.l;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.app.account.BoxAccountPreference;
import com.baidu.android.app.account.BoxSapiAccountManager;
import com.baidu.android.common.others.lang.StringUtil;
import com.baidu.android.ext.widget.LoadingView;
import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.android.util.devices.DeviceUtil;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IAccountRequestListener;
import com.baidu.searchbox.account.INickNameGuideDialogListener;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.listener.IModifyUserInfoListener;
import com.baidu.searchbox.account.params.LogoutParams;
import com.baidu.searchbox.account.request.AccountRecommendRequest;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.skin.NightModeHelper;
import com.baidu.searchbox.widget.toucharea.ExpandTouchAreaHelper;
import com.baidu.ubc.UBCManager;
import com.facebook.drawee.e.q;
import com.facebook.drawee.f.e;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

public class NicknameRecommendGuideDialog extends h {
    private RelativeLayout mRootView;
    private RelativeLayout dialogLayout;
    private RelativeLayout mInfoLayout;
    private ImageView mCloseIV;
    private TextView mTitleTV;
    private TextView mSubTitleTV;

    private RelativeLayout mPortraitLayout;
    private SimpleDraweeView mPortraitSDV;

    private RelativeLayout mInputLayout;
    private EditText mInputET;
    /**
     * The recommended nickname read once in initView, or "" when there is none. Tapping outside
     * the input puts it back if the field was left empty. The change button does not update it.
     */
    private String mShowNickname;
    private TextView mInputHintTV;
    private TextView mBottomTV;
    private TextView mErrorMsgTV;
    private ImageView mDividerIV;
    private TextView mConfirmBT;
    private LinearLayout mChangeLayout;
    private ImageView mChangeIV;
    private TextView mChangeTV;
    private ImageView mClearIV;

    /**
     * True while the user is editing the field. Tapping the input sets it; tapping the root layout
     * or the change button clears it. afterTextChanged passes it to setInputActive, so every text
     * change re-applies the layout for the current state.
     */
    private boolean mEditStatus;

    /**
     * Optional callback; each use is null-checked. It receives isShowSuccess(true, 0) on every
     * resume and dismissByModifySuccess(false) on close or when not logged in. It receives
     * dismissByModifySuccess(true) only after a confirmed save.
     */
    private INickNameGuideDialogListener listener;
    private FragmentActivity activity;
    private LoadingView mLoadingView;

    private static final int DRAWEE_VIEW_CROP_WIDTH = 1;
    /**
     * Widths in dp that setInputViewLength applies. LONG is the input while editing with text,
     * SHORT is the input and hint while idle, and EMPTY is the hint (or the input after clear)
     * when the field is empty.
     */
    private static final int INPUT_EDIT_LONG_LENGTH = 174;
    private static final int INPUT_EDIT_SHORT_LENGTH = 130;
    private static final int INPUT_EDIT_EMPTY_LENGTH = 188;
    /**
     * Sent as the "source" value with every logging event. It stays null when the no-argument
     * constructor is used.
     */
    private String source;
    private static final String UBC_ID = "1037";
    private static final String UBC_FROM_VALUE = "personalpage";

    public NicknameRecommendGuideDialog() {
    }

    public NicknameRecommendGuideDialog(String source) {
        this.source = source;
    }

    public NicknameRecommendGuideDialog(String source, INickNameGuideDialogListener listener) {
        this.source = source;
        this.listener = listener;
    }

    /**
     * 重新定义Dialog中窗体的样式
     */

    @Override
    public void onStart() {
        // setLayout(-1, -1) is MATCH_PARENT in both dimensions. The window covers the screen, its
        // background is transparent, and dialogLayout sets the visible card size inside it.
        super.onStart();
        if (getDialog() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = getDialog().getWindow();
            if (window == null) {
                // With no window the fragment removes itself through a transaction committed with
                // commitAllowingStateLoss, so a saved instance state does not cause a throw.
                activity.getSupportFragmentManager().dw().a(this).commitAllowingStateLoss();
                return;
            }
            window.setLayout(-1, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        if (activity == null) {
            return null;
        }
        // Touches outside do not cancel the dialog. Because the window is full screen, those
        // touches reach mRootView, whose click handler leaves edit mode instead.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window == null) {
            activity.getSupportFragmentManager().dw().a(this).commitAllowingStateLoss();
            return null;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.account_nickname_recommend_dialog_layout, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // 未登录时initView已关闭弹窗，控件未初始化
        if (mRootView == null) {
            return;
        }
        initTheme();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first show, so returning from another screen logs
        // "show" again and refreshes the stored next-display time.
        nickNameGuideDialogUBC(source, "show");
        if (listener != null) {
            listener.isShowSuccess(true, 0);
        }
        BoxAccount boxAccount = ((BoxAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE)).getBoxAccount();
        if (boxAccount != null) {
            long guideNickDialogInterval = boxAccount.getGuideNickDialogInterval();
            // Stores the time in epoch seconds. For example, if the current time is S seconds and
            // the account interval is 3600, the preference becomes S + 3600.
            BoxAccountPreference.setAccountLongPreference("user_nickguidedialog_next_time", (System.currentTimeMillis() / 1000 + guideNickDialogInterval));
        }
    }

    private void initView(View view) {
        BoxAccountManager service = (BoxAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        // When not logged in, the fragment is removed and dismissed before any field is assigned.
        // This leaves mRootView null, which onViewCreated checks. In debug builds the
        // RuntimeException is thrown after the removal commit, so the listener and dismiss calls
        // are not reached.
        if (service.isLogin(2) == false) {
            activity.getSupportFragmentManager().dw().a(this).commitAllowingStateLoss();
            if (AppConfig.isDebug()) {
                throw new RuntimeException("please login");
            }
            if (listener != null) {
                listener.dismissByModifySuccess(false);
            }
            dismissAllowingStateLoss();
            return;
        }
        BoxAccount boxAccount = service.getBoxAccount();
        String portrait = boxAccount.getPortrait();
        mRootView = (RelativeLayout) view.findViewById(R.id.rootLayout);
        dialogLayout = (RelativeLayout) view.findViewById(R.id.dialogLayout);

        // The card is 79% of the display width, truncated to an int. For example, 1080 px gives
        // 853.2, which becomes 853 px. Its height wraps its content.
        int screenWidth = (int) (DeviceUtil.ScreenInfo.getDisplayWidth(AppRuntime.getAppContext()) * 0.79);
        RelativeLayout.LayoutParams dialogLayoutParams = new RelativeLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogLayout.setLayoutParams(dialogLayoutParams);

        mInfoLayout = (RelativeLayout) view.findViewById(R.id.infoLayout);
        mCloseIV = (ImageView) view.findViewById(R.id.closeIV);
        mTitleTV = (TextView) view.findViewById(R.id.titleTV);
        mSubTitleTV = (TextView) view.findViewById(R.id.subTitleTV);

        mPortraitLayout = (RelativeLayout) view.findViewById(R.id.portraitLayout);
        mPortraitSDV = (SimpleDraweeView) view.findViewById(R.id.portraitIV);
        e genericDraweeHierarchy = new e();
        genericDraweeHierarchy.bb(true);
        // DRAWEE_VIEW_CROP_WIDTH (1) is passed through dp2px before it goes into the hierarchy
        // settings applied to the portrait.
        genericDraweeHierarchy.P(DeviceUtil.ScreenInfo.dp2px(AppRuntime.getAppContext(), DRAWEE_VIEW_CROP_WIDTH));
        genericDraweeHierarchy.dK(getResources().getColor(R.color.account_nickname_dialog_drawee_circle_color));
        mPortraitSDV.getHierarchy().a(genericDraweeHierarchy);
        mPortraitSDV.getHierarchy().dH(0);
        // A non-empty portrait URL is loaded into the SimpleDraweeView. Without one, the view's
        // background is cleared and the account_user_login_img drawable is set on the hierarchy.
        if (!TextUtils.isEmpty(portrait)) {
            mPortraitSDV.getHierarchy().b(q.b_2.azF);
            mPortraitSDV.setImageURI(Uri.parse(portrait));
        } else {
            mPortraitSDV.setBackground(null);
            mPortraitSDV.getHierarchy().a(R.drawable.account_user_login_img, q.b_2.azE);
        }

        mInputLayout = (RelativeLayout) view.findViewById(R.id.inputLayout);
        //作为点击输入区域焦点获取控件
        mInputET = (EditText) view.findViewById(R.id.inputET);
        mShowNickname = boxAccount.getRecommendNick();
        // getRecommendNick may return null or empty; both become "", so setText and the later
        // restore in the root click handler get a non-null string.
        if(TextUtils.isEmpty(mShowNickname)) {
            mShowNickname = "";
        }
        mInputET.setText(mShowNickname);

        mChangeLayout = (LinearLayout) view.findViewById(R.id.changeLayout);
        mChangeIV = (ImageView) view.findViewById(R.id.changeIV);
        mChangeTV = (TextView) view.findViewById(R.id.changeTV);
        mClearIV = (ImageView) view.findViewById(R.id.clearIV);

        mInputHintTV = (TextView) view.findViewById(R.id.inputHintTV);
        mBottomTV = (TextView) view.findViewById(R.id.bottomTV);
        mErrorMsgTV = (TextView) view.findViewById(R.id.errMsgTV);

        mDividerIV = (ImageView) view.findViewById(R.id.dividerIV);
        mConfirmBT = (TextView) view.findViewById(R.id.confirmBT);

    }

    private void initTheme() {
        mInfoLayout.setBackground( getResources().getDrawable(R.drawable.account_nickname_dialog_shape));
        mCloseIV.setImageResource(R.drawable.account_nickname_dialog_close);
        mTitleTV.setTextColor(getResources().getColor(R.color.account_nickname_dialog_title_color));
        mSubTitleTV.setTextColor(getResources().getColor(R.color.account_nickname_dialog_title_color));

        mPortraitLayout.setBackground(getResources().getDrawable(R.drawable.account_nickname_dialog_bg));

        mInputLayout.setBackground(getResources().getDrawable(R.drawable.account_nickname_dialog_input_shape));
        mInputHintTV.setTextColor(getResources().getColor(R.color.account_nickname_dialog_edit_hint_color));
        // The hint starts hidden and the input is made non-focusable, so the keyboard cannot open
        // until the input's click handler turns focus on and enters edit mode.
        mInputHintTV.setVisibility(View.GONE);
        mInputET.setTextColor(getResources().getColor(R.color.account_nickname_dialog_input_color));
        mInputET.setFocusable(false);

        mChangeIV.setImageResource(R.drawable.account_nickname_dialog_change);
        mChangeTV.setTextColor(getResources().getColorStateList(R.color.account_nickname_dialog_change_text_selector));
        mClearIV.setImageResource(R.drawable.account_nickname_dialog_input_clear);

        mBottomTV.setTextColor(getResources().getColor(R.color.account_nickname_dialog_title_color));
        mErrorMsgTV.setTextColor(getResources().getColor(R.color.account_nickname_dialog_error_msg));
        mDividerIV.setImageResource(R.color.account_nickname_dialog_divider);
        mConfirmBT.setBackground(getResources().getDrawable(R.drawable.account_nickname_dialog_confirm_bg));
        mConfirmBT.setTextColor(getResources().getColorStateList(R.color.account_nickname_dialog_confirm_text_selector));

        // Enlarges the touch targets of the change link and the clear icon by
        // account_nickname_expend_size within their parents. The instanceof checks skip this when
        // a parent is not a View.
        int sizePx = getResources().getDimensionPixelSize(R.dimen.account_nickname_expend_size);
        if (mChangeLayout != null && mChangeLayout.getParent() instanceof View) {
            ExpandTouchAreaHelper.expandTouchArea((View) mChangeLayout.getParent(), mChangeLayout, sizePx);
        }
        if (mClearIV != null && mClearIV.getParent() instanceof View) {
            ExpandTouchAreaHelper.expandTouchArea((View) mClearIV.getParent(), mClearIV, sizePx);
        }

    }

    private void initListener() {
        // One account service reference is captured here for the login check and modifyUserInfo in
        // the confirm handler.
        final BoxAccountManager service = (BoxAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        mInputET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focusable must be turned back on before requestFocus, because initTheme disabled
                // it. Without this, the field would not take focus or show the keyboard.
                mInputET.setFocusable(true);
                mInputET.setFocusableInTouchMode(true);
                mInputET.requestFocus();
                mEditStatus = true;
                setInputActive(true);
                InputMethodManager imm = (InputMethodManager)
                        AppRuntime.getAppContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mInputET, 0);
            }
        });

        mCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickNameGuideDialogUBC(source, "cancel");
                if (listener != null) {
                    listener.dismissByModifySuccess(false);
                }
                dismissAllowingStateLoss();
            }
        });

        mClearIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing shows the hint and disables confirm at once. It also widens the input
                // to the EMPTY width directly, because setText("") triggers afterTextChanged,
                // which calls setInputActive with the current edit state.
                mInputHintTV.setVisibility(View.VISIBLE);
                mInputET.setText("");
                mConfirmBT.setEnabled(false);
                setInputViewLength(mInputET, INPUT_EDIT_EMPTY_LENGTH);
                if (mErrorMsgTV.getVisibility() == View.VISIBLE) {
                    setErrMsgVisible(false);
                }
            }
        });

        mInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change hides a visible error line and shows the bottom text again. This
                // is why error messages must be set visible only after programmatic setText calls.
                if (mErrorMsgTV.getVisibility() == View.VISIBLE) {
                    setErrMsgVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only for non-empty text. An empty field can never be
                // submitted through the button.
                if (s.length() >= 1) {
                    mConfirmBT.setEnabled(true);
                } else {
                    mConfirmBT.setEnabled(false);
                }
                setInputActive(mEditStatus);
            }

        });

        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputET.setFocusable(false);
                // Leaving edit mode with an empty field puts the original recommendation back.
                // Because setText runs before mEditStatus is cleared, afterTextChanged first lays
                // out with the old state; setInputActive(false) then applies the idle layout.
                if (mInputET.getText().length() == 0) {
                    mInputET.setText(mShowNickname);
                }
                mEditStatus = false;
                setInputActive(false);
                InputMethodManager imm = (InputMethodManager)
                        AppRuntime.getAppContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mInputET.getWindowToken(), 0);
            }
        });

        mConfirmBT.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int touchAction = event.getAction();
                if (touchAction == MotionEvent.ACTION_DOWN) {
                    mConfirmBT.setTextColor(getResources().getColor(R.color.account_nickname_dialog_confirm_text_pressed));
                } else if (touchAction == MotionEvent.ACTION_UP || touchAction == MotionEvent.ACTION_CANCEL) {
                    mConfirmBT.setTextColor(getResources().getColorStateList(R.color.account_nickname_dialog_confirm_text_selector));
                }
                // Returning false lets the touch continue to the click listener, so this handler
                // only swaps the text color: the pressed color on DOWN and the selector again on
                // UP or CANCEL.
                return false;
            }
        });

        mConfirmBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read before the checks and captured as final, so onSuccess compares
                // the server's nickname with exactly what was submitted.
                final String modifiedNickname = mInputET.getText().toString();
                nickNameGuideDialogUBC(source, "confirm");
                // Checks run in this order: login, then the character rule through
                // StringUtil.isLetterDigitOrChinese, and only then the network request. The first
                // two only show feedback and never open the loading view.
                if (service.isLogin() == false) {
                    UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_login).showToast();
                } else if (!StringUtil.isLetterDigitOrChinese(modifiedNickname)) {
                    mErrorMsgTV.setText(R.string.user_info_save_nickname_save_rule);
                    setErrMsgVisible(true);
                } else {
                    showLoadingView(R.string.account_nickname_dialog_save_loading);
                    // A fresh BoxAccount carries only the new nickname to modifyUserInfo.
                    BoxAccount account = new BoxAccount();
                    account.setNickname(modifiedNickname);
                    service.modifyUserInfo(268435456L, account, new IAccountRequestListener() {
                        @Override
                        public void onSuccess(BoxAccount boxAccount) {
                            hideLoadingView();
                            // A save counts as successful only when the error code is 0 and the
                            // returned nickname equals the submitted one. If the code is 0 but the
                            // names differ, the loading view hides and nothing else happens.
                            if (boxAccount.getErrorBean().getErrorCode() == 0) {
                                if (TextUtils.equals(modifiedNickname, boxAccount.getNickname())) {
                                    if (listener != null) {
                                        listener.dismissByModifySuccess(true);
                                    }
                                    dismissAllowingStateLoss();
                                    UniversalToast.makeText(AppRuntime.getAppContext(), R.string.account_nickname_dialog_edit_success).showHighlightToast();
                                }
                            } else if (!TextUtils.isEmpty(boxAccount.getErrorBean().getErrorMsg())) {
                                mErrorMsgTV.setText(boxAccount.getErrorBean().getErrorMsg());
                                setErrMsgVisible(true);
                            }
                        }

                        @Override
                        public void onFailed(BoxAccount.ErrorBean errorBean) {
                            hideLoadingView();
                            // Error code 1 and code 2 each get a fixed toast. For other codes, a
                            // non-empty renickname from the server replaces the input before its
                            // message is shown.
                            if (errorBean.getErrorCode() == 1) {
                                UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_network).showToast();
                            } else if (errorBean.getErrorCode() == 2) {
                                UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_failure).showToast();
                            } else {
                                if (!TextUtils.isEmpty(errorBean.getRenickname())) {
                                    // setText must come before setErrMsgVisible(true). The
                                    // TextWatcher hides a visible error on any text change, so the
                                    // reverse order would hide the message immediately.
                                    mInputET.setText(errorBean.getRenickname());
                                    mErrorMsgTV.setText(errorBean.getErrorMsg());
                                    setErrMsgVisible(true);
                                } else if (!TextUtils.isEmpty(errorBean.getErrorMsg())) {
                                    mErrorMsgTV.setText(errorBean.getErrorMsg());
                                    setErrMsgVisible(true);
                                }
                            }
                        }
                    });
                }
            }
        });

        mChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is cleared first, so when a new suggestion is written into the field,
                // afterTextChanged lays it out in the idle state with the change link visible.
                mEditStatus = false;
                nickNameGuideDialogUBC(source, "change");
                showLoadingView(R.string.acocunt_nickname_dialog_change_loading);
                AccountRecommendRequest request = new AccountRecommendRequest();
                request.requestRecommendNickname(new IModifyUserInfoListener() {
                    @Override
                    public void onSuccess(BoxAccount boxAccount) {
                        hideLoadingView();
                        // Only a code-0 response with a non-empty suggestion changes the field.
                        // Other successful responses leave the current text in place.
                        if (boxAccount.getErrorBean().getErrorCode() == 0) {
                            String recommendNickname = boxAccount.getRecommendNick();
                            if (!TextUtils.isEmpty(recommendNickname)) {
                                mInputET.setText(recommendNickname);
                            }
                        }
                    }

                    @Override
                    public void onFailure(BoxAccount.ErrorBean errorBean) {
                        hideLoadingView();
                        // Code 1 gets the fixed network toast. Any other failure shows its own
                        // message as a toast, or nothing if the message is empty.
                        if (errorBean.getErrorCode() == 1) {
                            UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_network).showToast();
                        } else {
                            String errorMsg = errorBean.getErrorMsg();
                            if (!TextUtils.isEmpty(errorMsg)) {
                                UniversalToast.makeText(AppRuntime.getAppContext(), errorMsg).showToast();
                            }
                        }
                    }

                    /**
                     * BDUSS 过期
                     * @param desc
                     */
                    @Override
                    public void onBdussExpired(String desc) {
                        hideLoadingView();
                        BoxSapiAccountManager boxSapiAccountManager = (BoxSapiAccountManager) ServiceManager.getService(BoxSapiAccountManager.SERVICE_REFERENCE);
                        // The logout is tagged with the source "recommend_bduss_expired". The
                        // dialog then closes and shows the server's description as a toast,
                        // without calling the listener.
                        LogoutParams params = new LogoutParams.Builder()
                                .setLogoutSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGOUT,
                                        UserAccountActionItem.UserAccountType.NATIVE, "recommend_bduss_expired"))
                                .build();
                        boxSapiAccountManager.logout(params);
                        dismissAllowingStateLoss();
                        UniversalToast.makeText(AppRuntime.getAppContext(), desc).showToast();
                    }
                });
            }
        });
    }

    private void showLoadingView(int strId) {
        // Does nothing once the activity is finishing. The LoadingView is created once, centered
        // in dialogLayout, and reused, so later calls only update the message and show it again.
        // If dialogLayout was never assigned, nothing is shown.
        if (activity.isFinishing()) {
            return;
        }
        if (mLoadingView == null) {
            if (dialogLayout == null) {
                return;
            }
            mLoadingView = new LoadingView(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ViewGroup parent = (ViewGroup) mLoadingView.getParent();
            if (parent != null) {
                parent.removeView(mLoadingView);
            }
            dialogLayout.addView(mLoadingView, layoutParams);
        }
        mLoadingView.setMsg(strId);
        mLoadingView.show();
    }

    public void hideLoadingView() {
        // Like showLoadingView, this does nothing once the activity is finishing. It only
        // dismisses a LoadingView that has already been created.
        if (activity.isFinishing()) {
            return;
        }
        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
    }

    /**
     * 昵称推荐窗口 ubc
     *
     * @param source
     * @param type
     */
    protected void nickNameGuideDialogUBC(String source, String type) {
        // Each event sends from, source, page and type to the logging manager under the fixed
        // event id. In this class the type is "show", "cancel", "confirm" or "change".
        HashMap<String, String> map = new HashMap<>();
        map.put("from", UBC_FROM_VALUE);
        map.put("source", source);
        map.put("page", "newhint2");
        map.put("type", type);
        ((UBCManager) ServiceManager.getService(UBCManager.SERVICE_REFERENCE)).onEvent(UBC_ID, map);
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes this fragment from night-mode change events when it detaches.
        NightModeHelper.unsubscribeNightModeChangedEvent(this);
    }

    @Override
    public void show(l manager, String tag) {
        try {
            // An IllegalStateException from showing is swallowed, so the caller gets no signal
            // that the dialog was not shown.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // 状态异常时忽略显示
        }

    }

    /**
     * 切换底部提示与错误提示信息的显示
     *
     * @param isShow
     */
    private void setErrMsgVisible(boolean isShow) {
        // The bottom text and the error line share one slot: each call makes exactly one of them
        // visible.
        if (isShow) {
            mBottomTV.setVisibility(View.GONE);
            mErrorMsgTV.setVisibility(View.VISIBLE);
        } else {
            mErrorMsgTV.setVisibility(View.GONE);
            mBottomTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 动态设置view的宽度
     *
     * @param view
     * @param width
     */
    private void setInputViewLength(View view,  int width ) {
        if (view != null) {
            // Passes the width through dp2px and writes the result into the view's existing layout
            // params. A null view is ignored.
            int viewDps = DeviceUtil.ScreenInfo.dp2px(AppRuntime.getAppContext(), width);
            view.getLayoutParams().width = viewDps;
        }
    }


    /**
     * 输入框激活状态
     *
     * @param active
     */
    private void setInputActive(boolean active) {
        // When active, the change link hides and either the clear icon plus a LONG (174) input or
        // the hint at EMPTY (188) width is shown, depending on whether there is text. When
        // inactive, the input and hint go to SHORT (130), the hint and clear icon hide, and the
        // change link returns.
        if (active) {
            mChangeLayout.setVisibility(View.GONE);
            if (mInputET.getText().length() > 0) {
                mInputHintTV.setVisibility(View.GONE);
                setInputViewLength(mInputET, INPUT_EDIT_LONG_LENGTH);
                mClearIV.setVisibility(View.VISIBLE);
            } else {
                mClearIV.setVisibility(View.GONE);
                setInputViewLength(mInputHintTV, INPUT_EDIT_EMPTY_LENGTH);
                mInputHintTV.setVisibility(View.VISIBLE);
            }
        } else {
            setInputViewLength(mInputET,INPUT_EDIT_SHORT_LENGTH);
            mInputHintTV.setVisibility(View.GONE);
            setInputViewLength(mInputHintTV, INPUT_EDIT_SHORT_LENGTH);
            mClearIV.setVisibility(View.GONE);
            mChangeLayout.setVisibility(View.VISIBLE);
        }
    }
}
