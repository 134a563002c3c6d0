/*
 * Handles the router result of a light-app request whose failures are logged as "#dopayFail". On
 * status 0 it reads an integer "statusCode" and a "payDesc" text. Codes 0 and 1 count as success
 * and anything else as failure, which is also recorded with the stripped request URL. A non-zero
 * router status is reported through LightappUtils.onError, falling back to "router_invoke_fail"
 * when errorMsg is empty.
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

public class LightappBusinessClient$22 implements RouterCallback {
    /**
     * Static patch interceptor; while it is null, the constructor and onResult run their own
     * bodies.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBusinessClient this$0;
    public ILightappInvokerCallback callback;
    public String url;

    public LightappBusinessClient$22(LightappBusinessClient this$0, ILightappInvokerCallback paramILightappInvokerCallback, String paramString) {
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
        if (interceptable != null && interceptable.invokeIL(1048576, this, status, content) != null) {
            return;
        }
        String errMsg;
        if (status == 0) {
            // An empty map ends the call with no callback.
            if (content != null && content.size() > 0) {
                // statusCode must be present as an Integer. The payDesc text, not a JSON response,
                // is forwarded in both outcomes.
                int statusCode = ((Integer) content.get("statusCode")).intValue();
                errMsg = (String) content.get("payDesc");
                switch (statusCode) {
                    // Codes 0 and 1 both map to callback code 0. For example, statusCode 2 becomes
                    // code 1 and also adds the statistics event.
                    case 0:
                    case 1:
                        this.callback.onResult(0, errMsg);
                        break;
                    default:
                        this.callback.onResult(1, errMsg);
                        ArrayList<String> eventList = new ArrayList<>();
                        eventList.add(CheckUtils.stripUrlParams(this.url));
                        eventList.add(errMsg);
                        PayStatisticsUtil.onEventWithValues("#dopayFail", eventList);
                        break;
                }
            }
        } else {
            // For example, router status 4 with errorMsg "x" reports code "4" and the message "x".
            errMsg = (String) content.get("errorMsg");
            LightappUtils.onError(this.callback, this.url, Integer.toString(status), TextUtils.isEmpty(errMsg) ? "router_invoke_fail" : errMsg, "#dopayFail");
        }
    }
}
