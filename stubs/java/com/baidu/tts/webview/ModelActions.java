/*
 * Part of the avatar stand-ins (LipWebview, com.unity3d.player.UnityPlayer): plays a list of model
 * actions as the avatar page or scene would. The list is a JSON array of groups, each an array of
 * items; an item with "url" plays that audio, an item with "tts" has its text spoken and waits until
 * speaking ends (onSpeechFinish). When the list is through, done() is called. A new list replaces
 * the one playing. Quotes escaped for the page (\") are read as plain quotes.
 */
package com.baidu.tts.webview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ModelActions {
    public interface Stage {
        void speak(String text);

        void playAudio(String url);

        void done();
    }

    private final Stage mStage;
    private final List<JSONObject> mItems = new ArrayList<>();
    private boolean mSpeaking;

    public ModelActions(Stage stage) {
        mStage = stage;
    }

    public void play(String actions) {
        mItems.clear();
        mSpeaking = false;
        JSONArray groups = parse(actions);
        if (groups == null) {
            groups = parse(actions.replace("\\\"", "\""));
        }
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONArray group = groups.optJSONArray(i);
            for (int j = 0; group != null && j < group.length(); j++) {
                if (group.optJSONObject(j) != null) {
                    mItems.add(group.optJSONObject(j));
                }
            }
        }
        next();
    }

    public void onSpeechFinish() {
        if (mSpeaking) {
            mSpeaking = false;
            next();
        }
    }

    private void next() {
        while (!mItems.isEmpty()) {
            JSONObject item = mItems.remove(0);
            if (!item.optString("url").isEmpty()) {
                mStage.playAudio(item.optString("url"));
            } else if (!item.optString("tts").isEmpty()) {
                mSpeaking = true;
                mStage.speak(item.optString("tts"));
                return;
            }
        }
        mStage.done();
    }

    private static JSONArray parse(String actions) {
        try {
            return actions == null ? null : new JSONArray(actions);
        } catch (JSONException e) {
            return null;
        }
    }
}
