/*
 * Tests wake-up listening on a prepared state. Before each test, three files are written at
 * version-1 paths, their MD5s are stored in VoiceStarter's preference, the user switch is turned
 * on and the microphone is granted. A WakeUpCallback then records started, woken or refused, and
 * MainActivity is cycled from pause through resume so that its resume decides whether to start.
 * Other tests turn the switch off or remove a resource and expect no event, or move the meta to
 * the new-resource key and check that switchVoiceWakeup brings the resources into use.
 */
package com.baidu.voice.assistant.sdk.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.speech.utils.MD5Util;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.settings.utils.SettingsStorageUtilKt;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity's resume starts wake-up listening when the user has it on, the microphone may be used and the
 * wake-up resources are in place. The engine refuses every start (its licence file is not shipped): the refusal
 * reaches the app's listeners, leaves wake-up closed, and no voice query starts.
 */
@RunWith(RobolectricTestRunner.class)
public class WakeWordTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Each callback appends one word, so the list's string form, such as "[refused]", shows in
     * order what reached the app.
     */
    private final List<String> events = new ArrayList<>();
    private final VoiceWakeUpManager.WakeUpCallback listener = new VoiceWakeUpManager.WakeUpCallback() {
        public void wakeUpStarted() {
            events.add("started");
        }

        public void wakeUpSuccess(String text) {
            events.add("woken");
        }

        public void wakeUpError() {
            events.add("refused");
        }
    };

    /** The user leaves the app and comes back to it: MainActivity stops, then resumes. */
    private static void leaveAndReturn(MainActivity main) {
        // Runs the lifecycle calls directly through Instrumentation, in the order the system uses,
        // so resume runs again on the same activity instance.
        android.app.Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        instrumentation.callActivityOnResume(main);
    }

    /** The downloaded wake-up resources of version 1, as the settings download leaves them. */
    @Before
    public void installResources() throws Exception {
        JSONObject meta = new JSONObject().put("version", "1");
        // Each entry pairs a version-1 path with the meta key for its hash. The key string is also
        // written as the file's content, so every file is non-empty.
        String[][] files = {{SettingsStorageUtilKt.getBaiduASRSoFilePath("1"), "soMd5"},
                {SettingsStorageUtilKt.getBaiduASRAmFilePath("1"), "pkgAmMd5"},
                {SettingsStorageUtilKt.getBaiduASRDmFilePath("1"), "pkgDmMd5"}};
        for (String[] file : files) {
            File f = new File(file[0]);
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(file[1].getBytes("UTF-8"));
            }
            // The hash is taken after try-with-resources has closed the file, so it covers all the
            // written bytes.
            meta.put(file[1], MD5Util.getFileMD5String(f));
        }
        // Written where VoiceStarter reads it: its preference keeps the context of the first test that loaded it.
        Field delegate = VoiceStarter.class.getDeclaredField("mVoiceResMeta$delegate");
        // The field is static, hence get(null), and both the field and getPrefs are private, hence
        // setAccessible.
        delegate.setAccessible(true);
        Method prefs = delegate.getType().getDeclaredMethod("getPrefs");
        prefs.setAccessible(true);
        ((SharedPreferences) prefs.invoke(delegate.get(null))).edit()
                .putString("voice_awake_resource_meta", meta.toString()).commit();
        // The meta has been written with commit, which is synchronous, so it is in place before
        // any resume.
        VoiceStarter.INSTANCE.setMUserOpenVoiceAwake(true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void resumeStartsListeningAndTheLicenceRefusalIsHandled() {
        MainActivity main = App.home();
        VoiceWakeUpManager.getInstance().registerWakeUpCallback(listener);

        leaveAndReturn(main);
        // Waits only for the first event. The assertion then requires exactly one refused event
        // and no started event.
        App.idleUntil(() -> !events.isEmpty());

        assertEquals("[refused]", events.toString());
        // After the refusal, the SDK's wake-up state stays closed and the activity keeps running.
        assertFalse(VoiceWakeUpSdkManager.getSharedInstance().isCurrentWakeUpOpen());
        assertFalse(main.isFinishing());
    }

    @Test
    public void switchedOffOrWithoutResourcesItDoesNotListen() {
        MainActivity main = App.home();
        VoiceWakeUpManager.getInstance().registerWakeUpCallback(listener);

        // The first resume runs with the switch off. The second runs with the switch on again but
        // the dm file deleted, so the resources are incomplete.
        VoiceStarter.INSTANCE.setMUserOpenVoiceAwake(false);
        leaveAndReturn(main);
        VoiceStarter.INSTANCE.setMUserOpenVoiceAwake(true);
        new File(SettingsStorageUtilKt.getBaiduASRDmFilePath("1")).delete();
        leaveAndReturn(main);
        App.idleUntil(() -> true);

        assertEquals("[]", events.toString());
    }

    @Test
    public void switchingOnTakesTheDownloadedNewResourcesIntoUse() throws Exception {
        App.home();
        // The resources are downloaded but not yet in use: they are the new ones, none is current.
        Field delegate = VoiceStarter.class.getDeclaredField("mVoiceResMeta$delegate");
        delegate.setAccessible(true);
        Method prefs = delegate.getType().getDeclaredMethod("getPrefs");
        prefs.setAccessible(true);
        // Same preference as in installResources. The current meta is copied to the _new key and
        // the current key is removed, so the resources look downloaded but not yet in use.
        SharedPreferences settings = (SharedPreferences) prefs.invoke(delegate.get(null));
        settings.edit().putString("voice_awake_resource_meta_new", settings.getString("voice_awake_resource_meta", null))
                .remove("voice_awake_resource_meta").commit();
        List<Boolean> downloaded = new ArrayList<>();

        // Only the third lambda, which receives the download result, records anything. The other
        // three just return Unit.
        VoiceStarter.INSTANCE.switchVoiceWakeup(app, true, () -> kotlin.Unit.INSTANCE, () -> kotlin.Unit.INSTANCE,
                ok -> {
                    downloaded.add(ok);
                    return kotlin.Unit.INSTANCE;
                }, () -> kotlin.Unit.INSTANCE);
        App.idleUntil(() -> !downloaded.isEmpty());

        assertEquals("[true]", downloaded.toString());
        // After the switch, checkVoiceResource accepts the resources again.
        assertTrue(VoiceStarter.INSTANCE.checkVoiceResource());
    }
}
