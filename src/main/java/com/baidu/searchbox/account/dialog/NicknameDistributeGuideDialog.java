/*
 * Shows a full-screen dialog that offers the signed-in user a suggested nickname, lets them edit
 * it or ask for another one, and saves it to their account. onCreateView inflates the layout,
 * onViewCreated runs initView, initTheme, initClickedUI and initListener in that order, and
 * onResume logs the show and stores when the guide may next appear. The field mEditStatus and the
 * pair mInputET/mInputTV carry the shared state: the EditText holds the real value, the TextView
 * mirrors it in display mode, and updateInputUI switches between them. Saving and fetching a new
 * suggestion are asynchronous, and their callbacks update the same views behind a shared loading
 * overlay.
 */
package com.baidu.searchbox.account.dialog;

import android.content.Context;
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.baidu.searchbox.account.view.AccountNicknameDialogView;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.skin.NightModeHelper;
import com.baidu.searchbox.widget.toucharea.ExpandTouchAreaHelper;
import com.baidu.ubc.UBCManager;
import com.facebook.drawee.e.q;
import com.facebook.drawee.f.e;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

/**
 * Each lifecycle step here reads the activity field, so onCreateView or onStart must have run
 * before any click handler that shows or hides the loading view.
 */
public class NicknameDistributeGuideDialog extends h {
    /**
     * Width in dp that updateInputUI gives mInputTV when the input holds text.
     */
    private static final int INPUT_EDIT_SHORT_LENGTH = 131;
    /**
     * Width in dp that updateInputUI gives mInputTV when the input is empty and the hint is shown.
     */
    private static final int INPUT_EDIT_EMPTY_LENGTH = 168;
    private static final int INPUT_TEXT_SIZE = 15;
    private static final int INPUT_TEXT_HINT_SIZE = 14;
    private static final float DRAWEE_VIEW_CROP_WIDTH = 1.0f;
    /**
     * Event id passed to UBCManager.onEvent for every log sent by nickNameGuideDialogUBC.
     */
    private static final String UBC_ID = "1037";
    private static final String UBC_FROM_VALUE = "personalpage";
    private static final float VIEW_CLICK_ALPHA = 0.7f;
    private static final float VIEW_NORMAL_ALPHA = 1.0f;
    /**
     * Set in onStart and onCreateView. showLoadingView and hideLoadingView read it without a null
     * check.
     */
    private FragmentActivity activity;
    /**
     * Sent as the "source" value of every logged event. It stays null when the no-argument
     * constructor is used, and HashMap accepts that.
     */
    private String source;

    private RelativeLayout mRootView;
    private AccountNicknameDialogView dialogLayout;
    private ImageView mCloseIV;
    private TextView mTitleTV;
    private TextView mSubTitleTV;
    private RelativeLayout mInfoLayout;

    private RelativeLayout mInputLayout;
    private EditText mInputET;
    private TextView mInputTV;
    private ImageView mClearIV;
    private ImageView mEditIV;

    private TextView mBottomTV;
    private TextView mErrorMsgTV;
    private RelativeLayout mChangeLayout;
    private ImageView mChangeIV;
    private TextView mChangeTV;

    private ImageView mDividerIV;
    private SimpleDraweeView mPortraitSDV;
    private LoadingView mLoadingView;

    /**
     * The recommended nickname read when the view was built, or "" if there was none. A root click
     * puts it back when the user leaves edit mode with an empty field.
     */
    private String mShowNickname;
    /**
     * True after setInputEditable and false after a root or change click. afterTextChanged passes
     * it to updateInputUI so typing restyles the input without leaving edit mode.
     */
    private boolean mEditStatus;
    private TextView mConfirmBT;
    /**
     * May be null. Every call site checks it before use.
     */
    private INickNameGuideDialogListener listener;

    /**
     * Leaves both source and listener null, so the logged source is null and no callbacks are
     * sent.
     */
    public NicknameDistributeGuideDialog() {
    }

