/*
 * Handles the lottieandunityanim cloud-control command. addPostData reports the locally stored
 * version. When a payload with a different version arrives, executeCommand downloads every file
 * its JSON object lists and records each file name with its URL. getLocalVersion reads the version
 * kept in DefaultSharedPrefsWrapper, and that value decides both what is reported and whether the
 * next payload is acted on.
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

class LottieAnimationListener : JSONObjectCommandListener() {

    @Throws(JSONException::class)
    override fun addPostData(context: Context, module: String, action: String, commandPostData: CommandPostData?) {
        // Reports the version under the action name, so the server can compare it; skipped when
        // there is no version object to fill.
        if (commandPostData != null && commandPostData.version != null) {
            commandPostData.version.put(ACTION_LOTTIE_ANIM, getLocalVersion(context, module, action));
        }
    }

    override fun executeCommand(context: Context, module: String, action: String, actionData: ActionData<JSONObject>?): Boolean {
        if (actionData?.data == null || !TextUtils.equals(action, ACTION_LOTTIE_ANIM)) {
            return false
        }
        // Any version that differs from the stored one triggers a refresh, not only a higher one;
        // with nothing stored, the local version is "0".
        if (TextUtils.equals(actionData.version, getLocalVersion(context, module, action))) {
            return false
        }
        AssistantCloudControlDownloader.rmdirAFX()
        val settings = AssistantFileManager.context.getSharedPreferences(AssistantCloudControlDownloader.PREFERENCES_NAME, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(KEY_LOTTIE_ANIM_VERSION, actionData.version)
        var key: String
        var value: String
        val i = actionData.data.keys()
        while (i.hasNext()) {
            key = i.next()
            value = actionData.data.optString(key)
            // A payload entry "wake" mapped to a URL is downloaded as "wake.mp4" and saved under
            // that name.
            key = "$key.mp4"
            AssistantCloudControlDownloader.downloadAFX(value, key)
            editor.putString(key, value)
        }
        editor.commit()
        // Written last, after the loop and commit, so a download call that throws leaves the old
        // version to be reported.
        DefaultSharedPrefsWrapper.getInstance().putString(KEY_LOTTIE_ANIM_VERSION, actionData.version)
        return true
    }

    override fun getLocalVersion(context: Context, module: String, action: String): String {
        return DefaultSharedPrefsWrapper.getInstance().getString(KEY_LOTTIE_ANIM_VERSION, DEFAULT_LOTTIE_ANIM_VERSION) ?: DEFAULT_LOTTIE_ANIM_VERSION
    }
}
