/*
 * Handles the appoperationresource cloud-control command in the same way as the other listeners
 * here. It reports its stored version with addPostData, and it acts only when the server's version
 * differs. Each key-to-URL entry in the payload is downloaded as an OperationResource file, and
 * the URL is stored under the resulting file name in the private preferences. Unlike the other
 * listeners, it keeps its version only in DefaultSharedPrefsWrapper, not in the private
 * preferences file.
 */
package com.baidu.voice.assistant.pyramid.cloudcontrol

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper
import com.baidu.searchbox.net.update.CommandPostData
import com.baidu.searchbox.net.update.v2.ActionData
import com.baidu.searchbox.net.update.v2.JSONObjectCommandListener
import com.baidu.voice.assistant.utils.downloader.AssistantCloudControlDownloader
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import com.baidu.voice.assistant.utils.downloader.AssistantFileManager
import org.json.JSONException
import org.json.JSONObject

class OperationResourceListener : JSONObjectCommandListener() {

    @Throws(JSONException::class)
    override fun addPostData(context: Context, module: String, action: String, commandPostData: CommandPostData?) {
        if (commandPostData != null && commandPostData.version != null) {
            commandPostData.version.put(ACTION_APP_OPERATION_RESOURCE, getLocalVersion(context, module, action))
        }
    }

    override fun executeCommand(context: Context, module: String, action: String, actionData: ActionData<JSONObject>?): Boolean {
        if (actionData?.data == null || !TextUtils.equals(action, ACTION_APP_OPERATION_RESOURCE)) {
            return false
        }
        // With no stored version, getLocalVersion gives "0", so any payload version other than "0"
        // starts a download pass.
        if (TextUtils.equals(actionData.version, getLocalVersion(context, module, action))) {
            return false
        }
        // Called before the loop, so it runs before any new file is requested.
        AssistantCloudControlDownloader.rmOperationResourceDir()
        val settings = AssistantFileManager.context.getSharedPreferences(AssistantCloudControlDownloader.PREFERENCES_NAME, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = settings.edit()
        var key: String
        var value: String
        // append the URL's file extension, if any, to the stored file name
        var extension: String?
        val i = actionData.data.keys()
        while (i.hasNext()) {
            key = i.next()
            value = actionData.data.optString(key)
            extension = MimeTypeMap.getFileExtensionFromUrl(value)
            if (!TextUtils.isEmpty(extension)) {
                key = key + "." + extension
            }
            AssistantCloudControlDownloader.downloadFile(value, key, type = AssistantDownloadManager.DownloadType.OperationResource)
            // Entries are only added or overwritten, so keys missing from a new payload stay in
            // the preferences file.
            editor.putString(key, value)
        }
        // apply writes to disk asynchronously, while the other listeners use the blocking commit.
        editor.apply()
        // Stored only after every entry has been handled, so a call that throws inside the loop
        // keeps the old version.
        DefaultSharedPrefsWrapper.getInstance().putString(KEY_APP_OPERATION_RESOURCE_VERSION, actionData.version)
        return true
    }

    override fun getLocalVersion(context: Context, module: String, action: String): String {
        return DefaultSharedPrefsWrapper.getInstance().getString(KEY_APP_OPERATION_RESOURCE_VERSION, DEFAULT_VERSION) ?: DEFAULT_VERSION
    }
}
