/*
 * A bottom-anchored, full-width, dimmed half-screen login dialog is hosted as a DialogFragment
 * whose content is an AccountHalfScreenView. show registers the dialog for login status changes
 * and posts a "shown" state event on the event bus. onDismiss posts the matching "hidden" event,
 * hides the soft keyboard and finishes a HalfScreenDialogActivity host. Login, resume while logged
 * in, a configuration change and button event 8 dismiss the dialog and call release directly;
 * back-key dismissal reaches release through onDismiss. The view reports button clicks back
 * through IAccountComponentCallback, and these are forwarded to an optional external listener.
 */
package com.baidu.searchbox.account.component;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.baidu.android.app.account.BoxLoginBridge;
import com.baidu.android.util.concurrent.UiThreadUtil;
import com.baidu.android.util.devices.KeyboardUtils;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IAccountStatusChangedListener;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.dialog.HalfScreenDialogActivity;
import com.baidu.searchbox.account.event.HalfScreenDialogStateEvent;
import com.baidu.searchbox.bdeventbus.BdEventBus;

/**
 * The class is its own key listener, login-status listener and component callback, so back
 * presses, logins and view events all end up in this one dialog.
 */
public class AccountHalfScreenDialog extends DialogFragment implements DialogInterface.OnKeyListener,
        IAccountStatusChangedListener, IAccountComponentCallback {

    /**
     * Only the three-argument constructor sets this, mConfig and mSmsListener; an instance built
     * with the empty constructor has a null context, so onCreateView returns null for it.
     */
    public Context mContext;
    public AccountHalfScreenView mView;
    public BoxAccountManager mManager;
    /**
     * onKey sets this before dismissing, and onCancel logs close_layer only while it is still
     * false.
     */
    public boolean mPressBack;
    public AccountComponentConfig mConfig;

    public BoxLoginBridge.DialogLoginListener mSmsListener;

    public OnAccountComponentButtonClickListener mButtonClickListener;

    /**
     * The fragment framework needs a public no-argument constructor to recreate the dialog.
     */
    public AccountHalfScreenDialog() {
    }

    public AccountHalfScreenDialog(Context context, AccountComponentConfig config,
                                   BoxLoginBridge.DialogLoginListener smsListener) {
        mContext = context;
        mConfig = config;
        mSmsListener = smsListener;

        // The lookup result may be null, so every use of mManager checks for null first.
        mManager = ServiceManager
                .getService(BoxAccountManager.SERVICE_REFERENCE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null || mContext == null || getDialog() == null) {
            return null;
        }
        getDialog().setCanceledOnTouchOutside(true);
        // requestWindowFeature must run before the dialog's content view is set, which is why it
        // sits here ahead of the returned view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        getDialog().setOnKeyListener(this);
        Window window = getDialog().getWindow();
        if (window == null) {
            // With no window the fragment removes itself, and commitAllowingStateLoss lets that
            // happen even after state has been saved.
            activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return null;
        }
        window.setBackgroundDrawableResource(R.color.account_transparent);
        // Clearing the decor padding lets the MATCH_PARENT width below reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 紧贴底部

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;//背景半透明遮盖
        lp.windowAnimations = R.style.animate_halfscreen_dialog;

        window.setAttributes(lp);

        mView = new AccountHalfScreenView(mContext, mConfig, mSmsListener);

        mView.setComponentCallback(this);

        // Zooming starts one second after attach and stops on detach; the delayed task re-checks
        // mView because release may null it within that second.
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null) {
                            mView.startZoom();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mView != null) {
                    mView.stopZoom();
                }
            }
        });

        return mView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The login listener and the "shown" event come before super.show. Any failure, such as
        // showing after state is saved, is printed and both are undone.
        boolean shownPosted = false;
        try {
            if (mManager != null) {
                mManager.addLoginStatusChangedListener(this);
            }
            postDialogShowStateEvent(true);
            shownPosted = true;
            super.show(manager, tag);
        } catch (Throwable t) {
            t.printStackTrace();
            if (mManager != null) {
                mManager.removeLoginStatusChangedListener(this);
            }
            // The "hidden" event is posted only after a "shown" one, so subscribers never get an
            // unpaired false.
            if (shownPosted) {
                postDialogShowStateEvent(false);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, in which case the keyboard step is
        // skipped.
        if(activity != null) {
            KeyboardUtils.forceHiddenSoftInput(activity,
                    activity.getWindow().getDecorView().getWindowToken());
        }
        // Listener and view are released before the state event and super call, so no login
        // callback can reach a dismissed dialog.
        release();
        postDialogShowStateEvent(false);
        super.onDismiss(dialog);
        // 宿主为HalfScreenDialogActivity时一并关闭
        if(activity instanceof HalfScreenDialogActivity){
            activity.finish();
        }
    }

    private void postDialogShowStateEvent(boolean showState){
        HalfScreenDialogStateEvent event = new HalfScreenDialogStateEvent();
        event.setShowState(showState);
        BdEventBus.Companion.getDefault().post(event);
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        if (!mPressBack) {
            if (mConfig != null) {
                AccountHalfScreenView.loginUBC(
                        "720", "account", "close", "close_layer", mConfig.mLoginSrc);
            }
        }
        if (mView != null) {
            mView.onCancel();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key release is handled; returning true consumes it, so the dialog's own back-key
        // cancel does not run and only close_back is logged.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            mPressBack = true;
            dismissAllowingStateLoss();
            if (mConfig != null) {
                AccountHalfScreenView.loginUBC(
                        "720", "account", "close", "close_back", mConfig.mLoginSrc);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        // A user who logged in elsewhere and comes back to this screen has no need for the dialog,
        // so it closes at once.
        if (mManager != null && mManager.isLogin()) {
            dismissAllowingStateLoss();
            release();
        }
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A configuration change closes the dialog instead of laying it out again.
        dismissAllowingStateLoss();
        release();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onButtonClick(int eventId) {
        if (mButtonClickListener != null) {
            mButtonClickListener.onButtonClick(eventId);
        }
        switch (eventId) {
            case 8:
                dismissAllowingStateLoss();//调用dismiss
                release();
                break;
        }
    }

    //登录成功后关闭dialog
    @Override
    public void onLoginStatusChanged(boolean before, boolean isNow) {
        // isNow true means the user is now logged in; the null fragment-manager check skips the
        // dismissal while the fragment is not attached.
        if (isNow && getFragmentManager() != null) {
            dismissAllowingStateLoss();//调用dismiss
            release();
        }
    }

    /**
     * Repeated calls find mView null and skip the view teardown, and removing the login listener
     * again is only a repeat of the earlier call.
     */
    public void release() {
        mSmsListener = null;
        if (mManager != null) {
            mManager.removeLoginStatusChangedListener(this);
        }
        if (mView != null) {
            mView.stopZoom();
            mView.release();
            mView = null;
        }
    }

    @Override
    public void onComponentReady(View completeView, int eventId) {

    }

    @Override
    public void onLoginResult(int eventId) {

    }

    /**
     * This sets the listener that onButtonClick forwards every event id to; passing null stops the
     * forwarding.
     */
    public void setOnAccountComponentButtonClickListener(OnAccountComponentButtonClickListener listener) {
        this.mButtonClickListener = listener;
    }

    public interface OnAccountComponentButtonClickListener {
        void onButtonClick(int eventId);
    }
}
