/*
 * Routes key presses from an activity to the cached H5 player. After offering the call to any
 * installed interceptor, it forwards only the back key to the H5PlayerCache singleton and reports
 * whether that cache consumed it.
 */
package com.baidu.voice.assistant.basic.video.utils;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.voice.assistant.basic.video.cache.H5PlayerCache;

public class SearchH5VideoUtils {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Private, so the class is used only through its static method.
     */
    private SearchH5VideoUtils() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    public static boolean handleH5PlayerKeyDown(int keyCode, Activity activity) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // An interceptor result wins outright; its booleanValue is returned and the cache is never
        // consulted.
        if (interceptable != null && (result = interceptable.invokeIL(65537, null, keyCode, activity)) != null) {
            return result.booleanValue;
        }
        // 4 is the back key
        if (keyCode != 4) {
            // Other keys, such as keyCode 24, return false at once without touching the player
            // cache.
            return false;
        }
        // The result is the cache's own answer for this activity.
        return H5PlayerCache.getInstance().onKeyBack(activity);
    }
}
