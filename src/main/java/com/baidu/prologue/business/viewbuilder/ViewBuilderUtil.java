/*
 * Positions a splash element's view from a JSON style record. setStyle looks up the element's
 * style and falls back to the default style when none is found. It applies the style only when the
 * view's layout params are RelativeLayout params. setRlStyle reads a gravity bit mask and a margin
 * array from the JSON. setRlGravity turns each set bit into a parent-alignment rule, and
 * setRlMargins converts four dp margins to pixels using the application context.
 */
package com.baidu.prologue.business.viewbuilder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.prologue.basic.config.Config;
import com.baidu.prologue.basic.runtime.IAppContext;
import com.baidu.prologue.basic.utils.UIUtils;
import com.baidu.prologue.business.data.SplashStyleRecorder;

import org.json.JSONObject;

public final class ViewBuilderUtil {
    public static boolean DEBUG;

    public static final String TAG = "ViewBuilderUtil";

    static {
        DEBUG = Config.GLOBAL_DEBUG;
    }

    /**
     * Each bit of the mask maps to one rule, so 0x12 (0x10 | 0x02) adds CENTER_HORIZONTAL and
     * ALIGN_PARENT_BOTTOM. A value of zero or less adds nothing. Rules are only added, never
     * removed, so any alignment already on lp stays.
     */
    public static void setRlGravity(RelativeLayout.LayoutParams lp, int gravity) {
        if (gravity > 0) {
            check(lp, gravity, 0x01, RelativeLayout.ALIGN_PARENT_TOP);
            check(lp, gravity, 0x02, RelativeLayout.ALIGN_PARENT_BOTTOM);
            check(lp, gravity, 0x04, RelativeLayout.ALIGN_PARENT_LEFT);
            check(lp, gravity, 0x08, RelativeLayout.ALIGN_PARENT_RIGHT);
            check(lp, gravity, 0x10, RelativeLayout.CENTER_HORIZONTAL);
            check(lp, gravity, 0x20, RelativeLayout.CENTER_VERTICAL);
        }
    }

    public static void check(
            RelativeLayout.LayoutParams lp, int gravity, int targetGravity, int rlId) {
        // All bits of targetGravity must be set, not just one of them.
        if ((gravity & targetGravity) == targetGravity) {
            lp.addRule(rlId);
        }
    }

    public static void setRlMargins(ViewGroup.MarginLayoutParams lp, int[] margins) {
        // Anything other than exactly four values leaves lp's margins untouched.
        if (null == margins || margins.length != 4) {
            return;
        }

        Context context = IAppContext.REF.get().appContext();
        // The values go in setMargins order (left, top, right, bottom), each converted from dp to
        // px.
        lp.setMargins(UIUtils.dip2px(context, margins[0]),
                UIUtils.dip2px(context, margins[1]),
                UIUtils.dip2px(context, margins[2]),
                UIUtils.dip2px(context, margins[3]));
    }

    public static void setStyle(View view, SplashStyleRecorder.SplashElements splashElement) {
        setStyle(view, splashElement, false);
    }

    public static void setStyle(View view, SplashStyleRecorder.SplashElements splashElement,
            boolean precedenceFullScreen) {
        JSONObject jsonObject = SplashStyleRecorder
                .getStyle(splashElement, precedenceFullScreen);

        // A null view skips everything, including the style lookup result.
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (jsonObject == null) {
                jsonObject = SplashStyleRecorder.getDefaultStyle(
                        splashElement, precedenceFullScreen);
            }
            if (lp instanceof RelativeLayout.LayoutParams) {
                setRlStyle((RelativeLayout.LayoutParams) lp, jsonObject);
            }

            // Reassigning the params makes the view pick up the changed rules and margins.
            view.setLayoutParams(lp);
        }

    }

    public static void setRlStyle(RelativeLayout.LayoutParams lp, JSONObject jsonObject) {
        // A null style also covers the case where the default-style fallback in setStyle found
        // nothing.
        if (null == jsonObject) {
            return;
        }

        int gravity = SplashStyleRecorder.getGravity(jsonObject);
        int[] margins = SplashStyleRecorder.getMargins(jsonObject);

        setRlGravity(lp, gravity);
        setRlMargins(lp, margins);
    }
}
