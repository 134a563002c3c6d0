package com.baidu.searchbox.account.userinfo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.baidu.android.ext.widget.LoadingView;
import com.baidu.searchbox.appframework.ActionToolBarActivity;
import com.baidu.searchbox.appframework.ext.ActionBarExtKt;
import com.baidu.searchbox.ui.BdActionBar;

/**
 * Base of the profile screens: the framework's action and tool bars, sliding in from the right,
 * the night mode colours of the screen's root view, a loading indicator while a change is saved
 * and the soft keyboard of the input fields.
 */
public class BoxAccountBaseActivity extends ActionToolBarActivity {
    private LoadingView mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
    }

    /** The screen's root view (each screen returns its own), or null before it is set. */
    protected View getRootView() {
        return null;
    }

    public BdActionBar getBdActionBar() {
        return ActionBarExtKt.getBdActionBar(this);
    }

    /** Brings the bars' colours in line with the current day or night mode. */
    public void updateToolBarAndActionBar() {
        ActionBarExtKt.updateActionBarUI(this);
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        super.onNightModeChanged(isNightMode);
        View root = getRootView();
        if (root != null) {
            root.setBackgroundColor(isNightMode ? 0xFF191919 : 0xFFFFFFFF);
        }
    }

    /** Shows the loading indicator with the given message over the screen. */
    public void showLoadingView(int msgResId) {
        ViewGroup content = findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            content.addView(mLoadingView, params);
        }
        mLoadingView.setMsg(msgResId);
        mLoadingView.show();
    }

    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
    }

    public void showInputMethod(Activity activity, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideInputMethod(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