    public NicknameDistributeGuideDialog(String source) {
        this.source = source;
    }

    public NicknameDistributeGuideDialog(String source, INickNameGuideDialogListener listener) {
        this.source = source;
        this.listener = listener;
    }

    /**
     * The window is stretched to MATCH_PARENT both ways, so the transparent root layout covers the
     * whole screen. Taps outside the 79%-wide card then reach mRootView's click listener.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            final Window window = getDialog().getWindow();
            if (window == null) {
                // If there is no window, the dialog ends its setup through a fragment transaction.
                // commitAllowingStateLoss lets it commit even after the activity has saved its
                // state.
                activity.getSupportFragmentManager().dw().a(this).commitAllowingStateLoss();
                return;
            }

            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Returns null when the activity is gone or the dialog has no window, so onViewCreated and its
     * init chain run only when a view was inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        if (activity == null) {
            return null;
        }

        // Outside taps must not close the dialog. The full-screen root click handler instead ends
        // edit mode and hides the keyboard.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getDialog().getWindow();

        /**
         * dialog不存在的情况下，移除fragment
         */
        if (window == null) {
            activity.getSupportFragmentManager().dw().a(this).commitAllowingStateLoss();
            return null;
        }

        // The transparent background lets only the inflated card show over the dimmed screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = inflater.inflate(R.layout.account_nickname_distri_dialog_layout, container, false);
        return dialogView;
    }

    /**
     * The order matters: initView finds the views, initTheme styles them and calls
     * updateInputUI(false), and only then are the touch and click listeners attached.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initTheme();
        initClickedUI();
        initListener();
    }

    /**
     * Runs on every resume, so each return to this dialog logs another "show", calls
     * isShowSuccess(true, 0) and pushes the next allowed time forward again.
     */
    @Override
    public void onResume() {
        super.onResume();
        nickNameGuideDialogUBC(source, "show");
        if (listener != null) {
            listener.isShowSuccess(true, 0);
        }

        BoxAccountManager accountManager = (BoxAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        BoxAccount mBoxAccount = accountManager.getBoxAccount();
        long interval = mBoxAccount.getGuideNickDialogInterval();
        // The time is stored in seconds, so the interval is added as seconds. For example, now =
        // 1,700,000,000 s and interval = 86,400 store 1,700,086,400.
        BoxAccountPreference.setAccountLongPreference("user_nickguidedialog_next_time", System.currentTimeMillis() / 1000 + interval);
    }

    private void initView(View view) {

        BoxAccountManager accountManager = (BoxAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);

        // When isLogin(2) is false, debug builds throw right after the transaction is committed.
        // Other builds go on building the view from the current account.
        if (!accountManager.isLogin(2)) {
            activity.getSupportFragmentManager().dw().a(this).commitAllowingStateLoss();
            if (AppConfig.isDebug()) {
                throw new RuntimeException("please login");
            }
        }

        BoxAccount mBoxAccount = accountManager.getBoxAccount();

        String portrait = mBoxAccount.getPortrait();

        mRootView = (RelativeLayout) view.findViewById(R.id.rootLayout);
        dialogLayout = (AccountNicknameDialogView) view.findViewById(R.id.dialogLayout);
        // The card is 79% of the display width with the fractional part dropped. For example, a
        // 1080 px display gives (int) 853.2 = 853 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (DeviceUtil.ScreenInfo.getDisplayWidth(
                AppRuntime.getAppContext()) * 0.79), RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialogLayout.setLayoutParams(params);

        mInfoLayout = (RelativeLayout) view.findViewById(R.id.infoLayout);
        mCloseIV = (ImageView) view.findViewById(R.id.closeIV);
        mTitleTV = (TextView) view.findViewById(R.id.titleTV);
        mSubTitleTV = (TextView) view.findViewById(R.id.subTitleTV);

        mInputLayout = (RelativeLayout) view.findViewById(R.id.inputLayout);
        mInputET = (EditText) view.findViewById(R.id.inputET);
        mShowNickname = mBoxAccount.getRecommendNick();
        // Normalising to "" keeps setText and the later refill on a root click from working with a
        // null value.
        if (TextUtils.isEmpty(mShowNickname)) {
            mShowNickname = "";
        }
        // This setText runs before initListener adds the TextWatcher, so it does not enable the
        // confirm button or restyle the input.
        mInputET.setText(mShowNickname);
        mPortraitSDV = (SimpleDraweeView) view.findViewById(R.id.portraitIV);
        e roundingParams = new e();
        roundingParams.bb(true);
        roundingParams.P(DRAWEE_VIEW_CROP_WIDTH);
        roundingParams.dK(getResources().getColor(R.color.account_nickname_dialog_drawee_circle_color));
        mPortraitSDV.getHierarchy().a(roundingParams);
        mPortraitSDV.getHierarchy().dH(0);
        // A non-empty portrait URL is loaded into the drawee. Otherwise the background is cleared
        // and the default login image is used as a placeholder.
        if (!TextUtils.isEmpty(portrait)) {
            mPortraitSDV.getHierarchy().b(q.b_2.azF);
            mPortraitSDV.setImageURI(Uri.parse(portrait));
        } else {
            mPortraitSDV.setBackground(null);
            mPortraitSDV.getHierarchy().a(R.drawable.account_user_login_img, q.b_2.azE);
        }

        mChangeLayout = (RelativeLayout) view.findViewById(R.id.changeLayout);
        mChangeIV = (ImageView) view.findViewById(R.id.changeIV);
        mChangeTV = (TextView) view.findViewById(R.id.changeTV);

        mClearIV = (ImageView) view.findViewById(R.id.clearIV);
        mEditIV = (ImageView) view.findViewById(R.id.editIV);

        mInputTV = (TextView) view.findViewById(R.id.inputTV);
        mBottomTV = (TextView) view.findViewById(R.id.bottomTV);

        mErrorMsgTV = (TextView) view.findViewById(R.id.errMsgTV);
        mDividerIV = (ImageView) view.findViewById(R.id.dividerIV);
        mConfirmBT = (TextView) view.findViewById(R.id.confirmBT);
    }

    /**
     * Applies colours and drawables in code and ends by drawing the input in display mode. It then
     * enlarges the tap area of the small clear and edit icons inside their parent views by the
     * account_nickname_expend_size dimension.
     */
    private void initTheme() {
        mInfoLayout.setBackground(getResources().getDrawable(R.drawable.account_nickname_dialog_distri_info_bg));
        mCloseIV.setImageResource(R.drawable.account_nickname_dialog_close);
        mTitleTV.setTextColor(getResources().getColor(R.color.account_nickname_dialog_title_color));
        mSubTitleTV.setTextColor(getResources().getColor(R.color.account_nickname_dialog_title_color));
        mInputLayout.setBackground(getResources().getDrawable(R.drawable.account_nickname_dialog_distri_input_shape));
        mInputET.setTextColor(getResources().getColor(R.color.account_nickname_dialog_input_color));

        mChangeLayout.setBackground(getResources().getDrawable(R.drawable.account_nickname_dialog_distri_change_shape));
        mChangeIV.setImageResource(R.drawable.account_nickname_dialog_distri_change);
        mChangeTV.setTextColor(getResources().getColor(R.color.account_nickname_dialog_distri_change_text));
        mClearIV.setImageResource(R.drawable.account_nickname_dialog_input_clear);
        mEditIV.setImageResource(R.drawable.account_nickname_dialog_distri_edit);

        mBottomTV.setTextColor(getResources().getColor(R.color.account_nickname_dialog_title_color));
        mErrorMsgTV.setTextColor(getResources().getColor(R.color.account_nickname_dialog_error_msg));
        mDividerIV.setImageResource(R.color.account_nickname_dialog_divider);
        mConfirmBT.setBackground(getResources().getDrawable(R.drawable.account_nickname_dialog_confirm_bg));
        mConfirmBT.setTextColor(getResources().getColorStateList(R.color.account_nickname_dialog_confirm_text_selector));
        updateInputUI(false);

        int expandSize = getResources().getDimensionPixelSize(R.dimen.account_nickname_expend_size);
        if (mClearIV != null && mClearIV.getParent() instanceof View) {
            ExpandTouchAreaHelper.expandTouchArea((View) mClearIV.getParent(), mClearIV, expandSize);
        }
        if (mEditIV != null && mEditIV.getParent() instanceof View) {
            ExpandTouchAreaHelper.expandTouchArea((View) mEditIV.getParent(), mEditIV, expandSize);
        }
    }

    /**
     * The change button, close icon and edit icon share mTouchListener for pressed alpha. The
     * confirm button swaps its text colour on press instead. Both return false so the click
     * listeners still fire.
     */
    private void initClickedUI() {
        mChangeLayout.setOnTouchListener(mTouchListener);
        mCloseIV.setOnTouchListener(mTouchListener);
        mEditIV.setOnTouchListener(mTouchListener);
        mConfirmBT.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    mConfirmBT.setTextColor(getResources().getColor(R.color.account_nickname_dialog_confirm_text_pressed));
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mConfirmBT.setTextColor(getResources().getColorStateList(R.color.account_nickname_dialog_confirm_text_selector));
                }
                return false;
            }
        });
    }

    /**
     * Wires every user action. Tapping the text, label, input frame or edit icon enters edit mode.
     * The root, change and close handlers leave it or close the dialog, and confirm and change
     * start network requests.
     */
    private void initListener() {

        final BoxAccountManager accountManager = (BoxAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        mInputET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View inputET) {
                setInputEditable();
            }
        });
        mInputTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View inputTV) {
                setInputEditable();
            }
        });
        mInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View layout) {
                setInputEditable();
            }
        });

        mEditIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setInputEditable();
            }
        });
        // Logs "cancel" and reports to the listener with dismissByModifySuccess(true), the same
        // call the confirm path makes after a save.
        mCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nickNameGuideDialogUBC(source, "cancel");
                if (NicknameDistributeGuideDialog.this.listener != null) {
                    NicknameDistributeGuideDialog.this.listener.dismissByModifySuccess(true);
                }
                dismissAllowingStateLoss();
            }
        });

        mClearIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires the TextWatcher at once, which hides the error and disables
                // confirm. The explicit calls that follow then force edit-mode layout whatever
                // mEditStatus holds.
                mInputET.setText("");
                updateInputUI(true);
                mConfirmBT.setEnabled(false);
                if (mErrorMsgTV.getVisibility() == View.VISIBLE) {
                    setErrMsgVisible(false);
                }
            }
        });

        mInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Any edit hides a visible server error. Callers that show an error together with new
            // text must call setErrMsgVisible(true) after setText, or this watcher hides it again.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mErrorMsgTV.getVisibility() == View.VISIBLE) {
                    setErrMsgVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // One or more characters enable confirm and copy the text to the display label. An
                // empty field disables confirm, so an empty nickname is never submitted.
                if (s.length() >= 1) {
                    mConfirmBT.setEnabled(true);
                    mInputTV.setText(mInputET.getText());
                } else {
                    mConfirmBT.setEnabled(false);
                }
                // The restyle reads resources through getResources, so it is skipped while isAdded
                // is false, for example when a request callback sets text after the dialog is
                // gone.
                if (isAdded()) {
                    updateInputUI(mEditStatus);
                }
            }
        });

        if (mRootView != null) {
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ends edit mode. An empty field is refilled with mShowNickname. If that is
                    // also "", the field stays empty and updateInputUI shows the hint without the
                    // edit icon.
                    mInputET.setFocusable(false);
                    if (mInputET.getText().length() == 0) {
                        mInputET.setText(mShowNickname);
                    }
                    mInputTV.setText(mInputET.getText());
                    mEditStatus = false;
                    updateInputUI(false);
                    InputMethodManager imm = (InputMethodManager) AppRuntime.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mInputET.getWindowToken(), 0);
                }
            });
        }

        mConfirmBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before anything else, so the logged "confirm" and all later
                // checks use the value present at the tap.
                final String modifiedNickname = mInputET.getText().toString();
                nickNameGuideDialogUBC(source, "confirm");

                if (!accountManager.isLogin()) {
                    UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_login).showToast();
                    return;
                }

                final BoxAccount boxAccount = accountManager.getBoxAccount();

                // A nickname equal to the current one closes the dialog as a success without
                // sending a request.
                if (TextUtils.equals(modifiedNickname, boxAccount.getNickname())) {
                    if (NicknameDistributeGuideDialog.this.listener != null) {
                        NicknameDistributeGuideDialog.this.listener.dismissByModifySuccess(true);
                    }
                    dismissAllowingStateLoss();
                    return;
                }

                // Input that fails StringUtil.isLetterDigitOrChinese shows the rule message and
                // stops before the loading view or any request.
                if (!StringUtil.isLetterDigitOrChinese(modifiedNickname)) {
                    mErrorMsgTV.setText(R.string.user_info_save_nickname_save_rule);
                    setErrMsgVisible(true);
                    return;
                }

                showLoadingView(R.string.account_nickname_dialog_save_loading);

                // The shared account object gets the new nickname before the request. Every error
                // path below sets it back to the nickname the account had before.
                final String previousNickname = boxAccount.getNickname();
                // The account object passed to modifyUserInfo carries the new name. It is set
                // here, before the call.
                boxAccount.setNickname(modifiedNickname);

                accountManager.modifyUserInfo(268435456L, boxAccount, new IAccountRequestListener<BoxAccount>() {

                    @Override
                    public void onSuccess(BoxAccount account) {
                        hideLoadingView();
                        // An error code of 0 closes the dialog only when the returned nickname
                        // equals the submitted one. On a mismatch the loading view is hidden and
                        // the dialog stays open as it is.
                        if (account.getErrorBean().getErrorCode() == 0) {
                            //做合法校验
                            if (TextUtils.equals(modifiedNickname, account.getNickname())) {
                                if (NicknameDistributeGuideDialog.this.listener != null) {
                                    NicknameDistributeGuideDialog.this.listener.dismissByModifySuccess(true);
                                }
                                dismissAllowingStateLoss();
                                UniversalToast.makeText(AppRuntime.getAppContext(), R.string.account_nickname_dialog_edit_success).showHighlightToast();
                            }
                        } else {
                            boxAccount.setNickname(previousNickname);
                            if (!TextUtils.isEmpty(account.getErrorBean().getErrorMsg())) {
                                mErrorMsgTV.setText(account.getErrorBean().getErrorMsg());
                                setErrMsgVisible(true);
                            }

                        }
                    }

                    @Override
                    public void onFailed(BoxAccount.ErrorBean errorBean) {
                        hideLoadingView();
                        boxAccount.setNickname(previousNickname);
                        // Code 1 shows the no-network toast and code 2 the save-failure toast.
                        // Otherwise a suggested replacement nickname from the server fills the
                        // input, and a plain error message is shown under it.
                        if (errorBean.getErrorCode() == 1) {
                            UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_network).showToast();
                        } else if (errorBean.getErrorCode() == 2) {
                            UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_failure).showToast();
                        } else if (!TextUtils.isEmpty(errorBean.getRenickname())) {
                            // setText fires the TextWatcher, which hides the error label, so
                            // setErrMsgVisible(true) has to come after both setText calls.
                            mInputET.setText(errorBean.getRenickname());
                            mInputTV.setText(errorBean.getRenickname());
                            mErrorMsgTV.setText(errorBean.getErrorMsg());
                            setErrMsgVisible(true);
                        } else if (!TextUtils.isEmpty(errorBean.getErrorMsg())) {
                            mErrorMsgTV.setText(errorBean.getErrorMsg());
                            setErrMsgVisible(true);
                        }
                    }
                });
            }
        });

        // Leaves edit mode and hides the keyboard before the request, so the new suggestion shows
        // in the display label rather than the edit field.
        mChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditStatus = false;
                mInputET.setFocusable(false);
                updateInputUI(false);
                InputMethodManager imm = (InputMethodManager) AppRuntime.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mInputET.getWindowToken(), 0);
                nickNameGuideDialogUBC(source, "change");
                showLoadingView(R.string.acocunt_nickname_dialog_change_loading);
                new AccountRecommendRequest().requestRecommendNickname(new IModifyUserInfoListener<BoxAccount>() {
                    @Override
                    public void onSuccess(BoxAccount boxAccount) {
                        hideLoadingView();
                        // Only a zero error code with a non-empty suggestion replaces the text.
                        // Any other success result leaves the input unchanged.
                        if (boxAccount.getErrorBean().getErrorCode() == 0) {
                            String recommendNick = boxAccount.getRecommendNick();
                            if (!TextUtils.isEmpty(recommendNick)) {
                                mInputET.setText(recommendNick);
                                mInputTV.setText(recommendNick);
                            }
                        }
                    }

                    @Override
                    public void onFailure(BoxAccount.ErrorBean errorBean) {
                        hideLoadingView();
                        // Code 1 gets the no-network toast. Any other code shows the server
                        // message, and shows nothing if that message is empty.
                        if (errorBean.getErrorCode() == 1) {
                            UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_network).showToast();
                        } else {
                            String msg = errorBean.getErrorMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                UniversalToast.makeText(AppRuntime.getAppContext(), msg).showToast();
                            }
                        }
                    }

                    @Override
                    public void onBdussExpired(String msg) {
                        hideLoadingView();
                        BoxSapiAccountManager sapiAccountManager = (BoxSapiAccountManager) ServiceManager.getService(BoxSapiAccountManager.SERVICE_REFERENCE);
                        sapiAccountManager.logout(new LogoutParams.Builder().
                                setLogoutSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGOUT,
                                        UserAccountActionItem.UserAccountType.NATIVE,
                                        "recommend_bduss_expired"))
                                .build());
                        dismissAllowingStateLoss();
                        UniversalToast.makeText(AppRuntime.getAppContext(), msg).showToast();
                    }
                });
            }
        });
    }

    /**
     * Does nothing while the activity is finishing or before initView has set dialogLayout. The
     * overlay is created once, centred in the card, and then reused with a new message on each
     * call.
     */
    private void showLoadingView(int resId) {
        if (activity.isFinishing()) {
            return;
        }
        if (null == mLoadingView) {
            if (dialogLayout == null) {
                return;
            }
            mLoadingView = new LoadingView(activity);
            RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            vlp.addRule(RelativeLayout.CENTER_IN_PARENT);

            ViewGroup parent = (ViewGroup) mLoadingView.getParent();
            if (parent != null) {
                parent.removeView(mLoadingView);
            }
            dialogLayout.addView(mLoadingView, vlp);
        }
        mLoadingView.setMsg(resId);
        mLoadingView.show();
    }

    /**
     * Does nothing if the loading view was never created or the activity is finishing.
     */
    public void hideLoadingView() {
        if (activity.isFinishing()) {
            return;
        }
        if (null != mLoadingView) {
            mLoadingView.dismiss();
        }
    }

    /**
     * Pressed views drop to 0.7 alpha and return to 1.0 on release or cancel. Returning false
     * keeps the click listeners working.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // A null view is passed through without any alpha change.
            if (view == null) {
                return false;
            }
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                view.setAlpha(VIEW_CLICK_ALPHA);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                view.setAlpha(VIEW_NORMAL_ALPHA);
            }
            return false;
        }
    };

    /**
     * Each event carries fixed "from" and "page" values plus the caller's source and type. The
     * types sent are "show", "cancel", "confirm" and "change".
     */
    protected void nickNameGuideDialogUBC(String source, String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from", UBC_FROM_VALUE);
        params.put("source", source);
        params.put("page", "newhint1");
        params.put("type", type);
        UBCManager ubc = (UBCManager) ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
        ubc.onEvent(UBC_ID, params);
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Notifies NickNameDialogManager on destroy and drops the root view reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NickNameDialogManager.dismissDialog();
        mRootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NightModeHelper.unsubscribeNightModeChangedEvent(this);
    }

    /**
     * An IllegalStateException from showing is caught and dropped, so the call can return without
     * the dialog appearing and with no error reported.
     */
    @Override
    public void show(final l manager, final String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * The bottom hint and the error label share one place: showing either one hides the other.
     */
    private void setErrMsgVisible(boolean isErrMsgVisible) {
        if (isErrMsgVisible) {
            mBottomTV.setVisibility(View.GONE);
            mErrorMsgTV.setVisibility(View.VISIBLE);
        } else {
            mErrorMsgTV.setVisibility(View.GONE);
            mBottomTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Styles the label by whether the field is empty, then picks visibility by mode. For example,
     * edit mode with "abc" shows the EditText and clear icon and hides the label and edit icon.
     * Display mode with "" shows only the label with the hint and no edit icon.
     */
    private void updateInputUI(boolean isEdit) {
        // The flag is true only for empty text. It selects the hint styling, with the 168 dp
        // width, 14 dip plain text and hint colour.
        boolean isMemberId = mInputET.getText().length() <= 0;
        if (isMemberId) {
            mInputTV.getLayoutParams().width = DeviceUtil.ScreenInfo.dp2px(AppRuntime.getAppContext(), INPUT_EDIT_EMPTY_LENGTH);
            mInputTV.setGravity(Gravity.CENTER_VERTICAL);
            mInputTV.setText(R.string.account_nickname_dialog_edit_hint);
            mInputTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, INPUT_TEXT_HINT_SIZE);
            mInputTV.setTextColor(getResources().getColor(R.color.account_nickname_dialog_edit_hint_color));
            mInputTV.getPaint().setFakeBoldText(false);
        } else {
            mInputTV.getLayoutParams().width = DeviceUtil.ScreenInfo.dp2px(AppRuntime.getAppContext(), INPUT_EDIT_SHORT_LENGTH);
            mInputTV.setGravity(Gravity.CENTER);
            mInputTV.setText(mInputET.getText().toString());
            mInputTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, INPUT_TEXT_SIZE);
            mInputTV.setTextColor(getResources().getColor(R.color.account_nickname_dialog_input_color));
            mInputTV.getPaint().setFakeBoldText(true);
        }

        if (isEdit) {
            mEditIV.setVisibility(View.GONE);
            mInputET.setVisibility(View.VISIBLE);
            // In edit mode an empty field keeps the hint label visible in place of a clear icon,
            // since there is nothing to clear.
            if (isMemberId) {
                mInputTV.setVisibility(View.VISIBLE);
                mClearIV.setVisibility(View.GONE);
            } else {
                mInputTV.setVisibility(View.GONE);
                mClearIV.setVisibility(View.VISIBLE);
            }
        } else {
            mInputET.setVisibility(View.GONE);
            mClearIV.setVisibility(View.GONE);
            mInputTV.setVisibility(View.VISIBLE);
            if (isMemberId) {
                mEditIV.setVisibility(View.GONE);
            } else {
                mEditIV.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * updateInputUI(true) runs first so the EditText is visible before it takes focus. The caret
     * then goes to the end of the existing text, and the keyboard is requested last.
     */
    private void setInputEditable() {
        updateInputUI(true);
        mInputET.setFocusable(true);
        mInputET.setFocusableInTouchMode(true);
        mInputET.requestFocus();
        mInputET.setSelection(mInputET.getText().length());
        mEditStatus = true;
        InputMethodManager imm = (InputMethodManager) AppRuntime.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputET, 0);
    }
}
