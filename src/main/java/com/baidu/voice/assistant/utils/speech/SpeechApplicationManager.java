/*
 * Keeps one process-wide application Context in a static field; it stays null until setContext
 * receives a non-null context, and a null argument keeps the stored one.
 */
package com.baidu.voice.assistant.utils.speech;

import android.content.Context;

/**
 * 保存应用上下文的工具类.
 */
public class SpeechApplicationManager {

    public static Context sContext;

    /**
     * 初始化操作.
     *
     * @param context context
     */
    public static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    /**
     * 获取当前上下文对象.
     *
     * @return 返回当前上下文对象
     */
    public static Context getApplicationContext() {
        return sContext;
    }
}
