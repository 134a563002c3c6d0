package com.baidu.voice.assistant.social;

import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.SplashActivity;
import com.baidu.voice.assistant.ui.mall.MallFragment;
import com.baidu.voice.assistant.ui.voice.VoiceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/**
 * The task SDK's app-start scheme: one a web page copied to the clipboard opens once a returning user's start greeting is
 * over (apart from TaskTest: in one JVM after a new user's Home, the returning user's start does not get past its guide).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskClipboardTest {
    @Test
    public void schemeCopiedToTheClipboardOpensOnceAReturningUsersStartGreetingIsOver() {
        MainActivity before = VoiceHome.start();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // what a web page outside the app copies for it: the scheme, in Base64; then the user comes back to the app
        clipboard.setPrimaryClip(ClipData.newPlainText("", Base64.encodeToString("duxiaoxiaoapp://router/mall".getBytes(), Base64.NO_WRAP)));
        before.finish();
        App.follow(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get(), MainActivity.class);
        Social.top(MallFragment.class);
        assertTrue(clipboard.getText() == null || clipboard.getText().length() == 0);
    }

    @Test
    public void schemeWhoseParamsHoldAPercentSignOpensToo() throws Exception {
        MainActivity before = VoiceHome.start();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // the page's channel and an ext of "50%", URL-encoded into the scheme, then in Base64
        String scheme = "duxiaoxiaoapp://router/mall?params=" + URLEncoder.encode("{\"launchCh\":\"web\",\"ext\":\"50%\"}", "UTF-8");
        clipboard.setPrimaryClip(ClipData.newPlainText("", Base64.encodeToString(scheme.getBytes(), Base64.NO_WRAP)));
        before.finish();
        App.follow(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get(), MainActivity.class);
        Social.top(MallFragment.class);
    }
}
