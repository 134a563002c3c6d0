/*
 * Handles the router result of a light-app request that returns a card number, reporting errors
 * under "#detectBankCardFail". Status 0 with a non-empty "card_num" sends that number inside a
 * model with code 0. On status 1, errCode -1 maps to error 10002 with a permission message and -2
 * maps to 10005. Status 5 only records an "sdk_router_error" statistics event. Other statuses, a
 * missing card number and other error codes notify no one.
 */
package com.baidu.wallet.lightapp.business;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.apollon.statistics.PayStatisticsUtil;
import com.baidu.apollon.utils.PhoneUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.api.ILightappInvokerCallback;
import com.baidu.wallet.base.statistics.DXMSdkSAUtils;
import com.baidu.wallet.lightapp.base.utils.LightappUtils;
import com.baidu.wallet.lightapp.business.datamodel.LightAppDetectBankcardModel;
import com.baidu.wallet.router.RouterCallback;

import java.util.HashMap;

public class LightappBusinessClient$21 implements RouterCallback {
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

    public LightappBusinessClient$21(LightappBusinessClient this$0, ILightappInvokerCallback paramILightappInvokerCallback, String paramString, Context paramContext) {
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
        if (status == 0) {
            // The card number is tested here, before it is read, so the emptiness check below
            // repeats this test.
            if (content != null && !TextUtils.isEmpty((String) content.get("card_num"))) {
                String bankCardNo = (String) content.get("card_num");
                if (!TextUtils.isEmpty(bankCardNo)) {
                    LightAppDetectBankcardModel lightAppDetectBankcardModel = new LightAppDetectBankcardModel(0);
                    lightAppDetectBankcardModel.cnt.data = bankCardNo;
                    this.callback.onResult(0, lightAppDetectBankcardModel.toJson());
                }
            }
        } else if (status == 1) {
            if (content != null) {
                // errCode must be present as an Integer. It is read again for the -2 test.
                if (((Integer) content.get("errCode")).intValue() == -1) {
                    // For a denied permission, the message is the application name followed by a
                    // fixed phrase, and it is reported as 10002.
                    String msg = PhoneUtils.getApplicationName(this.val$context) + "\u6ca1\u6709\u8bbf\u95ee\u76f8\u673a\u7684\u6743\u9650";
                    LightappUtils.onError(this.callback, this.val$method, "10002", msg, "#detectBankCardFail");
                } else if (((Integer) content.get("errCode")).intValue() == -2) {
                    // Code -2 maps to 10005 with a fixed message.
                    LightappUtils.onError(this.callback, this.val$method, "10005", "\u53d6\u6d88", "#detectBankCardFail");
                }
            }
        } else if (status == 5) {
            // Status 5 logs the fixed provider and action values with the status to both trackers.
            // The caller's callback is not told.
            HashMap<String, String> properties = new HashMap<String, String>();
            properties.put("provider", "bankdetection");
            properties.put("action", "bankcarddetction");
            DXMSdkSAUtils.onEventEndWithValues("sdk_router_error", status, properties.values());
            PayStatisticsUtil.onEventEndWithValues("sdk_router_error", status, properties.values());
        }
    }
}
