/*
 * Stand-in for the ext-widget library's UniversalToast: a toast with a text or a custom view, shown for
 * a number of seconds (android.widget.Toast; 3 s or more is a long toast). One toast shows at a time.
 */
package com.baidu.android.ext.widget.toast;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class UniversalToast {
    private static Toast sCurrent;

    private final Context mContext;
    private final CharSequence mText;
    private int mDurationSeconds = 2;

    private UniversalToast(Context context, CharSequence text) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mText = text;
    }

    public static UniversalToast makeText(Context context, CharSequence text) {
        return new UniversalToast(context, text);
    }

    public static UniversalToast makeText(Context context, int resId) {
        return new UniversalToast(context, context.getText(resId));
    }

    public static synchronized void cancelToast() {
        if (sCurrent != null) {
            sCurrent.cancel();
            sCurrent = null;
        }
    }

    /** Height of the status bar plus an action bar, the top offset of toasts shown under them. */
    public static int getSwanAppStatusBarAndActionBarHeight(Context context) {
        Resources res = context.getResources();
        int statusBar = 0;
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBar = res.getDimensionPixelSize(id);
        }
        TypedValue value = new TypedValue();
        int actionBar = 0;
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            actionBar = TypedValue.complexToDimensionPixelSize(value.data, res.getDisplayMetrics());
        }
        return statusBar + actionBar;
    }

    /** Seconds the toast stays. */
    public UniversalToast setDuration(int seconds) {
        mDurationSeconds = seconds;
        return this;
    }

    private int toastLength() {
        return mDurationSeconds >= 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

    private void show(Toast toast) {
        synchronized (UniversalToast.class) {
            if (sCurrent != null) {
                sCurrent.cancel();
            }
            sCurrent = toast;
        }
        toast.show();
    }

    public void show() {
        showToast();
    }

    public void showToast() {
        show(Toast.makeText(mContext, mText, toastLength()));
    }

    public void showHighlightToast() {
        showToast();
    }

    public void showToastBottom() {
        Toast toast = Toast.makeText(mContext, mText, toastLength());
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                mContext.getResources().getDisplayMetrics().heightPixels / 10);
        show(toast);
    }

    /** Shows the given view as the toast, its top yOffset pixels from the top of the screen. */
    @SuppressWarnings("deprecation")
    public void showCustomToast(View view, int yOffset) {
        Toast toast = new Toast(mContext);
        toast.setView(view);
        toast.setDuration(toastLength());
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        show(toast);
    }
}
