/*
 * Applies a SharedPreferences editor if one is given. apply writes to disk asynchronously and does
 * not report failures.
 */
package com.baidu.voice.assistant.utils.permission;

import android.content.SharedPreferences;

/**
 * 异步提交 SharedPreferences 的修改。
 */
public final class ShadowEditor {
    private ShadowEditor() {
    }

    public static void apply(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }
}
