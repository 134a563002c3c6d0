package com.baidu.searchbox.account;

/** Hears what became of a nickname guide dialog. */
public interface INickNameGuideDialogListener {
    void dismissByModifySuccess(boolean success);
    void isShowSuccess(boolean isShowSuccess, int errorCode);
}
