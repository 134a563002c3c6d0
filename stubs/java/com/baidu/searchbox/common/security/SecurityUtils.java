/*
 * Stand-in for the host framework's SecurityUtils: refuses (finishes) an activity that must not run.
 * The host's refusal rules are not part of this app, so no activity is refused.
 */
package com.baidu.searchbox.common.security;

import android.app.Activity;

public final class SecurityUtils {
    private SecurityUtils() {
    }

    /** True when the activity was refused and finished. */
    public static boolean checkActivityRefuseServiceAndFinish(Activity activity) {
        return false;
    }
}
