/*
 * Stand-in for the update SDK's cloud-control processor: the "config" service. It posts the local
 * versions of the app's configuration command listeners ({"version": {"<action>": "<version>"}}) and
 * hands each action of the answer ({"<module>": {"<action>": {"version": ..., "data": {...}}}}) to its
 * listener. The real SDK collects the listeners when the app is built; here they are named in LISTENERS.
 */
package com.baidu.searchbox.updateprocessor;

import android.content.Context;
import android.util.Log;

import com.baidu.searchbox.cloudcontrol.ICloudControlUBCCallBack;
import com.baidu.searchbox.cloudcontrol.data.CloudControlRequestInfo;
import com.baidu.searchbox.cloudcontrol.data.CloudControlResponseInfo;
import com.baidu.searchbox.cloudcontrol.processor.ICloudControlProcessor;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.net.update.CommandPostData;
import com.baidu.searchbox.net.update.v2.ActionData;
import com.baidu.searchbox.net.update.v2.JSONObjectCommandListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCloudControlProcessor implements ICloudControlProcessor {
    private static final String TAG = "UpdateProcessor";
    private static final String MODULE = "assistant";

    /** action, listener class. */
    private static final String[][] LISTENERS = {
            {"ttsaudio", "com.baidu.voice.assistant.pyramid.cloudcontrol.TtsAudioListener"},
            {"appoperationresource", "com.baidu.voice.assistant.pyramid.cloudcontrol.OperationResourceListener"},
            {"lottieandunityanim", "com.baidu.voice.assistant.pyramid.cloudcontrol.LottieAnimationListener"},
    };

    private static JSONObjectCommandListener listener(String className) {
        try {
            return (JSONObjectCommandListener) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
            return null;
        }
    }

    @Override
    public CloudControlRequestInfo getPostData(String serviceName, boolean needCuid, JSONObject option) {
        Context context = AppRuntime.getAppContext();
        CommandPostData postData = new CommandPostData();
        for (String[] entry : LISTENERS) {
            JSONObjectCommandListener listener = listener(entry[1]);
            if (listener == null) {
                continue;
            }
            try {
                listener.addPostData(context, MODULE, entry[0], postData);
            } catch (JSONException e) {
                Log.w(TAG, entry[0], e);
            }
        }
        JSONObject post = new JSONObject();
        try {
            post.put("version", postData.version);
        } catch (JSONException e) {
            return null;
        }
        return new CloudControlRequestInfo(serviceName, post, null, null, null, false);
    }

    @Override
    public void processServiceData(CloudControlResponseInfo responseInfo, ICloudControlUBCCallBack callBack) {
        JSONObject data = responseInfo.getServiceData();
        JSONObject module = data != null ? data.optJSONObject(MODULE) : null;
        if (module == null) {
            return;
        }
        Context context = AppRuntime.getAppContext();
        for (String[] entry : LISTENERS) {
            JSONObject action = module.optJSONObject(entry[0]);
            JSONObjectCommandListener listener = action != null ? listener(entry[1]) : null;
            if (listener != null) {
                listener.executeCommand(context, MODULE, entry[0],
                        new ActionData<>(action.optString("version", null), action.optJSONObject("data")));
            }
        }
    }
}
