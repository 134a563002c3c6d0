/*
 * Forwards a tapped push notification: it reads the payload, provider and title from the launching
 * intent's extras and passes them to PushCenter.onNotificationClicked. The activity finishes in
 * the same onCreate and never shows content. Without extras or payload nothing is forwarded; a
 * missing provider or title is replaced by a default.
 */
package com.baidu.voice.assistant.structure.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.structure.push.PushCenter;

public class PushJumpBoardActivity extends Activity {
    public static final String TAG = "DuPush/PushJumpBoardActivity";
    public static final String KEY_DATA = "com.parse.Data";
    public static final String KEY_PROVIDER = "provider";
    public static final String KEY_TITLE = "title";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from forwarding is logged and swallowed, so finish still runs.
        try {
            handleIntent();
        } catch (Exception e) {
            AppLogger.e("onCreate 中间 Activity 转发错误:", e);
        }
        // Finishes whether or not forwarding succeeded.
        finish();
    }

    private void handleIntent() {
        String actionString = getIntent().toString();
        AppLogger.d(TAG, actionString);
        Bundle args = getIntent().getExtras();
        if (null == args) {
            AppLogger.e(TAG, "handleIntent has no extras" + actionString);
            return;
        }
        String pushData = args.getString(KEY_DATA);
        // The payload is required; without it the notification is dropped after logging.
        if (null == pushData) {
            AppLogger.e(TAG, "handleIntent has extras but no data: " + actionString);
            return;
        }
        String provider = args.getString(KEY_PROVIDER);
        // A missing provider is only logged and replaced by "unknown", so forwarding still
        // happens.
        if (null == provider) {
            AppLogger.e(TAG, "handleIntent has extras and data, but no provider");
            provider = "unknown";
        }
        String title = args.getString(KEY_TITLE);
        // A missing title falls back to a fixed default string.
        if (null == title) {
            AppLogger.e(TAG, "handleIntent has extras and data, but no title");
            title = "度晓晓的一条推送";
        }
        AppLogger.d(TAG, pushData);
        PushCenter.onNotificationClicked(this, title, provider, pushData);
    }
}
