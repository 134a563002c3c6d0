/*
 * Receives the outcome of a router call for a light-app request and turns it into a success or
 * failure on the stored invoker callback. Only status 0 with a non-empty "result" string is acted
 * on. That string is parsed as JSON, and its own integer "result" field decides the outcome. A
 * failure is also logged as the "#getPayMethodFail" statistics event, tagged with the request URL
 * stripped of its parameters. Any other router status, an empty map or an empty result string ends
 * the call without notifying anyone.
 */
package com.baidu.wallet.lightapp.business;

import android.text.TextUtils;

import com.baidu.apollon.statistics.PayStatisticsUtil;
import com.baidu.apollon.utils.CheckUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.api.ILightappInvokerCallback;
import com.baidu.wallet.router.RouterCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LightappBusinessClient$14 implements RouterCallback {
    /**
     * Static patch interceptor; while it is null, the constructor and onResult run their own
     * bodies.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBusinessClient this$0;
    public ILightappInvokerCallback callback;
    /**
     * Request URL. Its parameters are stripped before it is added to failure statistics.
     */
    public String url;

    public LightappBusinessClient$14(LightappBusinessClient this$0, ILightappInvokerCallback paramILightappInvokerCallback, String paramString) {
        // Titan hook: an installed patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[3];
            context.initArgs = args;
            args[0] = this$0;
            args[1] = paramILightappInvokerCallback;
            args[2] = paramString;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Bit 1 of the flag means the patch ran the constructor body itself, so the field
            // assignments below are skipped.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = this$0;
        this.callback = paramILightappInvokerCallback;
        this.url = paramString;
    }

    @Override // com.baidu.wallet.router.RouterCallback
    public void onResult(int status, HashMap content) {
        // Titan hook: an installed patch may handle the call instead
        Interceptable interceptable = $ic;
        // A non-null return from the interceptor means the patch handled the result, so nothing
        // below runs.
        if (interceptable != null && interceptable.invokeIL(1048576, this, status, content) != null) {
            return;
        }
        String errMsg;
        if (status == 0) {
            if (content != null && content.size() > 0) {
                errMsg = (String) content.get("result");
                // A missing or empty result string ends the call without any callback.
                if (!TextUtils.isEmpty(errMsg)) {
                    try {
                        // Malformed JSON or a missing "result" key throws JSONException. That is
                        // printed and reported to the callback as a failure.
                        if (((Integer) new JSONObject(errMsg).get("result")).intValue() == 0) {
                            // The whole raw JSON string is passed on, not just the inner code. For
                            // example, {"result":0} yields onResult(0, that same string).
                            this.callback.onResult(0, errMsg);
                        } else {
                            // Any non-zero inner code, such as {"result":3}, is reported as
                            // failure 1. It is then recorded with the stripped URL and the raw
                            // response as event values, in that order.
                            this.callback.onResult(1, errMsg);
                            ArrayList<String> eventList = new ArrayList<>();
                            eventList.add(CheckUtils.stripUrlParams(this.url));
                            eventList.add(errMsg);
                            PayStatisticsUtil.onEventWithValues("#getPayMethodFail", eventList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        this.callback.onResult(1, errMsg);
                    }
                }
            }
        }
    }
}
