package com.baidu.searchbox.account.userinfo.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.searchbox.appframework.ActionToolBarActivity;

/**
 * Base of the profile screens: the framework's action and tool bars, sliding in from the right,
 * and the night mode colours of the screen's root view.
 */
public class BoxAccountBaseActivity extends ActionToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
    }

    /** The screen's root view (each screen returns its own), or null before it is set. */
    public View getRootView() {
        return null;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        super.onNightModeChanged(isNightMode);
        View root = getRootView();
        if (root != null) {
            root.setBackgroundColor(isNightMode ? 0xFF191919 : 0xFFFFFFFF);
        }
    }
}
