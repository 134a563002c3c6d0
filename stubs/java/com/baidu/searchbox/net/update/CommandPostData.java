/*
 * Stand-in for the update SDK's CommandPostData: what the command listeners post, each action's local
 * version under its name.
 */
package com.baidu.searchbox.net.update;

import org.json.JSONObject;

public class CommandPostData {
    public final JSONObject version = new JSONObject();
}
