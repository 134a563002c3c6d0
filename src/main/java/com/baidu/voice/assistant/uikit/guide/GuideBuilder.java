/*
 * Collects the settings for one guide in a Configuration and a list of Components, then
 * createGuide hands the builder itself to a new Guide. The Guide reads both when show runs, so
 * setters called after createGuide still take effect. addComponent after createGuide throws
 * BuildException. createGuide requires a target view, and setAlpha checks that the value lies
 * between 0 and 255.
 */
package com.baidu.voice.assistant.uikit.guide;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 组装一个引导：高亮目标、蒙层颜色与透明度、点击行为、贴在旁边的 Component。
 */
public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown(ViewGroup maskView);

        void onDismiss();
    }

    /**
     * Package-visible, so Guide reads the configuration, components and listener directly.
     */
    final Configuration mConfiguration = new Configuration();
    final List<Component> mComponents = new ArrayList<>();
    OnVisibilityChangedListener mListener;
    private boolean mBuilt;

    /**
     * Defaults: a fully opaque black mask, a rounded-rectangle highlight with corner 0 and no
     * padding, not tap-transparent, and closing on tap.
     */
    static class Configuration {
        View targetView;
        int alpha = 255;
        int fullingColorId = android.R.color.black;
        int graphStyle;
        int corner;
        int padding;
        int paddingTop;
        int paddingBottom;
        int paddingLeft;
        int paddingRight;
        boolean outsideTouchable;
        boolean autoDismiss = true;
    }

    public GuideBuilder setTargetView(View view) {
        mConfiguration.targetView = view;
        return this;
    }

    /** 蒙层透明度 0..255 */
    public GuideBuilder setAlpha(int alpha) {
        // For example, 128 gives a half-transparent mask, while 256 or -1 throws.
        if (alpha < 0 || alpha > 255) {
            throw new BuildException("Illegal alpha value, should be between [0-255]");
        }
        mConfiguration.alpha = alpha;
        return this;
    }

    /**
     * Takes a colour resource id, which is resolved to a colour only when the guide is shown.
     */
    public GuideBuilder setFullingColorId(int colorId) {
        mConfiguration.fullingColorId = colorId;
        return this;
    }

    /** 0：圆角矩形；1：圆形 */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        mConfiguration.graphStyle = style;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        mConfiguration.corner = corner;
        return this;
    }

    /**
     * Applied on all four sides, on top of the per-side values below.
     */
    public GuideBuilder setHighTargetPadding(int padding) {
        mConfiguration.padding = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingTop(int padding) {
        mConfiguration.paddingTop = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingBottom(int padding) {
        mConfiguration.paddingBottom = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        mConfiguration.paddingLeft = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int padding) {
        mConfiguration.paddingRight = padding;
        return this;
    }

    /** 为 true 时蒙层不拦截点击，点击穿透到下面的页面。 */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        mConfiguration.outsideTouchable = touchable;
        return this;
    }

    /** 点击蒙层是否关闭引导 */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        mConfiguration.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        // The component list is fixed once a guide has been created from this builder.
        if (mBuilt) {
            throw new BuildException("Already created, rebuild a new one.");
        }
        mComponents.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        mListener = listener;
        return this;
    }

    public Guide createGuide() {
        if (mConfiguration.targetView == null) {
            throw new BuildException("Target view is null.");
        }
        // Marks the builder as used. Later createGuide calls still return new guides that share
        // this builder's state.
        mBuilt = true;
        return new Guide(this);
    }
}
