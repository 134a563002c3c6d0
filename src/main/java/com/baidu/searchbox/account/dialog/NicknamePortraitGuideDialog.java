/*
 * Runs a guide dialog where the user can confirm or edit a nickname and pick a preset portrait,
 * then saves each changed part and closes once both are done. onCreateView binds the views and
 * sets up the gallery with its layout manager and its scroll, selection and layout listeners. It
 * also requests the preset portraits and registers for portrait upload events, which onDestroyView
 * unregisters. saveUesrInfo and upLoadPopularPortrait set isNickNameSavedSucess and
 * isPortraitUploadedSucess when no request is needed; otherwise they hand the request a result
 * listener. dismissDialogWhenSucess closes the dialog only when the flags it needs are set, and
 * onDismiss tells mDialogCallback whether either flag was set.
 */
package com.baidu.searchbox.account.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.android.app.account.BoxAccountContants;
import com.baidu.android.app.account.BoxSapiAccountManager;
import com.baidu.android.ext.widget.LoadingView;
import com.baidu.android.util.concurrent.UiThreadUtil;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.event.UploadPortraitSuccessEvent;
import com.baidu.searchbox.account.manager.BoxPortraitManager;
import com.baidu.searchbox.account.util.NickNameUtils;
import com.baidu.searchbox.bdeventbus.BdEventBus;

import java.util.LinkedList;

/**
 * Guide after a share login: a gallery of preset portraits to pick from (the first entry opens the
 * portrait screen) and, for TYPE_INPUT_PORTRAIT, the nickname to confirm or edit. Confirm saves
 * what changed; the dialog closes once every part is saved.
 */
public class NicknamePortraitGuideDialog extends DialogFragment {

    /** What the dialog offers: nickname and portrait, or the portrait alone. */
    public enum DialogType {
        TYPE_INPUT_PORTRAIT,
        TYPE_PORTRAIT
    }

    /** Hears the saves and the closing of the dialog. */
    public interface DialogCallback {
        void onNicknameModifyResult(boolean success);

        void onPortraitModifyResult(boolean success);

        void onDismiss(boolean modified);
    }

    /**
     * Wait passed to UiThreadUtil.runOnUiThread by updateGalleryPortraitsViewDelay.
     */
    private static final long UPDATE_GALLERY_DELAY = 300;

    /**
     * Must be set before the view is created, since onCreateView builds or hides the nickname area
     * from it; dismissDialogWhenSucess reads it again to decide whether a nickname save is needed.
     */
    public DialogType mDialogType = DialogType.TYPE_INPUT_PORTRAIT;
    /**
     * Statistics source put in front of every staisticUbc value; null becomes an empty string.
     */
    public String source;
    public DialogCallback mDialogCallback;
    /**
     * Nickname the dialog opens with; a caller may set it before the view is created.
     */
    public String mShowNickname;
    public boolean mEditStatus;
    public EditText mInputEditView;
    public TextView mInputTextView;
    public TextView mErrorMsgView;
    public TextView mConfirmButton;
    public RecyclerView mGalleryPortraitsView;
    public GalleryPortraitsAdapter mGalleryPortraitsAdapter;
    /**
     * Gallery entries: index 0 is the camera entry, so presets start at 1, which is also where
     * updateGalleryPortraitsView inserts a new portrait.
     */
    public LinkedList<SapiPortraitInfo> mSapiPortraitList;
    public int mLastScrollState;
    /**
     * Index into mSapiPortraitList of the selected entry; upLoadPopularPortrait treats 0 and any
     * out-of-range value as nothing to upload.
     */
    public int mCurSelectedPosition;
    /**
     * Gallery translationX right after inflation; startEnterAnimation animates back to it.
     */
    public float mInitialTranslationX;
    /**
     * These two flags gate dismissDialogWhenSucess, and either one makes onDismiss report a
     * modification.
     */
    public boolean isNickNameSavedSucess;
    public boolean isPortraitUploadedSucess;
    public boolean isScrollToUserPortrait;
    private View mEditLayout;
    private View mShowLayout;
    private LoadingView mLoadingView;
    private GalleryLayoutManager mGalleryLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog; the title feature must
        // be requested before the window gets its content.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View root = inflater.inflate(R.layout.account_nickname_portrait_guide_dialog_layout, container, false);
        mInputEditView = root.findViewById(R.id.nickname_input_edit);
        mInputTextView = root.findViewById(R.id.nickname_input_text);
        mErrorMsgView = root.findViewById(R.id.nickname_error_msg);
        mConfirmButton = root.findViewById(R.id.nickname_confirm);
        mEditLayout = root.findViewById(R.id.nickname_edit_layout);
        mShowLayout = root.findViewById(R.id.nickname_show_layout);
        mLoadingView = root.findViewById(R.id.nickname_loading);
        mGalleryPortraitsView = root.findViewById(R.id.portrait_gallery);
        TextView cancel = root.findViewById(R.id.nickname_cancel);

