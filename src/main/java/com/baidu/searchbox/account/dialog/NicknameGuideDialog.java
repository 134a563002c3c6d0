/*
 * Shows the nickname guide as a dialog fragment. The user can edit the suggested nickname, fetch
 * another suggestion from the server and save it through the account service, and each step is
 * logged as a statistics event. onCreateView wires every view to a small static listener class
 * that holds the dialog and reaches into its public views and fields, so those fields are state
 * shared by all the listeners. The input switches between a read-only text and an edit field
 * through mEditStatus and updateInputUI, and the text watcher keeps the confirm button and the
 * read-only text in step with the edit field. Saving runs from ConfirmClickListener through
 * modifyUserInfo to SaveNicknameListener, and a suggestion runs from ChangeClickListener through
 * AccountRecommendRequest to RecommendNicknameListener.
 */
package com.baidu.searchbox.account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.baidu.android.ext.widget.toast.UniversalToast;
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
import com.baidu.searchbox.account.userinfo.activity.AccountNickNameActivity;
import com.baidu.searchbox.account.util.NickNameUtils;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Nickname guide after a login: shows the suggested nickname, lets the user edit it, ask for
 * another suggestion, and save it (an empty or invalid nickname is refused with a tip).
 */
public class NicknameGuideDialog extends DialogFragment {
    /**
     * Statistics source sent as the prefix of every event this dialog logs; null is logged as an
     * empty prefix.
     */
    public String source;
    /**
     * Told when the dialog closes after a save, an unchanged confirm or a cancel; every caller
     * checks it for null first, so leaving it unset is allowed.
     */
    public INickNameGuideDialogListener listener;
    /** The nickname the dialog started with. */
    public String mShowNickname;
    /**
     * True while the edit field is shown. The text watcher reads it after each text change to pick
     * the layout, so setting it to false before changing the text keeps the read-only layout
     * visible.
     */
    public boolean mEditStatus;
    public EditText mInputET;
    public TextView mInputTV;
    /**
     * Error line under the input. Any text change hides it through the watcher, so code that sets
     * new text and then an error must show the error after setting the text.
     */
    public TextView mErrorMsgTV;
    /**
     * Enabled only while the edit field holds at least one character; the watcher, the clear
     * button and onCreateView set it.
     */
    public TextView mConfirmBT;
    private View mEditLayout;
    private View mShowLayout;
    private LoadingView mLoadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog can be null when the fragment is not hosted as a dialog, hence the check; the
        // no-title feature has to be requested before the dialog's content is set.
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

        // When the caller gave no nickname, it is read from the signed-in account. A missing
        // service or account leaves it empty, so the read-only text shows the edit hint and
        // confirm starts disabled.
        if (TextUtils.isEmpty(mShowNickname)) {
            BoxAccountManager manager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
            mShowNickname = manager != null && manager.getBoxAccount() != null ? manager.getBoxAccount().getNickname() : "";
        }
        // This setText runs before the text watcher is added below, so it logs no "edit" event and
        // does not touch the confirm button; the button state is set by hand a few lines later.
        mInputET.setText(mShowNickname);
        if (TextUtils.isEmpty(mShowNickname)) {
            mInputTV.setText(R.string.account_nickname_dialog_edit_hint);
        } else {
            mInputTV.setText(mShowNickname);
        }
        mConfirmBT.setEnabled(!TextUtils.isEmpty(mShowNickname));

