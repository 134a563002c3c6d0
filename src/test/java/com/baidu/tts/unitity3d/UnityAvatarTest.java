/*
 * Tests the Unity avatar plugin: loading a model and playing a list of model actions whose texts
 * are spoken through SpeechSynthesizer. Each test subclasses UnitityPlugin and overrides the
 * callbacks the plugin makes, so that they append to events, then pumps the main looper until
 * enough events have arrived. tearDown removes the plugin's listener and stops the shared
 * synthesizer, because both outlive a single test.
 */
package com.baidu.tts.unitity3d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.unity3d.player.MyPlugin;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The avatar's Unity plugin: loading the model and playing model actions with speech. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnityAvatarTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        MyPlugin.removeListener();
        // The synthesizer is a shared instance, so speech left from one test would otherwise reach
        // the next.
        SpeechSynthesizer.getInstance().stop();
    }

    /** Runs the main looper until the count of events is reached; the load request comes from a worker thread. */
    private void runUntil(int count) throws InterruptedException {
        // Up to 200 rounds of 100 ms of looper time, each with a short real sleep so the worker
        // thread can post its work.
        for (int i = 0; i < 200 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    @Test
    public void loadingTheModelReportsItReady() throws Exception {
        UnitityPlugin plugin = new UnitityPlugin(new UnityPlayer(context)) {
            @Override
            public void h5ModelReady(String id) {
                events.add("ready");
            }
        };

        // loadUnityView returns 0 here; the ready callback comes later, through the looper.
        assertEquals(0, plugin.loadUnityView(context, "file:///android_asset/2.5.0.0-MainNew"));
        runUntil(1);

        assertEquals(Arrays.asList("ready"), events);
        // The resource version is taken from the part of the asset path before "-MainNew".
        assertEquals("2.5.0.0", plugin.getResVersion());
    }

    @Test
    public void modelActionsSpeakTheirTextsInTurnThenEnd() throws Exception {
        final SpeechSynthesizer synthesizer = SpeechSynthesizer.getInstance();
        UnitityPlugin plugin = new UnitityPlugin(new UnityPlayer(context)) {
            @Override
            public void speakerByH5(String text) {
                events.add("speak " + text);
                // The text is really spoken, so onSpeechFinish adds "spoken" before the next
                // action group starts.
                synthesizer.speak(text);
            }

            @Override
            public void eventListClearByH5() {
                events.add("actions done");
            }
        };
        synthesizer.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {
            public void onSynthesizeStart(String id) {
            }

            public void onSynthesizeDataArrived(String id, byte[] data, int progress, int engineType) {
            }

            public void onSynthesizeFinish(String id) {
            }

            public void onSpeechStart(String id) {
            }

            public void onSpeechProgressChanged(String id, int progress) {
            }

            public void onSpeechFinish(String id) {
                events.add("spoken");
            }

            public void onLipDataArrived(String id, byte[] lipData) {
            }

            public void onError(String id, SpeechError error) {
            }
        });
        // Connects the synthesizer to the plugin, which lets finished speech move the action list
        // on.
        synthesizer.setLipUnityview(plugin);
        plugin.loadUnityView(context, "file:///android_asset/MainNew");
        runUntil(0);

        // An empty event is dropped before it reaches the player.
        plugin.setAnimateEvent("");
        // Nothing is expected, so this runs all 200 rounds, giving a dropped event time to show
        // up.
        runUntil(1);
        assertEquals(0, events.size());

        // Two action groups: the first speaks one text and also waves, the second speaks another;
        // the list-cleared callback comes after both.
        plugin.setAnimateEvent("[[{\"tts\":\"你好\"},{\"action\":\"wave\"}],[{\"tts\":\"再见\"}]]");
        runUntil(5);

        // Each text is spoken and finishes before the next group starts, and the end of the list
        // is reported last.
        assertEquals(Arrays.asList("speak 你好", "spoken", "speak 再见", "spoken", "actions done"), events);
    }
}
