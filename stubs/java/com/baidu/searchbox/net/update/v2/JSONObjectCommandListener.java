/*
 * Stand-in for the update SDK's JSONObjectCommandListener: handles one action of the server's
 * configuration commands (see UpdateCloudControlProcessor): it posts its local version, then applies
 * newer data.
 */
package com.baidu.searchbox.net.update.v2;

import android.content.Context;

import com.baidu.searchbox.net.update.CommandPostData;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONObjectCommandListener {
    public abstract void addPostData(Context context, String module, String action, CommandPostData postData)
            throws JSONException;

    /** True when the data was applied. */
    public abstract boolean executeCommand(Context context, String module, String action,
            ActionData<JSONObject> actionData);

    public abstract String getLocalVersion(Context context, String module, String action);
}