        // One touch listener instance serves both the confirm and cancel buttons.
        NicknamePortraitGuideDialog$1 touchListener = new NicknamePortraitGuideDialog$1(this);
        mConfirmButton.setOnTouchListener(touchListener);
        cancel.setOnTouchListener(touchListener);
        root.setOnClickListener(new NicknamePortraitGuideDialog$2(this));
        cancel.setOnClickListener(new NicknamePortraitGuideDialog$3(this));
        mConfirmButton.setOnClickListener(new NicknamePortraitGuideDialog$4(this));

        mGalleryPortraitsAdapter = new GalleryPortraitsAdapter(getContext());
        mGalleryPortraitsAdapter.setOnItemClickListener(new NicknamePortraitGuideDialog$7(this));
        mGalleryLayoutManager = new GalleryLayoutManager(getContext());
        mGalleryLayoutManager.attach(mGalleryPortraitsView, 0);
        mGalleryLayoutManager.setOnItemSelectedListener(new NicknamePortraitGuideDialog$6(this));
        mGalleryPortraitsView.setAdapter(mGalleryPortraitsAdapter);
        mGalleryPortraitsView.addOnScrollListener(new NicknamePortraitGuideDialog$5(this));
        // Read right after inflation, before any animation moves the gallery.
        mInitialTranslationX = mGalleryPortraitsView.getTranslationX();
        mGalleryPortraitsView.getViewTreeObserver().addOnGlobalLayoutListener(new NicknamePortraitGuideDialog$9(this));
        // The preset list arrives asynchronously through this listener, so mSapiPortraitList may
        // still be null while the user acts; the upload and gallery methods check for that.
        BoxPortraitManager.getInstance().getPopularPortraitsFromPass(new NicknamePortraitGuideDialog$8(this));

