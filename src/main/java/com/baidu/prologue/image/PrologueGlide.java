/*
 * Chooses the context handed to Glide.with so that requests are not bound to a finishing or
 * destroyed activity. Null inputs fall back to the application context from IAppContext.REF, and
 * so do detached fragments and dead activities. Each overload either returns Glide.with on the
 * original object or routes through with(Context) with the application context.
 */
package com.baidu.prologue.image;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.baidu.prologue.basic.runtime.IAppContext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.util.Util;

public class PrologueGlide {

    public static RequestManager with(Context context) {
        // On the main thread a finishing or destroyed Activity is swapped for the application
        // context. On a background thread the activity is passed straight to Glide.
        if (context == null) {
            context = IAppContext.REF.get().appContext();
        } else if (Util.isOnMainThread() && !(context instanceof Application)) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || assertDestroyed(activity)) {
                    context = IAppContext.REF.get().appContext();
                }
            }
        }

        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        // The destroyed check runs only when the caller is not on a background thread. Unlike
        // with(Context), a finishing but not yet destroyed activity is still used.
        if (activity == null || (!Util.isOnBackgroundThread() && assertDestroyed(activity))) {
            return with(IAppContext.REF.get().appContext());
        }
        return Glide.with(activity);
    }

    public static RequestManager with(android.app.Fragment fragment) {
        // A fragment that is not attached to an activity has no lifecycle that Glide can follow.
        if (fragment == null || fragment.getActivity() == null) {
            return with(IAppContext.REF.get().appContext());
        } else {
            return Glide.with(fragment);
        }
    }

    public static RequestManager with(androidx.fragment.app.Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            return with(IAppContext.REF.get().appContext());
        } else {
            return Glide.with(fragment);
        }
    }

    public static RequestManager with(FragmentActivity activity) {
        if (activity == null || (!Util.isOnBackgroundThread() && assertDestroyed(activity))) {
            return with(IAppContext.REF.get().appContext());
        }
        return Glide.with(activity);
    }

    public static boolean assertDestroyed(Activity activity) {
        // Activity.isDestroyed exists only from API 17, so older devices always report false here.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }


}
