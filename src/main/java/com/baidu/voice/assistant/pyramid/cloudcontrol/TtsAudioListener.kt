/*
 * Handles the ttsaudio cloud-control command. addPostData reports the version stored in
 * DefaultSharedPrefsWrapper. executeCommand runs only for a matching action with a different
 * version. For each payload key, it requests the audio URL through downloadTtsAudio and records
 * the key and URL in the private preferences. The new version is written to both preference
 * stores, but getLocalVersion reads only the DefaultSharedPrefsWrapper copy.
 */
package com.baidu.voice.assistant.pyramid.cloudcontrol

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper
import com.baidu.searchbox.net.update.CommandPostData
import com.baidu.searchbox.net.update.v2.ActionData
import com.baidu.searchbox.net.update.v2.JSONObjectCommandListener
import com.baidu.voice.assistant.utils.downloader.AssistantCloudControlDownloader
import com.baidu.voice.assistant.utils.downloader.AssistantFileManager
import org.json.JSONException
import org.json.JSONObject

class TtsAudioListener : JSONObjectCommandListener() {

    @Throws(JSONException::class)
    override fun addPostData(context: Context, module: String, action: String, commandPostData: CommandPostData?) {
        if (commandPostData != null && commandPostData.version != null) {
            commandPostData.version.put(ACTION_TTS_AUDIO, getLocalVersion(context, module, action));
        }
    }

    override fun executeCommand(context: Context, module: String, action: String, actionData: ActionData<JSONObject>?): Boolean {
        if (actionData?.data == null || !TextUtils.equals(action, ACTION_TTS_AUDIO)) {
            return false
        }
        // Equal versions mean this payload was already processed; an unset local version reads as
        // "0".
        if (TextUtils.equals(actionData.version, getLocalVersion(context, module, action))) {
            return false
        }
        // Runs before the loop, so it comes before any new audio download is requested.
        AssistantCloudControlDownloader.rmdirTtsAudio()
        val settings = AssistantFileManager.context.getSharedPreferences(AssistantCloudControlDownloader.PREFERENCES_NAME, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(KEY_TTS_AUDIO_VERSION, actionData.version)
        val i = actionData.data.keys()
        while (i.hasNext()) {
            val key = i.next()
            val value = actionData.data.optString(key)
            // Unlike the other listeners, the key is passed and stored as-is, without an added
            // file extension.
            AssistantCloudControlDownloader.downloadTtsAudio(value, key)
            editor.putString(key, value)
        }
        // commit blocks until the name-to-URL entries are written.
        editor.commit()
        // Updated only after the loop ends, so an exception during downloads leaves the old
        // version in place.
        DefaultSharedPrefsWrapper.getInstance().putString(KEY_TTS_AUDIO_VERSION, actionData.version)
        return true
    }

    override fun getLocalVersion(context: Context, module: String, action: String): String {
        return DefaultSharedPrefsWrapper.getInstance().getString(KEY_TTS_AUDIO_VERSION, DEFAULT_TTS_AUDIO_VERSION) ?: DEFAULT_TTS_AUDIO_VERSION
    }
}
