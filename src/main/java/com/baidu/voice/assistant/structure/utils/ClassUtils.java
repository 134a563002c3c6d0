/*
 * Static helpers for checking class relationships and for finding the Activity behind a Context.
 */
package com.baidu.voice.assistant.structure.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 类型判断与从 Context 找到所属 Activity。
 */
public class ClassUtils {
    /**
     * If either class is null the result is false. A class also counts as a subclass of itself.
     */
    public static boolean isSubclassOf(Class<?> clazz, Class<?> superClass) {
        return clazz != null && superClass != null && superClass.isAssignableFrom(clazz);
    }

    /** context 是 Activity 或包着 Activity 时返回它，否则 null。 */
    public static Activity getActivityFromContext(Context context) {
        // Unwraps ContextWrapper layers until it reaches an Activity. A base that is not a
        // wrapper, or a null context, ends the loop and returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
