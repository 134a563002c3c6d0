/*
 * Plain model holding two strings, a topic and a url.
 */
package com.baidu.voice.assistant.structure.push.model;

public class Schema {

    public String topic;
    public String url;
}
