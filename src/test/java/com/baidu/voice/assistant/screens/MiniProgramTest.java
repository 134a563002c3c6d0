package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.afx.AlphaVideo;
import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager;
import com.baidu.voice.assistant.structure.router.DuScheme;
import com.baidu.voice.assistant.swan.va.VAFloatLayout;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.SplashActivity;
import com.baidu.voice.assistant.ui.webview.HalfWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Mini-programs: a search page opens one; the engine's window carries the assistant's float, whose tap plays its action and asks the assistant. */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramTest {
    @Test
    public void searchPageOpensMiniProgramWithAssistantFloat() throws Exception {
        MainActivity main = App.home();
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://action/cmd?params=" + new JSONObject().put("cmd", "北京天气"));
        HalfWebView[] sheet = new HalfWebView[1];
        App.idleUntil(() -> (sheet[0] = App.find(main.findViewById(R.id.iv_webview), HalfWebView.class)) != null);
        Object bridge = shadowOf(sheet[0].getInnerWebView()).getJavascriptInterface("halfwebview");
        java.lang.reflect.Method openSwan = bridge.getClass().getMethod("openSwan", String.class);
        openSwan.setAccessible(true);
        // A page link that is no mini-program scheme opens nothing (the start's permission requests set aside).
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        openSwan.invoke(bridge, "https://miniapp.example/weatherapp");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        openSwan.invoke(bridge, "duxiaoxiaoapp://swan/weatherapp/pages/index");

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SwanAppActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SwanAppActivity> swan = Robolectric.buildActivity(SwanAppActivity.class, started).setup();
        assertEquals("weatherapp", SwanApp.getOrNull().getAppKey());

        // The host's lifecycle adapter put the assistant's float on the engine's window; its tap plays the landing action.
        ViewGroup decor = (ViewGroup) swan.get().getWindow().getDecorView();
        View floatLayout = (View) decor.getTag(R.id.swan_activity_with_vafloatlayout);
        assertEquals(VAFloatLayout.class, floatLayout.getClass());
        App.find(floatLayout, AlphaVideo.class).performClick();
        App.idleUntil(() -> "landing_touchbody".equals(ModelSceneManager.INSTANCE.getCurSceneTag()));
        Intent ask = shadowOf(swan.get()).getNextStartedActivity();
        assertEquals("duxiaoxiao.intent.action.Main.VoiceRecognition", ask.getAction());
        assertEquals("weatherapp", ask.getStringExtra("swanAppKey"));

        // Going back from the engine's window alone returns to the host's launch activity (the host's config adapter).
        swan.get().onBackPressed();
        assertEquals(SplashActivity.class.getName(), shadowOf(swan.get()).getNextStartedActivity().getComponent().getClassName());
        swan.pause().stop().destroy();
        assertNull(SwanApp.getOrNull());
    }
}
