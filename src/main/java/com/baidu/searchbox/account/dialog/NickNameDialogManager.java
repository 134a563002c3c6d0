/*
 * Shows a nickname guide dialog only when the account manager returns guide info. Both show
 * methods pass a pop type and a builder lambda to requestGuideInfo, which checks the activity and
 * the login, fetches the info and, on success, runs the lambda, stores the show time in seconds
 * and reports success to the listener. The portrait dialog is also kept in a static field so
 * dismissDialog can close it. updateNickModifyDurationAndTimes keeps a separate change count in
 * preferences.
 */
package com.baidu.searchbox.account.dialog;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.android.app.account.BoxAccountContants;
import com.baidu.android.app.account.BoxAccountPreference;
import com.baidu.android.app.account.BoxSapiAccountManager;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IGetBoxAccountListener;
import com.baidu.searchbox.account.INickNameGuideDialogListener;
import com.baidu.searchbox.account.data.BoxAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the nickname guide dialogs: after a login (nickname only) and after a share login
 * (nickname and portrait, or portrait only), each when the server says the account should be
 * offered one. The listener hears whether a dialog showed and how it ended.
 */
public class NickNameDialogManager {
    /** The dialog could not be shown: no login, no activity or the server offers none. */
    public static final int ERROR_CODE_NOT_SHOWN = -1;
    private static final String TAG_NICKNAME = "nickname_guide_dialog";
    private static final String TAG_PORTRAIT = "nickname_portrait_guide_dialog";

    /**
     * The portrait guide now showing, or null; set just before show and cleared in onDismiss or
     * dismissDialog.
     */
    private static NicknamePortraitGuideDialog sPortraitDialog;

    public static void showNicknameDialogForLogin(Activity activity, String source) {
        // Passes a null listener, so the outcome is not reported.
        showNicknameDialogForLogin(activity, source, null);
    }

