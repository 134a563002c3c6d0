package com.baidu.voice.assistant.sdk;

import org.json.JSONObject;

import java.util.List;

/**
 * What a finished recognition hands to the search: the recognised items, the server's command when
 * it sent one (else null, and a default search command is built from the first item), and the
 * result list and corpus number when known.
 */
public class SearchCompletedParam {
    public int status;
    public List<String> voiceItems;
    public List<String> result;
    public String corpusNo;
    public JSONObject jsonCommand;

    public SearchCompletedParam(int status, List<String> voiceItems, List<String> result, String corpusNo) {
        this.status = status;
        this.voiceItems = voiceItems;
        this.result = result;
        this.corpusNo = corpusNo;
    }
}
