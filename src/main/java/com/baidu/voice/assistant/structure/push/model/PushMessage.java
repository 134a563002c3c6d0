/*
 * Gson model of a push: title, description, and custom_content mapped into the push field.
 */
package com.baidu.voice.assistant.structure.push.model;

import com.baidu.voice.assistant.structure.push.Push;
import com.google.gson.annotations.SerializedName;

public class PushMessage {
    public String title;
    public String description;

    @SerializedName("custom_content")
    public Push push;
}
