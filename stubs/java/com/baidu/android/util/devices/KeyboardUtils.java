/*
 * Stand-in for the common library's KeyboardUtils: hides or toggles the soft keyboard.
 */
package com.baidu.android.util.devices;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void forceHiddenSoftInput(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /** Shows the keyboard if hidden and hides it if shown (implicitly when forced is false). */
    @SuppressWarnings("deprecation")
    public static void forceToggleSoftInput(Context context, boolean forced) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(forced ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
