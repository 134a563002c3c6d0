/*
 * Sends a font-size change notice to the page side under the event name "text-size-adjust", either
 * as a web message aimed at one target or as a common message carrying a string map. Both static
 * methods build the payload and hand it to the shared SwanAppController instance, and no state is
 * kept between calls.
 */
package com.baidu.swan.apps.menu.fontsize;

import android.util.Log;

import com.baidu.swan.apps.event.message.SwanAppCommonMessage;
import com.baidu.swan.apps.event.message.SwanAppWebMessage;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.plugin.log.SwanPluginLog;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FontSizeSettingEvent {
    /**
     * This is the Titan runtime interceptor. While it is null every method here runs its own body;
     * when it is set, a non-null result from it takes the call over.
     */
    public static Interceptable $ic = null;
    public static final String EVENT_NAME = "text-size-adjust";
    public static final String KEY_TYPE = "type";
    public static final String PARAM_LEVEL = "level";
    public transient FieldHolder $fh;

    public FontSizeSettingEvent() {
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

    /**
     * Builds {"type":"text-size-adjust","level":str2} as the data of a web message and sends it to
     * the target str. The body is skipped only when the interceptor exists and its invokeLL result
     * is non-null.
     */
    public static void sendFontSizeChangeEvent(String str, String str2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65538, null, str, str2) == null) {
            SwanAppWebMessage swanAppWebMessage = new SwanAppWebMessage();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("type", EVENT_NAME);
                jSONObject.put("level", str2);
            } catch (JSONException e) {
                SwanPluginLog.print(Log.getStackTraceString(e));
            }
            swanAppWebMessage.mData = jSONObject;
            SwanAppController.getInstance().sendJSMessage(str, swanAppWebMessage);
        }
    }

    /**
     * For a null num, String.valueOf gives the text "null", so a level entry is still sent.
     */
    public static void sendFontSizeChangeEvent(Integer num) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65537, null, num) == null) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("level", String.valueOf(num));
            SwanAppController.getInstance().sendJSMessage(new SwanAppCommonMessage(EVENT_NAME, hashMap));
        }
    }
}
