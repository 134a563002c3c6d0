/*
 * Tests the app's Flutter plugins by playing the Dart side: each call goes through a MethodChannel
 * built on the engine's Dart-side messenger, so the plugins registered on the platform side
 * receive it as if Dart had sent it. Before each test the test server is started and the helper's
 * engine is destroyed and fetched again. The answer a test gets is written to a one-slot array by
 * a shared Result, and the test waits on it with App.idleUntil.
 */
package com.baidu.voice.assistant.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.voice.assistant.flutter.core.DuFlutterFragment;
import com.baidu.voice.assistant.flutter.core.FlutterEngineHelper;
import com.baidu.voice.assistant.flutter.core.message.MessagePlugin;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.BaseFragmentActivity;
import com.baidu.voice.assistant.ui.travel.TravelConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/** The Flutter pages' calls, as the Dart side sends them over the engine the app registers its plugins on. */
@RunWith(RobolectricTestRunner.class)
public class FlutterPluginsTest {
    /**
     * The engine the helper returns; the page test checks that a FlutterView attaches this very
     * instance.
     */
    private FlutterEngine engine;
    /**
     * One slot, so the anonymous Result can write to it. It stays null until an answer arrives,
     * and tests wait for it to turn non-null.
     */
    private final Object[] answer = new Object[1];
    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override
        public void success(Object value) {
            answer[0] = value;
        }

        @Override
        public void error(String code, String message, Object details) {
            // Errors are stored as text, e.g. "error -100" for a refused request type, so a test
            // can compare them with assertEquals.
            answer[0] = "error " + code;
        }

        @Override
        public void notImplemented() {
            answer[0] = "not implemented";
        }
    };

    @Before
    public void engine() {
        // The return value is unused; the call is there so the test server is running before any
        // plugin sends a request.
        App.server();
        // Destroying the engine first makes getEngine hand back the one this test works with.
        FlutterEngineHelper.INSTANCE.destroyEngine();
        Context context = ApplicationProvider.getApplicationContext();
        engine = FlutterEngineHelper.INSTANCE.getEngine(context);
    }

    private MethodChannel dart(String channel) {
        // The channel is built on getDartSide, so invokeMethod reaches the handlers the app
        // registered on the platform side.
        return new MethodChannel(engine.getDartExecutor().getDartSide(), channel);
    }

    /**
     * Builds the loadData arguments: an address relative to the server, empty headers and params,
     * and a request type such as "get" or "PUT".
     */
    private static Map<String, Object> load(String address, String type) {
        Map<String, Object> args = new HashMap<>();
        args.put("address", address);
        args.put("headers", new HashMap<String, String>());
        args.put("params", new HashMap<String, String>());
        args.put("requestType", type);
        return args;
    }

    private static boolean shows(View v, String text) {
        // contentEquals compares by characters, so a styled CharSequence still matches plain text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void pageFragmentShowsTheEngineInItsView() {
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        DuFlutterFragment page = new DuFlutterFragment();
        page.setArguments(DuFlutterFragment.Companion.buildIntent("travel", null).getArguments());
        // commitNow creates the fragment's view at once, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        FlutterView view = App.find(page.requireView(), FlutterView.class);
        assertSame(engine, view.getAttachedFlutterEngine());
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Once the fragment is removed, the view has no engine attached.
        assertNull(view.getAttachedFlutterEngine());
    }

    @Test
    public void networkServiceLoadsDataFromServer() {
        dart("network_service_plugin").invokeMethod("loadData", load("/travel/fetchstatus", "get"), result);
        App.idleUntil(() -> answer[0] != null);
        // The success value is a map, and its "data" entry is turned into a string; the assertion
        // message carries that string for when the check fails.
        String data = String.valueOf(((Map<?, ?>) answer[0]).get("data"));
        assertTrue(data, data.contains("\"act_name\":\"fetchstatus\""));
    }

    @Test
    public void unknownRequestTypeIsRefused() {
        dart("network_service_plugin").invokeMethod("loadData", load("/travel/fetchstatus", "PUT"), result);
        App.idleUntil(() -> answer[0] != null);
        // A request type the plugin does not take is answered with error code -100.
        assertEquals("error -100", answer[0]);
    }

    @Test
    public void toastMessageShows() {
        Map<String, Object> content = new HashMap<>();
        content.put("type", "normal");
        content.put("msg", "已保存");
        Map<String, Object> message = new HashMap<>();
        message.put("name", "toast");
        message.put("content", content);
        boolean[] answered = new boolean[1];
        // Only the fact that an answer came is checked here, not which one.
        dart("message_plugin").invokeMethod("sendMessage", message, noting(answered));
        App.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast's view must contain a TextView showing the sent message.
        assertTrue(shows(ShadowToast.getLatestToast().getView(), "已保存"));
        App.idleUntil(() -> answered[0]);
    }

    /** A Result that notes that an answer came, whichever it was. */
    private static MethodChannel.Result noting(boolean[] answered) {
        return new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                answered[0] = true;
            }

            @Override
            public void error(String code, String message, Object details) {
                answered[0] = true;
            }

            @Override
            public void notImplemented() {
                answered[0] = true;
            }
        };
    }

    @Test
    public void messageWhoseHandlerWasRemovedIsAnsweredAsNotImplemented() {
        // as the time travel page registers its exit handler and removes it when it closes
        MessagePlugin.MessageHandler handler = (name, content, result) -> result.success(null);
        // The handler is registered and removed again at once, so no handler is left for this name
        // when the message arrives.
        MessagePlugin.INSTANCE.registerMessageHandler(TravelConstant.FLUTTER_EVENT_TTS_EXIT_ANIM, handler);
        MessagePlugin.INSTANCE.removeMessageHandler(TravelConstant.FLUTTER_EVENT_TTS_EXIT_ANIM, handler);
        Map<String, Object> message = new HashMap<>();
        message.put("name", TravelConstant.FLUTTER_EVENT_TTS_EXIT_ANIM);
        message.put("content", new HashMap<String, Object>());
        dart("message_plugin").invokeMethod("sendMessage", message, result);
        App.idleUntil(() -> answer[0] != null);
        // A message whose name has no handler is answered through notImplemented.
        assertEquals("not implemented", answer[0]);
    }
}
