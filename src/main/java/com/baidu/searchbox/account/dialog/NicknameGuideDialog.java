package com.baidu.searchbox.account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.baidu.android.app.account.BoxAccountContants;
import com.baidu.android.app.account.BoxSapiAccountManager;
import com.baidu.android.ext.widget.LoadingView;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.INickNameGuideDialogListener;
import com.baidu.searchbox.account.R;

/**
 * Nickname guide after a login: shows the suggested nickname, lets the user edit it, ask for
 * another suggestion, and save it (an empty or invalid nickname is refused with a tip).
 */
public class NicknameGuideDialog extends DialogFragment {
    public String source;
    public INickNameGuideDialogListener listener;
    /** The nickname the dialog started with. */
    public String mShowNickname;
    public boolean mEditStatus;
    public EditText mInputET;
    public TextView mInputTV;
    public TextView mErrorMsgTV;
    public TextView mConfirmBT;
    private View mEditLayout;
    private View mShowLayout;
    private LoadingView mLoadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View root = inflater.inflate(R.layout.account_nickname_guide_dialog_layout, container, false);
        mInputET = root.findViewById(R.id.nickname_input_edit);
        mInputTV = root.findViewById(R.id.nickname_input_text);
        mErrorMsgTV = root.findViewById(R.id.nickname_error_msg);
        mConfirmBT = root.findViewById(R.id.nickname_confirm);
        mEditLayout = root.findViewById(R.id.nickname_edit_layout);
        mShowLayout = root.findViewById(R.id.nickname_show_layout);
        mLoadingView = root.findViewById(R.id.nickname_loading);
        TextView cancel = root.findViewById(R.id.nickname_cancel);
        View change = root.findViewById(R.id.nickname_change);

        if (TextUtils.isEmpty(mShowNickname)) {
            BoxAccountManager manager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
            mShowNickname = manager != null && manager.getBoxAccount() != null ? manager.getBoxAccount().getNickname() : "";
        }
        mInputET.setText(mShowNickname);
        if (TextUtils.isEmpty(mShowNickname)) {
            mInputTV.setText(R.string.account_nickname_dialog_edit_hint);
        } else {
            mInputTV.setText(mShowNickname);
        }
        mConfirmBT.setEnabled(!TextUtils.isEmpty(mShowNickname));

        NicknameGuideDialog$1 touchListener = new NicknameGuideDialog$1(this);
        mConfirmBT.setOnTouchListener(touchListener);
        cancel.setOnTouchListener(touchListener);
        mInputTV.setOnClickListener(new NicknameGuideDialog$2(this));
        mShowLayout.setOnClickListener(new NicknameGuideDialog$3(this));
        root.findViewById(R.id.nickname_edit_icon).setOnClickListener(new NicknameGuideDialog$4(this));
        root.findViewById(R.id.nickname_title).setOnClickListener(new NicknameGuideDialog$5(this));
        cancel.setOnClickListener(new NicknameGuideDialog$6(this));
        root.findViewById(R.id.nickname_clear).setOnClickListener(new NicknameGuideDialog$7(this));
        mInputET.addTextChangedListener(new NicknameGuideDialog$8(this));
        root.findViewById(R.id.nickname_edit_finish).setOnClickListener(new NicknameGuideDialog$9(this));
        mConfirmBT.setOnClickListener(new NicknameGuideDialog$10(this,
                ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE)));
        change.setOnClickListener(new NicknameGuideDialog$11(this));
        updateInputUI(false);
        nickNameGuideDialogUBC(source, "show");
        return root;
    }

    /** Switches the input to editing, with the keyboard up. */
    public void setInputEditable() {
        mEditStatus = true;
        mInputET.setFocusable(true);
        mInputET.setFocusableInTouchMode(true);
        mInputET.requestFocus();
        mInputET.setSelection(mInputET.getText().length());
        updateInputUI(true);
        InputMethodManager imm = (InputMethodManager) mInputET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mInputET, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Editing shows the input field; otherwise the nickname is shown as text. */
    public void updateInputUI(boolean editStatus) {
        mEditLayout.setVisibility(editStatus ? View.VISIBLE : View.GONE);
        mShowLayout.setVisibility(editStatus ? View.GONE : View.VISIBLE);
    }

    public void setErrMsgVisible(boolean visible) {
        mErrorMsgTV.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showLoadingView(int msgResId) {
        mLoadingView.setMsg(msgResId);
        mLoadingView.show();
    }

    public void hideLoadingView() {
        mLoadingView.dismiss();
    }

    public void nickNameGuideDialogUBC(String source, String type) {
        nickNameGuideDialogUBC(source, type, null);
    }

    public void nickNameGuideDialogUBC(String source, String type, String ext) {
        BoxSapiAccountManager.statisticUBCWithId(BoxAccountContants.NICKNAME_DIALOG_UBC_ID, type,
                (source == null ? "" : source) + (ext == null ? "" : ":" + ext));
    }
}
