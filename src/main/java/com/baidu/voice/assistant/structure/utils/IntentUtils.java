/*
 * Builds explicit intents that send push messages, ad links and share links into the app's own
 * activities, and starts activities from a URI-like action string. The three builders only
 * assemble an intent, and the caller must start it. startActivityByAction never throws: an empty
 * action or a failed launch is logged and the call simply returns.
 */
package com.baidu.voice.assistant.structure.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.structure.ActivityStack;
import com.baidu.voice.assistant.structure.push.Push;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.SplashActivity;

public class IntentUtils {
    public static final String ACTION_MAIN = "android.intent.action.MAIN";

    public static final String ACTION_MAIN_VOICE_RECOGNITION = "duxiaoxiao.intent.action.Main.VoiceRecognition";
    public static final String ACTION_MAIN_TXT_MODE = "duxiaoxiao.intent.action.Main.TxtMode";

    public static final String ACTION_MESSAGE = "duxiaoxiao.intent.action.MESSAGE";

    public static final String ACTION_FRAGMENT = "duxiaoxiao.intent.action.FRAGMENT";

    public static final String ACTION_REMIX = "duxiaoxiao.intent.action.REMIX_NOTIFY";

    public static final String ACTION_NOTIFICATION = "duxiaoxiao.intent.action.NOTIFICATION";

    public static final String ACTION_OPEN_URL = "duxiaoxiao.intent.action.OPEN_URL";

    public static final String ACTION_AD_OPEN_URL = "duxiaoxiao.intent.action.AD_OPEN_URL";

    public static final String ACTION_BACK_FLOW_BD = "baiduboxapp://donothing";
    public static final String ACTION_OPEN_PUSH = "duxiaoxiao.intent.action.ACTION_OPEN_PUSH";

    public static final String ACTION_OPEN_WX_SHARE = "duxiaoxiao.intent.action.ACTION_WX_SHARE";

    public static final String EXTRA_PUSH = "extra_push";
    public static final String EXTRA_URL = "intent_extra_url";
    public static final String EXTRA_PULL = "extra_pull";
    public static final String EXTRA_IS_FROM_PUSH = "is_from_push";
    public static final String APPLICATION_ID = "com.baidu.voice.assistant";

    /**
     * activityName is resolved by class name inside this package, so it must be a fully qualified
     * activity class. NEW_TASK lets a non-activity context start it, and CLEAR_TOP finishes
     * activities above an existing instance so that instance is reused. The is_from_push flag lets
     * the receiver tell this launch apart.
     */
    public static Intent buildPushIntent(String url, Push push, String activityName) {
        return new Intent(ACTION_OPEN_PUSH)
                .putExtra(IntentUtils.EXTRA_PUSH, push)
                .putExtra(IntentUtils.EXTRA_URL, url)
                .putExtra(IntentUtils.EXTRA_IS_FROM_PUSH, true)
                .setClassName(APPLICATION_ID, activityName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * The target is always MainActivity, and the URL goes under the same extra key that push
     * intents use.
     */
    public static Intent buildAdIntent(String url) {
        return new Intent(ACTION_AD_OPEN_URL)
                .putExtra(EXTRA_URL, url)
                .setClassName(APPLICATION_ID, MainActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static Intent buildWxShareIntent(String url) {
        // The target depends on whether ActivityStack currently holds a main activity:
        // MainActivity if it does, SplashActivity otherwise. No flags are added, so the starting
        // context must be able to launch without NEW_TASK.
        String name = ActivityStack.getMainActivity() != null
            ? MainActivity.class.getName() : SplashActivity.class.getName();

        return new Intent(ACTION_OPEN_WX_SHARE)
                .putExtra(EXTRA_URL, url)
                .setClassName(APPLICATION_ID, name);
    }

    /**
     * 利用 Action 来 startActivity
     * @param context Context
     * @param action Action
     * @param newTask 是否加上  Intent.FLAG_ACTIVITY_NEW_TASK
     */
    public static void startActivityByAction(Context context, String action, boolean newTask) {
        if (TextUtils.isEmpty(action)) {
            AppLogger.e("IntentUtils", "startActivityByAction action is null");
            return;
        }
        try {
            // The action is parsed as a URI, so it must be a scheme link rather than a plain
            // intent action. If no activity handles it, startActivity throws and the catch below
            // logs it.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            if (newTask) {
                // setFlags replaces all flags, but the intent is fresh, so this leaves only
                // NEW_TASK, which is needed when context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            AppLogger.e("IntentUtils", "startActivityByAction error: " + e);
        }
    }
}
