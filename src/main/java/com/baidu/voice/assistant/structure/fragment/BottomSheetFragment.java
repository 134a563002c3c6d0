/*
 * Hosts a subclass's content inside a full-size BottomSheetLayout and registers itself as that
 * layout's delegate and listener. onCreateView builds the layout, so every setter, open/close call
 * and state query below is checked and throws a NullPointerException if it runs before that. A
 * back press closes the sheet, and onBottomSheetClose pops the fragment.
 */
package com.baidu.voice.assistant.structure.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.voice.assistant.structure.BackPressedConcerned;
import com.baidu.voice.assistant.ui.BaseFragment;
import com.baidu.voice.assistant.uikit.sheet.BottomSheetLayout;
import com.baidu.voice.assistant.utils.StatusBarUtil;

public abstract class BottomSheetFragment extends BaseFragment implements BackPressedConcerned, BottomSheetLayout.Listener, BottomSheetLayout.Delegate {
    /**
     * Null until onCreateView runs; checkBottomSheetLayoutInitialized guards every use by the
     * public methods.
     */
    public BottomSheetLayout mBottomSheetLayout;

    public BottomSheetFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBottomSheetLayout = new BottomSheetLayout(getContext());
        mBottomSheetLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Top padding of the status bar height keeps the sheet below the status bar, since
        // isSystemUiFullscreen always reports true.
        mBottomSheetLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        mBottomSheetLayout.addView(onCreateContentView(inflater, mBottomSheetLayout, savedInstanceState));
        // Called by hand because a view built in code does not get onFinishInflate from the
        // framework, and it runs after addView so the content child is already attached.
        mBottomSheetLayout.onFinishInflate();
        mBottomSheetLayout.setDelegate(this);
        mBottomSheetLayout.setListener(this);
        return mBottomSheetLayout;
    }

    /**
     * The container passed in is the BottomSheetLayout itself, and the returned view becomes its
     * child.
     */
    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public final void setBottomSheetBackgroundMask(int color) {
        checkBottomSheetLayoutInitialized("setBottomSheetBackgroundMask");
        mBottomSheetLayout.setBackgroundMask(color);
    }

    public final void setBottomSheetBackgroundMaskRes(int colorRes) {
        checkBottomSheetLayoutInitialized("setBottomSheetBackgroundMaskRes");
        mBottomSheetLayout.setBackgroundMaskRes(colorRes);
    }

    public final void setBottomSheetDragToCloseOffset(int distance) {
        checkBottomSheetLayoutInitialized("setBottomSheetDragToCloseOffset");
        mBottomSheetLayout.setDragToCloseOffset(distance);
    }

    public final void setBottomSheetHangingOffset(int distance) {
        checkBottomSheetLayoutInitialized("setBottomSheetHangingOffset");
        mBottomSheetLayout.setHangingOffset(distance);
    }

    public final void setBottomSheetSensitivity(float sensitivity) {
        checkBottomSheetLayoutInitialized("setBottomSheetSensitivity");
        mBottomSheetLayout.setSensitivity(sensitivity);
    }

    public final void openBottomSheet() {
        checkBottomSheetLayoutInitialized("openBottomSheet");
        mBottomSheetLayout.open();
    }

    public final void closeBottomSheet() {
        checkBottomSheetLayoutInitialized("closeBottomSheet");
        mBottomSheetLayout.close();
    }

    public final boolean isBottomSheetHanging() {
        checkBottomSheetLayoutInitialized("isBottomSheetHanging");
        return mBottomSheetLayout.isHanging();
    }

    public final boolean isBottomSheetOpen() {
        checkBottomSheetLayoutInitialized("isBottomSheetOpen");
        return mBottomSheetLayout.isOpen();
    }

    /**
     * The message names the calling method, so the stack trace shows which call came too early.
     */
    private void checkBottomSheetLayoutInitialized(String methodName) {
        if (mBottomSheetLayout == null) {
            throw new NullPointerException("BottomSheetLayout not initialized, call " + methodName +
                    "() after onCreateContentView()");
        }
    }

    @Override
    public void onBottomSheetOpen(boolean mask) {

    }

    @Override
    public void onBottomSheetMove(int offset, int orientation, int delta) {

    }

    /**
     * Closing the sheet ends the fragment through popBack, so subclasses that override this must
     * call popBack themselves to keep that behavior.
     */
    @Override
    public void onBottomSheetClose() {
        popBack();
    }

    @Override
    public boolean isBottomSheetContentCanScrollUp() {
        return false;
    }

    @Override
    public final boolean isSystemUiFullscreen() {
        return true;
    }

    @Override
    public boolean onBackPressedCompat() {
        closeBottomSheet();
        return true;
    }
}
