/*
 * Hosts nickname dialogs chosen from the launching Intent and turns their callbacks into an
 * activity result. A source of "login" picks the login nickname dialog; otherwise a missing dialog
 * type picks the untyped share-login dialog, and any other type is passed on. mListener is given
 * to every dialog and finishes the activity with RESULT_OK, carrying either the modify outcome or
 * a failed show with its error code.
 */
package com.baidu.searchbox.account.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.account.INickNameGuideDialogListener;
import com.baidu.searchbox.appframework.BaseActivity;

/**
 * 修改昵称弹窗和提示弹窗的容器
 */
public class NickNameDialogActivity extends BaseActivity {
    public static final String KEY_DIALOG_TYPE = "dialog_type";
    public static final String KEY_SOURCE = "source";
    public static final String IS_MODIFY_SUCCESS = "isModifySuccess";
    public static final String IS_SHOW_SUCCESS = "isShowSuccess";
    public static final String ERROR_CODE = "errorCode";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String source = intent.getStringExtra(KEY_SOURCE);
        // -1 marks an absent dialog type extra.
        int dialogType = intent.getIntExtra(KEY_DIALOG_TYPE,-1);
        // Source is checked first, so a "login" source ignores any dialog type; TextUtils.equals
        // also accepts a null source.
        if(TextUtils.equals(source,"login")){
            NickNameDialogManager.showNicknameDialogForLogin(this, source,mListener);
        } else if(dialogType==-1){
            NickNameDialogManager.showShareLoginDialog(this,source,mListener);
        }else{
            NickNameDialogManager.showShareLoginDialog(this,dialogType,source,mListener);
        }
    }

    /**
     * The field initializer runs before onCreate, so the listener already exists when it is handed
     * to a dialog.
     */
    public INickNameGuideDialogListener mListener = new INickNameGuideDialogListener() {
        @Override
        public void dismissByModifySuccess(boolean success) {
            Intent intent = new Intent();
            intent.putExtra(IS_MODIFY_SUCCESS, success);
            // RESULT_OK is set even when success is false, so callers must read IS_MODIFY_SUCCESS
            // to learn the outcome.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void isShowSuccess(boolean isShowSuccess, int errorCode) {
            // A successful show leaves the activity open; its result comes later through
            // dismissByModifySuccess.
            if (!isShowSuccess){
                Intent intent = new Intent();
                intent.putExtra(IS_SHOW_SUCCESS, isShowSuccess);
                intent.putExtra(ERROR_CODE, errorCode);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

}
