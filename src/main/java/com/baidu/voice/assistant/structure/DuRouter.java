/*
 * Routes navigation requests of two kinds. A RouterUrl goes to the external browser, to an intent
 * built from a resolved scheme (after ad URLs are rewritten), or to the in-app WebViewActivity, in
 * that order of preference, and open reports whether it launched anything. A DuIntent is checked
 * and then dispatched by its target class: fragments are started inside a HostActivity, and
 * activities are started with results routed back to a target fragment or to the calling activity.
 * A null context falls back to the newest HostActivity from ActivityStack.
 */
package com.baidu.voice.assistant.structure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.android.common.others.url.UrlUtil;
import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.structure.activity.HostActivity;
import com.baidu.voice.assistant.structure.activity.WebViewActivity;
import com.baidu.voice.assistant.structure.router.DuScheme;
import com.baidu.voice.assistant.structure.router.RouterConfig;
import com.baidu.voice.assistant.structure.router.data.RouterUrl;
import com.baidu.voice.assistant.structure.router.interceptor.RouterInterceptor;
import com.baidu.voice.assistant.structure.utils.ClassUtils;
import com.baidu.voice.assistant.structure.utils.IntentUtils;
import com.baidu.voice.assistant.structure.utils.RouterUtils;
import com.baidu.voice.assistant.ui.SplashActivity;

/**
 * 路由
 */

public class DuRouter {
    public static final String TAG = "DuRouter";
    public static final String EXTRA_URL = "intent_extra_url";

    public static void addRouteInterceptor(RouterInterceptor interceptor) {
        // Stored in the shared RouterConfig.interceptors collection; this class only adds to it
        // and removes from it.
        RouterConfig.interceptors.add(interceptor);
    }

    public static void removeRouteInterceptor(RouterInterceptor interceptor) {
        RouterConfig.interceptors.remove(interceptor);
    }

    /**
     * 外链,url等启动
     *
     * @param context 启动上下文
     */
    public static boolean open(Context context, RouterUrl url) {
        // The RouterUrl itself must be non-null; an empty URL string returns false before any
        // other check.
        if (TextUtils.isEmpty(url.getUrl())) {
            return false;
        }
        if (RouterUtils.isAppExternalUrl(url.getUri())) {
            RouterUtils.openBrowserUrl(context, url);
            return true;
        }
        if (DuScheme.isValidAdUrl(url.getUrl())) {
            // Rewrites the caller's RouterUrl in place, so the scheme resolution below and the
            // caller both see the transformed URL.
            url.setUrl(DuScheme.transformAdUrl(url.getUrl()));
        }

        // Scheme resolution is tried before the generic URL check, so a URL that passes both is
        // opened through the scheme intent.
        if (DuScheme.resolve(url.getUrl()) != null) {
            context.startActivity(IntentUtils.buildAdIntent(url.getUrl()));
            final Activity activity = ClassUtils.getActivityFromContext(context);
            // A splash screen that launches a target is finished afterwards so it does not stay
            // behind the new screen.
            if (activity instanceof SplashActivity) {
                activity.finish();
            }
            return true;
        } else if (UrlUtil.isValidUrl(url.getUrl())) {
            WebViewActivity.start(ClassUtils.getActivityFromContext(context), url.getUrl(), url.getRequestCode());
            return true;
        } else {
            AppLogger.e("DuRouter", "url is not valid");
        }
        return false;
    }

    public static void open(Context context, DuIntent duIntent) {
        if (context == null) {
            context = ActivityStack.getTopHostActivity();
        }
        checkIntentValid(duIntent);
        // A target class that is neither a Fragment nor an Activity subclass is passed over with
        // no error; fragments opened here get no result target and request code -1.
        if (ClassUtils.isSubclassOf(duIntent.getTargetClass(), Fragment.class)) {
            openFragment(context, duIntent, null, -1);
        } else if (ClassUtils.isSubclassOf(duIntent.getTargetClass(), Activity.class)) {
            openActivity(context, duIntent);
        }
    }

    /**
     * 根据路由启动,支持activity,fragment等目标.
     */
    public static void openForResult(Context context, DuIntent duIntent, Fragment targetFragment, int requestCode) {
        if (context == null) {
            context = ActivityStack.getTopHostActivity();
        }
        checkIntentValid(duIntent);
        if (ClassUtils.isSubclassOf(duIntent.getTargetClass(), Fragment.class)) {
            openFragment(context, duIntent, targetFragment, requestCode);
        } else if (ClassUtils.isSubclassOf(duIntent.getTargetClass(), Activity.class)) {
            // For activity targets, the given targetFragment (or else the DuIntent's own one)
            // receives the result under the given requestCode.
            Intent intent = new Intent(context, duIntent.getTargetClass());
            intent.putExtras(duIntent.mExtras);
            // An explicit targetFragment overrides the DuIntent's own; for example, passing null
            // with a DuIntent whose target fragment is set delivers the result there under the
            // given requestCode.
            Fragment receiver = targetFragment != null ? targetFragment : duIntent.getTargetFragment();
            if (receiver != null) {
                receiver.startActivityForResult(intent, requestCode);
            } else {
                Activity from = ClassUtils.getActivityFromContext(context);
                if (from == null) {
                    // Starting an activity from a non-activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, and no result comes back on this path.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    from.startActivityForResult(intent, requestCode);
                }
            }
        }
    }

    public static void openActivity(Context context, DuIntent duIntent) {
        Intent intent = new Intent(context, duIntent.getTargetClass());
        intent.putExtras(duIntent.mExtras);
        // The request code comes from the DuIntent, so openActivity never takes one from the
        // caller.
        startActivityForResult(context, intent, duIntent);
    }

    public static void startActivityForResult(Context context, Intent intent, DuIntent duIntent) {
        if (duIntent.getTargetFragment() != null) {
            duIntent.getTargetFragment().startActivityForResult(intent, duIntent.requestCode);
        } else {
            Activity from = ClassUtils.getActivityFromContext(context);
            if (from == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                from.startActivityForResult(intent, duIntent.requestCode);
            }
        }
    }

    public static void openFragment(Context context, DuIntent duIntent, Fragment targetFragment, int requestCode) {
        // Only a HostActivity can host routed fragments; any other context, including null, leaves
        // the request unhandled.
        if (context instanceof HostActivity) {
            ((HostActivity) context).startFragmentForResult(duIntent, targetFragment, requestCode);
        }
    }

    public static void checkIntentValid(DuIntent duIntent) {
        if (duIntent == null) {
            throw new NullPointerException("duIntent is null!");
        }
        // The exception message includes the intent's arguments so the failing route can be
        // identified from the crash.
        if (duIntent.getTargetClass() == null) {
            String msg = "intent.getTargetClass is null\nargument here : \n" + duIntent.getArguments().toString();
            throw new IllegalArgumentException(msg);
        }
    }
}