        if (mDialogType == DialogType.TYPE_INPUT_PORTRAIT) {
            // An empty nickname falls back to the signed-in account's nickname, or to "" when
            // there is no account.
            if (TextUtils.isEmpty(mShowNickname)) {
                BoxAccount account = boxAccountManager().getBoxAccount();
                mShowNickname = account != null ? account.getNickname() : "";
            }
            setText(mInputEditView, mShowNickname);
            setText(mInputTextView, mShowNickname);
            mInputTextView.setOnClickListener(new NicknamePortraitGuideDialog$11(this));
            mShowLayout.setOnClickListener(new NicknamePortraitGuideDialog$12(this));
            root.findViewById(R.id.nickname_edit_icon).setOnClickListener(new NicknamePortraitGuideDialog$13(this));
            mInputEditView.addTextChangedListener(new NicknamePortraitGuideDialog$14(this));
            root.findViewById(R.id.nickname_clear).setOnClickListener(new NicknamePortraitGuideDialog$15(this));
            root.findViewById(R.id.nickname_change).setOnClickListener(new NicknamePortraitGuideDialog$16(this));
            // The edit-finish button gets a handler of the same class as the root view's click
            // handler.
            root.findViewById(R.id.nickname_edit_finish).setOnClickListener(new NicknamePortraitGuideDialog$2(this));
            // Starts in show mode, with the edit layout hidden and the read-only text visible.
            updateInputUI(false);
        } else {
            root.findViewById(R.id.nickname_area).setVisibility(View.GONE);
            // With no nickname to save, confirm starts disabled.
            mConfirmButton.setEnabled(false);
        }
        // The registration is tied to this fragment instance and undone in onDestroyView.
        BdEventBus.Companion.getDefault().register(this, UploadPortraitSuccessEvent.class, new NicknamePortraitGuideDialog$18(this));
        staisticUbc("show");
        return root;
    }

    @Override
    public void onDestroyView() {
        // Unregistering keeps the bus from holding this fragment or delivering upload events once
        // its views are gone.
        BdEventBus.Companion.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Looked up again through ServiceManager on each call.
     */
    private static BoxAccountManager boxAccountManager() {
        return ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
    }

    public void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * The steps run in order: the field must be focusable before requestFocus can take, and
     * focused before the keyboard is asked to show for it. The cursor is placed at the end of the
     * current text.
     */
    public void setInputEditable() {
        mEditStatus = true;
        mInputEditView.setFocusable(true);
        mInputEditView.setFocusableInTouchMode(true);
        mInputEditView.requestFocus();
        mInputEditView.setSelection(mInputEditView.getText().length());
        updateInputUI(true);
        // getSystemService may return null, hence the check.
        InputMethodManager imm = (InputMethodManager) mInputEditView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mInputEditView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The two layouts are always opposite, so exactly one is visible.
     */
    public void updateInputUI(boolean editStatus) {
        mEditLayout.setVisibility(editStatus ? View.VISIBLE : View.GONE);
        mShowLayout.setVisibility(editStatus ? View.GONE : View.VISIBLE);
    }

    public void setErrMsgVisible(boolean visible) {
        mErrorMsgView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showLoadingView(int msgResId) {
        mLoadingView.setMsg(msgResId);
        mLoadingView.show();
    }

    public void hideLoadingView() {
        mLoadingView.dismiss();
    }

    /** Saves the nickname when it changed; an unchanged one counts as saved. */
    public void saveUesrInfo() {
        // The checks run in order (signed in, unchanged, then the nickname rules). The first one
        // that stops either shows its message or sets the flag, and returns without calling
        // dismissDialogWhenSucess.
        String nickname = mInputEditView.getText().toString();
        BoxAccountManager manager = boxAccountManager();
        if (!manager.isLogin()) {
            setText(mErrorMsgView, getString(R.string.user_info_save_no_login));
            setErrMsgVisible(true);
            return;
        }
        BoxAccount boxAccount = manager.getBoxAccount();
        if (TextUtils.equals(nickname, boxAccount.getNickname())) {
            isNickNameSavedSucess = true;
            return;
        }
        // A non-empty tip from NickNameUtils means the nickname breaks a rule, and the tip itself
        // is what the user sees.
        String tips = NickNameUtils.getNickNameCheckTips(nickname);
        if (!TextUtils.isEmpty(tips)) {
            setText(mErrorMsgView, tips);
            setErrMsgVisible(true);
            return;
        }
        showLoadingView(R.string.account_nickname_dialog_save_loading);
        // Captured before setNickname overwrites it on boxAccount; the result listener receives
        // the new nickname, the account and this old value.
        String previousNickname = boxAccount.getNickname();
        boxAccount.setNickname(nickname);
        manager.modifyUserInfo(268435456L, boxAccount, new NicknamePortraitGuideDialog$17(this, nickname, boxAccount, previousNickname));
    }

    /** Sets the portrait picked in the gallery; the first entry (the camera) changes nothing. */
    public void upLoadPopularPortrait(boolean isShowLoading) {
        // Example: with a list of 6, positions 1 to 5 upload, while position 0, position 6 or a
        // list not yet loaded marks the portrait done and tries to close.
        if (mSapiPortraitList == null || mCurSelectedPosition <= 0 || mCurSelectedPosition >= mSapiPortraitList.size()) {
            isPortraitUploadedSucess = true;
            dismissDialogWhenSucess();
            return;
        }
        SapiPortraitInfo selected = mSapiPortraitList.get(mCurSelectedPosition);
        // isShowLoading also goes to the result listener, together with the chosen portrait.
        if (isShowLoading) {
            showLoadingView(R.string.sbaccount_setting_portrait);
        }
        BoxPortraitManager.getInstance().uploadPopularPortrait(selected, false,
                new NicknamePortraitGuideDialog$19(this, isShowLoading, selected));
    }

    /** Closes the dialog once all it offers is saved. */
    public void dismissDialogWhenSucess() {
        // TYPE_PORTRAIT has no nickname to save, so only the portrait flag counts there.
        boolean nicknameDone = mDialogType != DialogType.TYPE_INPUT_PORTRAIT || isNickNameSavedSucess;
        // isAdded keeps a late result from dismissing a fragment that is no longer attached, and
        // dismissAllowingStateLoss lets it close after the state was saved.
        if (nicknameDone && isPortraitUploadedSucess && isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDialogCallback != null) {
            // modified is true if either flag is set, including when saveUesrInfo found the
            // nickname unchanged or upLoadPopularPortrait had nothing to upload.
            mDialogCallback.onDismiss(isNickNameSavedSucess || isPortraitUploadedSucess);
        }
    }

    /** Puts the user's new portrait first in the gallery (after the camera entry). */
    public void updateGalleryPortraitsView(String url) {
        // Does nothing until both the preset list and the adapter exist.
        if (mSapiPortraitList == null || mGalleryPortraitsAdapter == null) {
            return;
        }
        SapiPortraitInfo portrait = new SapiPortraitInfo();
        portrait.url = url;
        // Inserting at index 1 needs at least the camera entry at 0; the new portrait then comes
        // before all presets.
        mSapiPortraitList.add(1, portrait);
        mGalleryPortraitsAdapter.setPortraitList(mSapiPortraitList);
        isScrollToUserPortrait = true;
        mGalleryPortraitsView.smoothScrollToPosition(1);
    }

    public void updateGalleryPortraitsViewDelay(String url) {
        UiThreadUtil.runOnUiThread(new NicknamePortraitGuideDialog$20(this, url), UPDATE_GALLERY_DELAY);
    }

    public void smoothScrollToInitialPosition() {
        // Position 1 is the first preset, so the list needs more than the camera entry; with a
        // size of 1 nothing scrolls.
        if (mGalleryPortraitsView != null && mSapiPortraitList != null && mSapiPortraitList.size() > 1) {
            mGalleryPortraitsView.smoothScrollToPosition(1);
        }
    }

    /** The gallery slides in from the right, then settles on the first preset. */
    public void startEnterAnimation(RecyclerView recyclerView) {
        // Runs from the gallery's current translationX to the value saved in onCreateView.
        ObjectAnimator animator = ObjectAnimator.ofFloat(recyclerView, "translationX",
                recyclerView.getTranslationX(), mInitialTranslationX);
        animator.setDuration(400);
        animator.addListener(new NicknamePortraitGuideDialog$10(this, recyclerView));
        animator.start();
    }

    public void staisticUbc(String type) {
        staisticUbc(type, null);
    }

    public void staisticUbc(String type, String ext) {
        // The value is source, followed by ":" and ext when ext is given. Source "login" with ext
        // "ok" gives "login:ok", a null source with ext "ok" gives ":ok", and both null give "".
        BoxSapiAccountManager.statisticUBCWithId(BoxAccountContants.NICKNAME_DIALOG_UBC_ID, type,
                (source == null ? "" : source) + (ext == null ? "" : ":" + ext));
    }
}
