/*
 * Turns a router result into a success or failure on the stored invoker callback, logging failures
 * under "#preOrderPayFail". A non-zero router status goes straight to LightappUtils.onError,
 * falling back to "router_invoke_fail" when errorMsg is empty. With status 0, a non-empty "result"
 * string is parsed as JSON, and its integer "result" field selects code 0 or 1. The raw response
 * string is what the callback receives in every outcome. An empty map or an empty result ends the
 * call silently.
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
import com.baidu.wallet.lightapp.base.utils.LightappUtils;
import com.baidu.wallet.router.RouterCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LightappBusinessClient$16 implements RouterCallback {
    /**
     * Static patch interceptor; while it is null, the constructor and onResult run their own
     * bodies.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBusinessClient this$0;
    public ILightappInvokerCallback callback;
    public String url;

    public LightappBusinessClient$16(LightappBusinessClient this$0, ILightappInvokerCallback paramILightappInvokerCallback, String paramString) {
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
        // A non-null return from the interceptor means the patch handled the result.
        if (interceptable != null && interceptable.invokeIL(1048576, this, status, content) != null) {
            return;
        }
        String errMsg;
        // For example, status 7 with errorMsg "busy" reports code "7" and the message "busy".
        if (status != 0) {
            errMsg = (String) content.get("errorMsg");
            LightappUtils.onError(this.callback, this.url, Integer.toString(status), TextUtils.isEmpty(errMsg) ? "router_invoke_fail" : errMsg, "#preOrderPayFail");
            return;
        }
        if (content != null && content.size() > 0) {
            errMsg = (String) content.get("result");
            if (!TextUtils.isEmpty(errMsg)) {
                try {
                    // Malformed JSON or a missing "result" key throws JSONException and becomes
                    // failure 1 below.
                    if (((Integer) new JSONObject(errMsg).get("result")).intValue() == 0) {
                        this.callback.onResult(0, errMsg);
                    } else {
                        // A non-zero inner code, such as {"result":2}, gives callback code 1 plus
                        // a statistics event holding the stripped URL and the raw response.
                        this.callback.onResult(1, errMsg);
                        ArrayList<String> eventList = new ArrayList<>();
                        eventList.add(CheckUtils.stripUrlParams(this.url));
                        eventList.add(errMsg);
                        PayStatisticsUtil.onEventWithValues("#preOrderPayFail", eventList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.callback.onResult(1, errMsg);
                }
            }
        }
    }
}
