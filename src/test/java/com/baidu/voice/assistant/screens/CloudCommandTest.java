/*
 * Sets the stored TTS audio and operation resource versions to "0" and asks cloud control for an
 * update. It waits until both expected files exist with content in their download stores, then
 * checks that both stored versions have become "1".
 */
package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.cloudcontrol.CloudControlManager;
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Cloud commands: the cloud-control answer makes the TTS audio and operation resource listeners download their files. */
@RunWith(RobolectricTestRunner.class)
public class CloudCommandTest {
    @Before
    public void setUp() {
        // Called only to have the test server ready before setUp writes the versions; the return
        // value is not used.
        App.server();
        // Starting from a known "0" means the later "1" can only come from this test's request.
        DefaultSharedPrefsWrapper.getInstance().putString("tts_audio_version", "0");
        DefaultSharedPrefsWrapper.getInstance().putString("app_operation_resource_version", "0");
    }

    @Test
    public void listenersDownloadTheirResources() {
        File audio = new File(AssistantDownloadManager.INSTANCE.getStoreDir(AssistantDownloadManager.DownloadType.TtsAudio), "greeting");
        File banner = new File(AssistantDownloadManager.INSTANCE.getStoreDir(AssistantDownloadManager.DownloadType.OperationResource), "banner.png");
        CloudControlManager.getInstance().requestCloudControl("0");
        // File.length() gives 0 for a missing file, so this waits for both files to exist and hold
        // data.
        App.idleUntil(() -> audio.length() > 0 && banner.length() > 0);
        assertEquals("1", DefaultSharedPrefsWrapper.getInstance().getString("tts_audio_version", null));
        assertEquals("1", DefaultSharedPrefsWrapper.getInstance().getString("app_operation_resource_version", null));
    }
}