        // One instance is shared by confirm and cancel. It only changes opacity and returns false,
        // so both buttons' click listeners still run.
        PressFeedbackTouchListener touchListener = new PressFeedbackTouchListener(this);
        mConfirmBT.setOnTouchListener(touchListener);
        cancel.setOnTouchListener(touchListener);
        mInputTV.setOnClickListener(new InputTextClickListener(this));
        mShowLayout.setOnClickListener(new ShowLayoutClickListener(this));
        root.findViewById(R.id.nickname_edit_icon).setOnClickListener(new EditIconClickListener(this));
        root.findViewById(R.id.nickname_title).setOnClickListener(new TitleClickListener(this));
        cancel.setOnClickListener(new CancelClickListener(this));
        root.findViewById(R.id.nickname_clear).setOnClickListener(new ClearClickListener(this));
        // From here on, every change to the input goes through the watcher, including the setText
        // calls made by the clear, finish, suggestion and failed-save paths.
        mInputET.addTextChangedListener(new NicknameTextWatcher(this));
        root.findViewById(R.id.nickname_edit_finish).setOnClickListener(new EditFinishClickListener(this));
        // The account service is looked up once here and kept by the listener for every later
        // confirm.
        mConfirmBT.setOnClickListener(new ConfirmClickListener(this,
                ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE)));
        change.setOnClickListener(new ChangeClickListener(this));
        // The dialog opens on the read-only layout; mEditStatus stays false until setInputEditable
        // runs.
        updateInputUI(false);
        // Logged on every view creation, so a recreated view logs "show" again.
        nickNameGuideDialogUBC(source, "show");
        return root;
    }

    /** Switches the input to editing, with the keyboard up. */
    public void setInputEditable() {
        // Set before updateInputUI so that later text changes keep the edit layout.
        mEditStatus = true;
        mInputET.setFocusable(true);
        mInputET.setFocusableInTouchMode(true);
        mInputET.requestFocus();
        // Puts the cursor after the last character so typing appends; for "Tom" the cursor goes to
        // position 3.
        mInputET.setSelection(mInputET.getText().length());
        updateInputUI(true);
        // getSystemService may return null, hence the check; SHOW_IMPLICIT asks for the keyboard
        // without forcing it open.
        InputMethodManager imm = (InputMethodManager) mInputET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mInputET, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Editing shows the input field; otherwise the nickname is shown as text. */
    public void updateInputUI(boolean editStatus) {
        // The two layouts are always set to opposite visibilities, so exactly one of them is
        // shown.
        mEditLayout.setVisibility(editStatus ? View.VISIBLE : View.GONE);
        mShowLayout.setVisibility(editStatus ? View.GONE : View.VISIBLE);
    }

    public void setErrMsgVisible(boolean visible) {
        mErrorMsgTV.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The message is set before showing; the save path pairs this with hideLoadingView in both of
     * its outcomes.
     */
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

    /**
     * The event value is the source, then ":" and ext when ext is given, with a null source read
     * as empty. Source "home" with ext "e" gives "home:e", a null ext gives "home", and a null
     * source with ext "e" gives ":e".
     */
    public void nickNameGuideDialogUBC(String source, String type, String ext) {
        BoxSapiAccountManager.statisticUBCWithId(BoxAccountContants.NICKNAME_DIALOG_UBC_ID, type,
                (source == null ? "" : source) + (ext == null ? "" : ":" + ext));
    }

    /**
     * Dims a pressed view to 70% opacity and restores full opacity when the press ends or is
     * cancelled.
     */
    public static class PressFeedbackTouchListener implements View.OnTouchListener {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public NicknameGuideDialog guideDialog;

        public PressFeedbackTouchListener(NicknameGuideDialog nicknameGuideDialog) {
            // When a static Interceptable is set, it is told about construction first. If the
            // returned flag has its lowest bit set, the Interceptable runs the constructor body
            // and this constructor returns without assigning guideDialog; every listener
            // constructor below follows the same steps.
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                Object[] objArr = {nicknameGuideDialog};
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = objArr;
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    i &= 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.guideDialog = nicknameGuideDialog;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // A non-null result from the Interceptable replaces this method's own answer.
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult invokeLL = interceptable.invokeLL(1048576, this, view, motionEvent);
                if (invokeLL != null) {
                    return invokeLL.booleanValue;
                }
            }
            // With no view there is nothing to dim, and the event is left unconsumed.
            if (view == null) {
                return false;
            }
            int action = motionEvent.getAction();
            // Any other action leaves the alpha as it is.
            if (action == MotionEvent.ACTION_DOWN) {
                view.setAlpha(0.7F);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                view.setAlpha(1.0F);
            }
            // Returning false leaves the touch unconsumed, so the view's click listener still
            // fires when the finger lifts.
            return false;
        }
    }

    /**
     * One of the views whose click switches the nickname input to edit mode. InputTextClickListener
     * through TitleClickListener behave the same way.
     */
    public static class InputTextClickListener implements View.OnClickListener {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public NicknameGuideDialog guideDialog;

        public InputTextClickListener(NicknameGuideDialog nicknameGuideDialog) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                Object[] objArr = {nicknameGuideDialog};
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = objArr;
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    i &= 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.guideDialog = nicknameGuideDialog;
        }

        @Override
        public void onClick(View view) {
            Interceptable interceptable = $ic;
            // The body runs only when no Interceptable is set or when the Interceptable returns
            // null. Every handler below uses the same guard.
            if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                this.guideDialog.setInputEditable();
            }
        }
    }

    /**
     * Another tap target that switches the nickname input to edit mode, with the same behavior as
     * InputTextClickListener, EditIconClickListener and TitleClickListener.
     */
    public static class ShowLayoutClickListener implements View.OnClickListener {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public NicknameGuideDialog guideDialog;

        public ShowLayoutClickListener(NicknameGuideDialog nicknameGuideDialog) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                Object[] objArr = {nicknameGuideDialog};
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = objArr;
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    i &= 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.guideDialog = nicknameGuideDialog;
        }

        @Override
        public void onClick(View view) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                // This delegates entirely to setInputEditable, so this click and the others in
                // InputTextClickListener through TitleClickListener always do the same thing.
                this.guideDialog.setInputEditable();
            }
        }
    }

    /**
     * A further tap target for entering edit mode. Its behavior is identical to InputTextClickListener,
     * ShowLayoutClickListener and TitleClickListener.
     */
    public static class EditIconClickListener implements View.OnClickListener {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public NicknameGuideDialog guideDialog;

        public EditIconClickListener(NicknameGuideDialog nicknameGuideDialog) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                Object[] objArr = {nicknameGuideDialog};
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = objArr;
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    i &= 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.guideDialog = nicknameGuideDialog;
        }

        @Override
        public void onClick(View view) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                this.guideDialog.setInputEditable();
            }
        }
    }

    /**
     * The title is the fourth tap target that enters edit mode.
     */
    public static class TitleClickListener implements View.OnClickListener {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public NicknameGuideDialog guideDialog;

        public TitleClickListener(NicknameGuideDialog nicknameGuideDialog) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                Object[] objArr = {nicknameGuideDialog};
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = objArr;
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    i &= 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.guideDialog = nicknameGuideDialog;
        }

        @Override
        public void onClick(View view) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                // The same single call as in InputTextClickListener through EditIconClickListener, so a
                // change to edit-mode behavior belongs in setInputEditable.
                this.guideDialog.setInputEditable();
            }
        }
    }

    /**
     * Closes the dialog from the cancel button after logging "cancel". The listener hears
     * dismissByModifySuccess(true), the same call a successful save makes.
     */
    public static class CancelClickListener implements View.OnClickListener {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public NicknameGuideDialog guideDialog;

        public CancelClickListener(NicknameGuideDialog nicknameGuideDialog) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                Object[] objArr = {nicknameGuideDialog};
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = objArr;
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    i &= 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.guideDialog = nicknameGuideDialog;
        }

        @Override
        public void onClick(View view) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                this.guideDialog.nickNameGuideDialogUBC(this.guideDialog.source, "cancel");
                if (this.guideDialog.listener != null) {
                    this.guideDialog.listener.dismissByModifySuccess(true);
                }
                // dismissAllowingStateLoss lets the dismissal go through even after the host has
                // saved its state, where a plain dismiss would throw.
                this.guideDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Empties the input, shows the edit layout and hides any error.
     */
    public static class ClearClickListener implements View.OnClickListener {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public NicknameGuideDialog guideDialog;

        public ClearClickListener(NicknameGuideDialog nicknameGuideDialog) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                Object[] objArr = {nicknameGuideDialog};
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = objArr;
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    i &= 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.guideDialog = nicknameGuideDialog;
        }

        @Override
        public void onClick(View view) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                // Clearing goes through the watcher, which logs "edit" and disables confirm. If
                // mEditStatus is still false, the watcher also switches to the read-only layout,
                // which the next call overrides by showing the edit layout.
                this.guideDialog.mInputET.setText("");
                this.guideDialog.updateInputUI(true);
                this.guideDialog.mConfirmBT.setEnabled(false);
                // Only a visible error is hidden, though the watcher has already hidden it on the
                // text change.
                if (this.guideDialog.mErrorMsgTV.getVisibility() == View.VISIBLE) {
                    this.guideDialog.setErrMsgVisible(false);
                }
            }
        }
    }

    /**
     * Keeps the confirm button, the read-only text and the error line in step with the edit field.
     */
    public static class NicknameTextWatcher implements TextWatcher {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public NicknameGuideDialog guideDialog;

        public NicknameTextWatcher(NicknameGuideDialog nicknameGuideDialog) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                Object[] objArr = {nicknameGuideDialog};
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = objArr;
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    i &= 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.guideDialog = nicknameGuideDialog;
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                // The method has no body of its own; only the Interceptable, when set, is called.
                interceptable.invokeLIII(1048577, this, charSequence, start, count, after);
            }
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeLIII(1048578, this, charSequence, start, before, count) == null) {
                // Any change, typed or set by code, hides a shown error.
                if (this.guideDialog.mErrorMsgTV.getVisibility() == View.VISIBLE) {
                    this.guideDialog.setErrMsgVisible(false);
                }
            }
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, editable) == null) {
                // "edit" is logged for every change, including the ones code makes through
                // setText, such as clearing, a suggestion or a server-proposed nickname.
                this.guideDialog.nickNameGuideDialogUBC(this.guideDialog.source, "edit");
                // One character is enough to enable confirm. The read-only text copies the input
                // only while it is non-empty, so after clearing it still shows the last non-empty
                // text.
                if (editable.length() >= 1) {
                    this.guideDialog.mConfirmBT.setEnabled(true);
                    this.guideDialog.mInputTV.setText(this.guideDialog.mInputET.getText());
                } else {
                    this.guideDialog.mConfirmBT.setEnabled(false);
                }
                // The layout is changed only while the fragment is attached to its host, for
                // instance not after it has been dismissed.
                if (this.guideDialog.isAdded()) {
                    this.guideDialog.updateInputUI(this.guideDialog.mEditStatus);
                }
            }
        }
    }

    /**
     * Leaves edit mode and keeps the typed text, falling back to the starting nickname when the
     * input is empty.
     */
    public static class EditFinishClickListener implements View.OnClickListener {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public NicknameGuideDialog guideDialog;

        public EditFinishClickListener(NicknameGuideDialog nicknameGuideDialog) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                Object[] objArr = {nicknameGuideDialog};
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = objArr;
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    i &= 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.guideDialog = nicknameGuideDialog;
        }

        @Override
        public void onClick(View view) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                this.guideDialog.mInputET.setFocusable(false);
                // An empty input is refilled from mShowNickname, and the watcher re-enables
                // confirm when that nickname is non-empty. For example, start with "Tom", clear
                // the input and tap finish, and both the input and the read-only text show "Tom"
                // again.
                if (this.guideDialog.mInputET.getText().length() == 0) {
                    this.guideDialog.mInputET.setText(this.guideDialog.mShowNickname);
                }
                this.guideDialog.mInputTV.setText(this.guideDialog.mInputET.getText());
                // Cleared before updateInputUI, so later watcher calls also keep the read-only
                // layout.
                this.guideDialog.mEditStatus = false;
                this.guideDialog.updateInputUI(false);
                ((InputMethodManager) AppRuntime.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.guideDialog.mInputET.getWindowToken(), 0);
            }
        }
    }

    /**
     * Validates the typed nickname and starts the save, or closes the dialog when nothing changed.
     */
    public static class ConfirmClickListener implements View.OnClickListener {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public NicknameGuideDialog guideDialog;
        public BoxAccountManager service;

        public ConfirmClickListener(NicknameGuideDialog nicknameGuideDialog, BoxAccountManager boxAccountManager) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                Object[] objArr = {nicknameGuideDialog, boxAccountManager};
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = objArr;
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    i &= 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.guideDialog = nicknameGuideDialog;
            this.service = boxAccountManager;
        }

        @Override
        public void onClick(View view) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                // The text is read before any check; the "confirm" event on the next line is
                // logged even when no one is signed in.
                String inputNickname = this.guideDialog.mInputET.getText().toString();
                this.guideDialog.nickNameGuideDialogUBC(this.guideDialog.source, "confirm");
                // With no signed-in account, a toast is shown and the dialog stays open for
                // another try.
                if (!this.service.isLogin()) {
                    UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_login).showToast();
                    return;
                }
                BoxAccount boxAccount = this.service.getBoxAccount();
                // A nickname equal to the account's current one needs no request, so the dialog
                // closes just as it does after a successful save.
                if (TextUtils.equals(inputNickname, boxAccount.getNickname())) {
                    if (this.guideDialog.listener != null) {
                        this.guideDialog.listener.dismissByModifySuccess(true);
                    }
                    this.guideDialog.dismissAllowingStateLoss();
                    return;
                }
                // getNickNameCheckTips returns a tip for a nickname that is refused and an empty
                // string for one that may be saved; the request is sent only in the second case.
                String nickNameCheckTips = NickNameUtils.getNickNameCheckTips(inputNickname);
                if (TextUtils.isEmpty(nickNameCheckTips)) {
                    // The loading view stays up until SaveNicknameListener hides it in onSuccess
                    // or onFailed.
                    this.guideDialog.showLoadingView(R.string.account_nickname_dialog_save_loading);
                    // The nickname is written into the account object before the request. The result
                    // handler puts the account's earlier nickname back into it if the save fails.
                    String previousNickname = boxAccount.getNickname();
                    boxAccount.setNickname(inputNickname);
                    // TYPE_MODIFY_NICKNAME is the mask passed to modifyUserInfo, which selects the
                    // fields that are saved from boxAccount.
                    this.service.modifyUserInfo(AccountNickNameActivity.TYPE_MODIFY_NICKNAME, boxAccount, new SaveNicknameListener(this, inputNickname, boxAccount, previousNickname));
                    return;
                }
                // The tip is shown under the input, and the dialog stays open for another try.
                this.guideDialog.mErrorMsgTV.setText(nickNameCheckTips);
                this.guideDialog.setErrMsgVisible(true);
            }
        }
    }

    /**
     * Handles the result of the nickname save started by the confirm button. It keeps the typed
     * nickname, the account object whose nickname was overwritten before the request and the
     * account's nickname before that.
     */
    public static class SaveNicknameListener implements IAccountRequestListener {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * The same account object the confirm handler changed; its nickname is set back to
         * previousNickname when the save fails.
         */
        public BoxAccount boxAccount;
        public String modifiedNickname;
        public String previousNickname;
        public ConfirmClickListener confirmListener;

        public SaveNicknameListener(ConfirmClickListener listener, String nickname, BoxAccount account, String previousNickname) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                Object[] objArr = {listener, nickname, account, previousNickname};
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = objArr;
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    i &= 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.confirmListener = listener;
            this.modifiedNickname = nickname;
            this.boxAccount = account;
            this.previousNickname = previousNickname;
        }

        @Override // com.baidu.searchbox.account.IAccountRequestListener
        public void onSuccess(BoxAccount account) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048577, this, account) == null) {
                // The loading view is hidden first, so every path below leaves it dismissed.
                this.confirmListener.guideDialog.hideLoadingView();
                // Error code 0 with a returned nickname equal to the typed one counts as saved:
                // the listener is told, the modify counters are updated, "confirm_success" is
                // logged with the nickname, the dialog closes and a toast is shown. Code 0 with a
                // different nickname ends the call with the dialog left open.
                if (account.getErrorBean().getErrorCode() == 0) {
                    if (TextUtils.equals(this.modifiedNickname, account.getNickname())) {
                        if (this.confirmListener.guideDialog.listener != null) {
                            this.confirmListener.guideDialog.listener.dismissByModifySuccess(true);
                        }
                        NickNameDialogManager.updateNickModifyDurationAndTimes();
                        this.confirmListener.guideDialog.nickNameGuideDialogUBC(this.confirmListener.guideDialog.source, "confirm_success", NickNameDialogManager.getExt("nickname", this.modifiedNickname));
                        this.confirmListener.guideDialog.dismissAllowingStateLoss();
                        UniversalToast.makeText(AppRuntime.getAppContext(), R.string.account_nickname_dialog_edit_success).showHighlightToast();
                        return;
                    }
                    return;
                }
                // On a reported error, the shared account object is set back to its earlier nickname,
                // because the click handler overwrote it before sending.
                this.boxAccount.setNickname(this.previousNickname);
                // The server's message is shown only when non-empty; otherwise the dialog stays
                // open with no message.
                if (!TextUtils.isEmpty(account.getErrorBean().getErrorMsg())) {
                    this.confirmListener.guideDialog.mErrorMsgTV.setText(account.getErrorBean().getErrorMsg());
                    this.confirmListener.guideDialog.setErrMsgVisible(true);
                }
            }
        }

        @Override // com.baidu.searchbox.account.IAccountRequestListener
        public void onFailed(BoxAccount.ErrorBean errorBean) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, errorBean) == null) {
                this.confirmListener.guideDialog.hideLoadingView();
                // The account object gets back the nickname it had before the click, whatever the
                // error code.
                this.boxAccount.setNickname(this.previousNickname);
                // "confirm_failing" is logged for every failure, before the code is looked at.
                this.confirmListener.guideDialog.nickNameGuideDialogUBC(this.confirmListener.guideDialog.source, "confirm_failing", NickNameDialogManager.getExt("nickname", this.modifiedNickname));
                // Code 1 and code 2 each get a toast. Other codes fall through to the nickname the
                // server proposes, or else to its message.
                if (errorBean.getErrorCode() == 1) {
                    UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_network).showToast();
                } else if (errorBean.getErrorCode() == 2) {
                    UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_failure).showToast();
                } else if (!TextUtils.isEmpty(errorBean.getRenickname())) {
                    // Both setText calls go through the watcher, which hides the error. The error
                    // text is set and shown after them, or it would be hidden again at once.
                    this.confirmListener.guideDialog.mInputET.setText(errorBean.getRenickname());
                    this.confirmListener.guideDialog.mInputTV.setText(errorBean.getRenickname());
                    this.confirmListener.guideDialog.mErrorMsgTV.setText(errorBean.getErrorMsg());
                    this.confirmListener.guideDialog.setErrMsgVisible(true);
                } else if (!TextUtils.isEmpty(errorBean.getErrorMsg())) {
                    this.confirmListener.guideDialog.mErrorMsgTV.setText(errorBean.getErrorMsg());
                    this.confirmListener.guideDialog.setErrMsgVisible(true);
                }
            }
        }
    }

    /**
     * Leaves edit mode and asks the server for a suggested nickname.
     */
    public static class ChangeClickListener implements View.OnClickListener {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public NicknameGuideDialog guideDialog;

        public ChangeClickListener(NicknameGuideDialog nicknameGuideDialog) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                Object[] objArr = {nicknameGuideDialog};
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = objArr;
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    i &= 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.guideDialog = nicknameGuideDialog;
        }

        @Override
        public void onClick(View view) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                // Clearing edit mode before the request makes the watcher keep the read-only
                // layout when the suggestion later lands in the input.
                this.guideDialog.mEditStatus = false;
                this.guideDialog.mInputET.setFocusable(false);
                // The keyboard is hidden through the application context, using the input's window
                // token.
                this.guideDialog.updateInputUI(false);
                ((InputMethodManager) AppRuntime.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.guideDialog.mInputET.getWindowToken(), 0);
                this.guideDialog.nickNameGuideDialogUBC(this.guideDialog.source, "change");
                // The reply goes to RecommendNicknameListener, which writes into mInputET and mInputTV.
                new AccountRecommendRequest().requestRecommendNickname(new RecommendNicknameListener(this));
            }
        }
    }

    /**
     * Puts the server's suggested nickname into the dialog, or reports why there is none.
     */
    public static class RecommendNicknameListener implements IModifyUserInfoListener {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public ChangeClickListener changeListener;

        public RecommendNicknameListener(ChangeClickListener listener) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                Object[] objArr = {listener};
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = objArr;
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    i &= 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.changeListener = listener;
        }

        @Override // com.baidu.searchbox.account.listener.IModifyUserInfoListener
        public void onSuccess(BoxAccount boxAccount) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048578, this, boxAccount) == null) {
                // Only code 0 with a non-empty suggestion changes the dialog. Setting the input
                // passes through the watcher, which enables confirm and logs "edit". mShowNickname
                // is left unchanged, so the finish button still falls back to the starting
                // nickname.
                if (boxAccount.getErrorBean().getErrorCode() == 0) {
                    String recommendNick = boxAccount.getRecommendNick();
                    if (!TextUtils.isEmpty(recommendNick)) {
                        this.changeListener.guideDialog.mInputET.setText(recommendNick);
                        this.changeListener.guideDialog.mInputTV.setText(recommendNick);
                    }
                }
            }
        }

        @Override // com.baidu.searchbox.account.listener.IModifyUserInfoListener
        public void onFailure(BoxAccount.ErrorBean errorBean) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048577, this, errorBean) == null) {
                // Code 1 gets the no-network toast. Other failures show the server's message as a
                // toast when it is non-empty and are otherwise silent.
                if (errorBean.getErrorCode() == 1) {
                    UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_network).showToast();
                    return;
                }
                String errorMsg = errorBean.getErrorMsg();
                if (!TextUtils.isEmpty(errorMsg)) {
                    UniversalToast.makeText(AppRuntime.getAppContext(), errorMsg).showToast();
                }
            }
        }

        @Override // com.baidu.searchbox.account.listener.IModifyUserInfoListener
        public void onBdussExpired(String message) {
            Interceptable interceptable = $ic;
            // An expired login session during the suggestion request signs the user out, with a
            // LOGOUT, NATIVE, "recommend_bduss_expired" source item. It then closes the dialog and
            // shows the server's message as a toast.
            if (interceptable == null || interceptable.invokeL(1048576, this, message) == null) {
                ((BoxSapiAccountManager) ServiceManager.getService(BoxSapiAccountManager.SERVICE_REFERENCE)).logout(new LogoutParams.Builder().setLogoutSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGOUT, UserAccountActionItem.UserAccountType.NATIVE, "recommend_bduss_expired")).build());
                this.changeListener.guideDialog.dismissAllowingStateLoss();
                UniversalToast.makeText(AppRuntime.getAppContext(), message).showToast();
            }
        }
    }
}
