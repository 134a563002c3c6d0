package com.baidu.searchbox.appframework;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.skin.NightModeHelper;

/**
 * Base of the framework's screens: open/close transitions, slide-back and immersion switches, and
 * the night mode change callback.
 */
public class BaseActivity extends FragmentActivity {
    private int mOpenEnterAnim;
    private int mOpenExitAnim;
    private int mCloseEnterAnim;
    private int mCloseExitAnim;
    private boolean mEnableSliding;
    private boolean mEnableImmersion = true;
    private boolean mNightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNightMode = NightModeHelper.getNightModeSwitcherState();
        if (mOpenEnterAnim != 0 || mOpenExitAnim != 0) {
            overridePendingTransition(mOpenEnterAnim, mOpenExitAnim);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean nightMode = NightModeHelper.getNightModeSwitcherState();
        if (nightMode != mNightMode) {
            mNightMode = nightMode;
            onNightModeChanged(nightMode);
        }
    }

    /** Transitions used when this screen opens and when it closes. */
    public void setPendingTransition(int openEnter, int openExit, int closeEnter, int closeExit) {
        mOpenEnterAnim = openEnter;
        mOpenExitAnim = openExit;
        mCloseEnterAnim = closeEnter;
        mCloseExitAnim = closeExit;
    }

    @Override
    public void finish() {
        super.finish();
        if (mCloseEnterAnim != 0 || mCloseExitAnim != 0) {
            overridePendingTransition(mCloseEnterAnim, mCloseExitAnim);
        }
    }

    public void setEnableSliding(boolean enable) {
        mEnableSliding = enable;
    }

    public boolean isEnableSliding() {
        return mEnableSliding;
    }

    public void setEnableImmersion(boolean enable) {
        mEnableImmersion = enable;
    }

    public boolean isEnableImmersion() {
        return mEnableImmersion;
    }

    /** Whether the screen can still show results (not finishing or destroyed). */
    public boolean isEffective() {
        return !isFinishing() && !isDestroyed();
    }

    /** The night mode switch changed while this screen was away. */
    public void onNightModeChanged(boolean isNightMode) {
    }
}
