/*
 * Static helpers that read fields out of a speech SDK error JSON string and turn SDK error codes
 * into the app's own codes through VoiceErrorMappingControl. getMapErrorCode builds on
 * getSubErrorCode, preferring the sub_error value over the numeric code. Each method first asks
 * the static Titan interceptor $ic, and a non-null result from it replaces the method's own body.
 */
package com.baidu.voice.assistant.sdk.error;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.utils.speech.SpeechApplicationManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorUtil {
    /**
     * Static Titan interceptor; while it is null, the constructor and every method run their own
     * bodies.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public ErrorUtil() {
        // Titan hot-patch hook: a patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int unused = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * Returns the desc field, or an empty string when the input is null or empty, fails to parse,
     * or has no non-empty desc, so its own body never returns null.
     */
    public static String getErrorDesc(String errorJson) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65537, (Object)null, errorJson);
            if (result != null) {
                return (String)result.objValue;
            }
        }

        if (TextUtils.isEmpty(errorJson)) {
            return "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(errorJson);
                String desc = jsonObject.optString("desc");
                if (!TextUtils.isEmpty(desc)) {
                    return desc;
                }
            } catch (JSONException e) {
                // Parse failures are only logged, and control falls through to the empty-string
                // return.
                AppLogger.e("exception: ", e);
            } catch (Exception e) {
                AppLogger.e("exception: ", e);
            }

            return "";
        }
    }

    /**
     * A non-empty sub_error in the JSON wins, otherwise the integer code is used as a string:
     * errorCode 3 with {"sub_error":"3101"} looks up "3101", while errorCode 3 with a null or
     * unparsable JSON looks up "3".
     */
    public static String getMapErrorCode(int errorCode, String errorJson) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeIL(65538, (Object)null, errorCode, errorJson);
            if (result != null) {
                return (String)result.objValue;
            }
        }

        String subErrorCode = getSubErrorCode(errorJson);
        // Both branches query the same mapping singleton; only the lookup key differs.
        return !TextUtils.isEmpty(subErrorCode) ? VoiceErrorMappingControl.getInstance(SpeechApplicationManager.getApplicationContext()).getErrorCodeWithSdkCode(subErrorCode) : VoiceErrorMappingControl.getInstance(SpeechApplicationManager.getApplicationContext()).getErrorCodeWithSdkCode(String.valueOf(errorCode));
    }

    /**
     * Same parsing as getErrorDesc but for sub_error, returning an empty string rather than null
     * on any miss so callers can test it with TextUtils.isEmpty.
     */
    public static String getSubErrorCode(String errorJson) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65539, (Object)null, errorJson);
            if (result != null) {
                return (String)result.objValue;
            }
        }

        if (TextUtils.isEmpty(errorJson)) {
            return "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(errorJson);
                String subError = jsonObject.optString("sub_error");
                if (!TextUtils.isEmpty(subError)) {
                    return subError;
                }
            } catch (JSONException e) {
                AppLogger.e("exception: ", e);
            } catch (Exception e) {
                AppLogger.e("exception: ", e);
            }

            return "";
        }
    }
}