    public static void showNicknameDialogForLogin(final Activity activity, final String source,
            final INickNameGuideDialogListener listener) {
        // Uses the RECO pop type; the dialog opens with the nickname the returned account
        // recommends.
        requestGuideInfo(activity, BoxAccountContants.ACCOUNT_POP_TYPE_RECO, listener, boxAccount -> {
            NicknameGuideDialog dialog = new NicknameGuideDialog();
            dialog.source = source;
            dialog.listener = listener;
            dialog.mShowNickname = boxAccount.getRecommendNick();
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), TAG_NICKNAME);
        });
    }

    public static void showShareLoginDialog(Activity activity, String source, INickNameGuideDialogListener listener) {
        showShareLoginDialog(activity, NicknamePortraitGuideDialog.DialogType.TYPE_INPUT_PORTRAIT.ordinal(), source, listener);
    }

    /** dialogType: the ordinal of NicknamePortraitGuideDialog.DialogType. */
    public static void showShareLoginDialog(final Activity activity, final int dialogType, final String source,
            final INickNameGuideDialogListener listener) {
        requestGuideInfo(activity, BoxAccountContants.ACCOUNT_POP_TYPE_DISTRI, listener, boxAccount -> {
            NicknamePortraitGuideDialog.DialogType[] types = NicknamePortraitGuideDialog.DialogType.values();
            NicknamePortraitGuideDialog dialog = new NicknamePortraitGuideDialog();
            // An ordinal outside the enum, for example -1 or any value not below types.length,
            // selects TYPE_INPUT_PORTRAIT instead of indexing past the array.
            dialog.mDialogType = dialogType >= 0 && dialogType < types.length ? types[dialogType]
                    : NicknamePortraitGuideDialog.DialogType.TYPE_INPUT_PORTRAIT;
            dialog.source = source;
            dialog.mShowNickname = boxAccount.getRecommendNick();
            // The modify-result methods are empty, so the listener hears only how the dialog
            // ended, through onDismiss.
            dialog.mDialogCallback = new NicknamePortraitGuideDialog.DialogCallback() {
                @Override
                public void onNicknameModifyResult(boolean success) {
                }

                @Override
                public void onPortraitModifyResult(boolean success) {
                }

                @Override
                public void onDismiss(boolean modified) {
                    // The static is cleared only while it still points to this dialog, so a newer
                    // portrait dialog shown in the meantime stays reachable by dismissDialog.
                    if (sPortraitDialog == dialog) {
                        sPortraitDialog = null;
                    }
                    if (listener != null) {
                        listener.dismissByModifySuccess(modified);
                    }
                }
            };
            sPortraitDialog = dialog;
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), TAG_PORTRAIT);
        });
    }

    private interface OnGuideInfo {
        void show(BoxAccount boxAccount);
    }

    /** Asks the server whether to offer a guide; shows it, or tells the listener why not. */
    private static void requestGuideInfo(final Activity activity, String popType,
            final INickNameGuideDialogListener listener, final OnGuideInfo onGuideInfo) {
        BoxAccountManager manager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        // This check backs the FragmentActivity cast in each show lambda, since a lambda runs only
        // after it passes. A null manager also fails the instanceof test and is reported like a
        // missing login.
        if (!(activity instanceof FragmentActivity) || !(manager instanceof BoxSapiAccountManager) || !manager.isLogin()) {
            if (listener != null) {
                listener.isShowSuccess(false, ERROR_CODE_NOT_SHOWN);
            }
            return;
        }
        ((BoxSapiAccountManager) manager).getNicknameGuideInfo(popType, new IGetBoxAccountListener() {
            @Override
            public void onSuccess(BoxAccount boxAccount) {
                // The answer may come after the activity began finishing or saved its state;
                // showing a DialogFragment then would throw, so it reports not shown instead.
                if (activity.isFinishing()
                        || ((FragmentActivity) activity).getSupportFragmentManager().isStateSaved()) {
                    if (listener != null) {
                        listener.isShowSuccess(false, ERROR_CODE_NOT_SHOWN);
                    }
                    return;
                }
                // The show time is written in seconds only after show returns, and only then does
                // the listener hear success with code 0.
                onGuideInfo.show(boxAccount);
                BoxAccountPreference.setAccountLongPreference(BoxAccountContants.ACCOUNT_NICKDIALOG_LAST_TIME,
                        System.currentTimeMillis() / 1000);
                if (listener != null) {
                    listener.isShowSuccess(true, 0);
                }
            }

            @Override
            public void onFailed(int errorCode) {
                if (listener != null) {
                    listener.isShowSuccess(false, errorCode);
                }
            }
        });
    }

    /** Closes the nickname and portrait guide, if one is showing. */
    public static void dismissDialog() {
        if (sPortraitDialog != null) {
            // Allowing state loss lets this close the dialog even after the host saved its state.
            sPortraitDialog.dismissAllowingStateLoss();
            sPortraitDialog = null;
        }
    }

    /** The statistics extra: {"key": value}. */
    public static String getExt(String key, String value) {
        JSONObject ext = new JSONObject();
        try {
            ext.put(key, value);
        } catch (JSONException e) {
            // An empty string comes back if put rejects the key.
            return "";
        }
        return ext.toString();
    }

    /**
     * Counts a nickname change: within a day from the first change the count goes up, after that a
     * new day starts with this change.
     */
    public static void updateNickModifyDurationAndTimes() {
        // Times are in seconds, the same unit as the last-dialog time stored in requestGuideInfo.
        long now = System.currentTimeMillis() / 1000;
        long start = BoxAccountPreference.getAccountLongPreference(BoxAccountContants.NICKNAME_MODIFY_DURATION_START_TIME, 0L);
        int times = BoxAccountPreference.getAccountIntPreference(BoxAccountContants.NICKNAME_MODIFY_TIMES, 0);
        // A start of 0 means no window yet. With a window length D and start 1000, a change at
        // 1000+D-1 keeps counting (2 becomes 3), while one at 1000+D or later restarts the window
        // at now and stores 1.
        if (start == 0 || now - start >= BoxAccountContants.DEFAULT_NICKNAME_MODIFY_DURATION) {
            BoxAccountPreference.setAccountLongPreference(BoxAccountContants.NICKNAME_MODIFY_DURATION_START_TIME, now);
            times = 0;
        }
        BoxAccountPreference.setAccountIntPreference(BoxAccountContants.NICKNAME_MODIFY_TIMES, times + 1);
    }
}
