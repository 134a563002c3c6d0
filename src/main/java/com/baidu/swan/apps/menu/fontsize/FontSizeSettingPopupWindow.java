/*
 * A full-screen popup that shows the font-size panel over a mask and reports slider changes to a
 * listener. The constructor sets up the window and inflates the views. showView decorates the
 * panel, shows the window at the attach view and animates the mask and panel in, waiting for a
 * layout pass when the panel has no height yet. dismissView either closes at once or animates out
 * and closes when the animation ends. The helper classes $1, $2 and $3 read this object's fields,
 * so mMask, mFontSizeSetting, mListener and mContext are shared with them.
 */
package com.baidu.swan.apps.menu.fontsize;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.swan.apps.R;
import com.baidu.swan.menu.ISwanAppMenuDecorate;
import com.baidu.swan.menu.MenuAnimationUtils;
import com.baidu.swan.menu.PopupWindow;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.util.ArrayList;
import java.util.List;

public class FontSizeSettingPopupWindow extends PopupWindow implements View.OnClickListener {
    public static final int CUSTOM_IMMERSION_FLAG = 0;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The anchor view passed to showAtLocation.
     */
    public View mAttachView;
    /**
     * Kept as passed. showView casts it to Activity, so a context that is not an Activity fails
     * there.
     */
    public Context mContext;
    public FontSizeSettingMenuView mFontSizeSetting;
    /**
     * May be null, in which case the panel is not decorated.
     */
    public ISwanAppMenuDecorate mFontSizeSettingDecorate;
    public OnFontSizeChangedListener mListener;
    public View mMask;
    public ViewGroup mRootView;

    public interface OnFontSizeChangedListener {
        void onFontSizeChanged(int i);
    }

    public FontSizeSettingPopupWindow(Context context, View view, ISwanAppMenuDecorate iSwanAppMenuDecorate) {
        super(context);
        this.mContext = context;
        this.mAttachView = view;
        this.mFontSizeSettingDecorate = iSwanAppMenuDecorate;
        setClippingEnabled(false);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(-1);
        setHeight(-1);
        setLayoutInScreenEnabled(true);
        initViews();
    }

    private void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65541, this) == null) {
            this.mRootView = (FrameLayout) LayoutInflater.from(this.mContext).inflate(R.layout.swan_app_font_setting_layout, (ViewGroup) null);
            this.mMask = this.mRootView.findViewById(R.id.mask);
            this.mFontSizeSetting = (FontSizeSettingMenuView) this.mRootView.findViewById(R.id.font_size_setting);
            this.mMask.setOnClickListener(this);
            this.mFontSizeSetting.setClickListener(this);
            this.mFontSizeSetting.setOnSliderBarChangeListener(new FontSizeSettingPopupWindow$1(this));
            this.mRootView.measure(0, 0);
            setContentView(this.mRootView);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, view) == null) {
            int id = view.getId();
            // Both the cancel id and the mask close the window with animation; any other id is
            // ignored.
            if (id == R.id.cancel) {
                dismissView(true);
            } else if (id == R.id.mask) {
                dismissView(true);
            }
        }
    }

    public void showView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            // A second call while the window is already showing does nothing.
            if (!isShowing()) {
                decorateMainMenuView();
                // A null context skips showing, but the panel has already been decorated by this
                // point.
                Activity activity = (Activity) this.mContext;
                if (!(activity == null || activity.isFinishing() || activity.isDestroyed())) {
                    this.mFontSizeSetting.setMode();
                    showAtLocation(this.mAttachView, 81, 0, 0);
                    getContentView().setSystemUiVisibility(5120);
                    setFocusable(true);
                    update();
                    View contentView = this.mFontSizeSetting.getContentView();
                    // A height of 0 means the panel has not been laid out yet, so starting the
                    // animation now would use sizes that are not known; $2 waits for layout
                    // instead.
                    if (contentView.getHeight() == 0) {
                        // Wait for the first layout pass before animating in
                        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new FontSizeSettingPopupWindow$2(this, contentView));
                    } else {
                        showAnimation();
                    }
                }
            }
        }
    }

    public void decorateMainMenuView() {
        Interceptable interceptable = $ic;
        // With no decorate object, the method does nothing.
        if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && this.mFontSizeSettingDecorate != null) {
            this.mFontSizeSettingDecorate.decorateMenuView(this.mFontSizeSetting);
        }
    }

    public void setOnFontSizeChangedListener(OnFontSizeChangedListener onFontSizeChangedListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, onFontSizeChangedListener) == null) {
            // $1 reads this on each slider change, so it can be set or replaced after the popup is
            // built.
            this.mListener = onFontSizeChangedListener;
        }
    }

    final void showAnimation() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65542, this) == null) {
            // The animation starts from a fully transparent mask and the panel shifted down by its
            // own height. For example, a 300 px panel starts 300 px below its laid-out position
            // before the show animators run.
            this.mMask.setAlpha(0.0f);
            this.mFontSizeSetting.setTranslationY((float) this.mFontSizeSetting.getHeight());
            ObjectAnimator maskShowAnimator = MenuAnimationUtils.getMaskShowAnimator(this.mMask, this.mFontSizeSetting);
            ObjectAnimator mainMenuShowAnimator = MenuAnimationUtils.getMainMenuShowAnimator(this.mFontSizeSetting);
            List<Animator> arrayList = new ArrayList<>();
            arrayList.add(maskShowAnimator);
            arrayList.add(mainMenuShowAnimator);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(arrayList);
            animatorSet.start();
        }
    }

    /**
     * With z false the window closes at once, with no animation. With z true it animates out and
     * then $3 dismisses it, but only while the window is showing, so a call on a hidden popup does
     * nothing.
     */
    public void dismissView(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048577, this, z) == null) {
            if (!z) {
                super.dismiss();
            } else if (isShowing()) {
                ObjectAnimator maskHideAnimator = MenuAnimationUtils.getMaskHideAnimator(this.mMask);
                ObjectAnimator menuHideAnimator = MenuAnimationUtils.getMenuHideAnimator(this.mFontSizeSetting);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.addListener(new FontSizeSettingPopupWindow$3(this));
                animatorSet.playTogether(maskHideAnimator, menuHideAnimator);
                animatorSet.start();
            }
        }
    }
}
