/*
 * Handles the router result of a light-app request whose errors are reported under
 * "#faceRegisterFail". On status 0, a JSONObject under "value" is converted to a HashMap, placed
 * in a common model with code 0, and sent to the callback as JSON. Status 5 only records an
 * "sdk_router_error" statistics event with two trackers and notifies no callback. Any other
 * non-zero status reports an error whose message is the application name followed by errorMsg.
 */
package com.baidu.wallet.lightapp.business;

import android.content.Context;

import com.baidu.apollon.statistics.PayStatisticsUtil;
import com.baidu.apollon.utils.JsonUtils;
import com.baidu.apollon.utils.PhoneUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.api.ILightappInvokerCallback;
import com.baidu.wallet.base.statistics.DXMSdkSAUtils;
import com.baidu.wallet.lightapp.base.utils.LightappUtils;
import com.baidu.wallet.lightapp.business.datamodel.LightAppCommonModel;
import com.baidu.wallet.router.RouterCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LightappBusinessClient$20 implements RouterCallback {
    /**
     * Static patch interceptor; while it is null, the constructor and onResult run their own
     * bodies.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBusinessClient this$0;
    public ILightappInvokerCallback callback;
    public String val$method;
    public Context val$context;

    public LightappBusinessClient$20(LightappBusinessClient this$0, ILightappInvokerCallback paramILightappInvokerCallback, String paramString, Context paramContext) {
        // Titan hook: an installed patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[4];
            context.initArgs = args;
            args[0] = this$0;
            args[1] = paramILightappInvokerCallback;
            args[2] = paramString;
            args[3] = paramContext;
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
        this.val$method = paramString;
        this.val$context = paramContext;
    }

    @Override // com.baidu.wallet.router.RouterCallback
    public void onResult(int status, HashMap content) {
        // Titan hook: an installed patch may handle the call instead
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeIL(1048576, this, status, content) != null) {
            return;
        }
        if (status != 0) {
            // Status 5 logs the fixed provider and action values with the status to both trackers,
            // then returns without calling the callback.
            if (status == 5) {
                HashMap<String, String> properties = new HashMap<String, String>();
                properties.put("provider", "livenessdetect");
                properties.put("action", "livenessdetect");
                // Only the map's values are passed, so the keys are dropped, and HashMap gives no
                // fixed order for them.
                DXMSdkSAUtils.onEventEndWithValues("sdk_router_error", status, properties.values());
                PayStatisticsUtil.onEventEndWithValues("sdk_router_error", status, properties.values());
                return;
            }
            String errMsg = (String) content.get("errorMsg");
            // The code is the status as text, such as "3". The message joins the application name
            // and errorMsg with no separator, and a missing errorMsg shows as "null".
            LightappUtils.onError(this.callback, this.val$method, "" + status, PhoneUtils.getApplicationName(this.val$context) + errMsg, "#faceRegisterFail");
        } else if (content != null) {
            Object body = content.get("value");
            // Any other value type, or a missing value, ends the call with no callback.
            if (body instanceof JSONObject) {
                JSONObject json = (JSONObject) body;
                try {
                    // A round trip through the JSON text turns the JSONObject into a plain HashMap
                    // for the model's data field.
                    HashMap jsonMap = (HashMap) JsonUtils.fromJson(json.toString(), HashMap.class);
                    LightAppCommonModel model = new LightAppCommonModel(0);
                    model.cnt.data = jsonMap;
                    this.callback.onResult(0, model.toJson());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
