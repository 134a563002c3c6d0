/*
 * Handles the router result of a camera request from a light app. On status 0 it reads a Bundle
 * under "result" and takes the image path under "pic1". It then starts a Base64 conversion, and
 * the listener finishes the request with the model it is given. On status 1, the error codes -1
 * and -2 map to light-app errors 10002 and 10005, and any other status becomes a generic router
 * error. Every error goes through LightappUtils.onError with the "#callCameraFail" event and the
 * stored method name.
 */
package com.baidu.wallet.lightapp.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.api.ILightappInvokerCallback;
import com.baidu.wallet.lightapp.base.datamodel.LightAppTakePictureModel;
import com.baidu.wallet.lightapp.base.utils.LightappUtils;
import com.baidu.wallet.router.RouterCallback;
import com.baidu.wallet.utils.ImageBase64Utils;

import java.util.HashMap;

public class LightappBusinessClient$19 implements RouterCallback {
    /**
     * Static patch interceptor; while it is null, the constructor and onResult run their own
     * bodies.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBusinessClient this$0;
    public ILightappInvokerCallback callback;
    /**
     * Requested output width. A value above 0 selects the width-based conversion; otherwise a
     * fixed 640 is used.
     */
    public int val$width;
    public String val$method;
    /**
     * Used only to build the permission message when camera access is refused.
     */
    public Context val$context;

    public LightappBusinessClient$19(LightappBusinessClient this$0, ILightappInvokerCallback paramILightappInvokerCallback, int paramInt, String paramString, Context paramContext) {
        // Titan hook: an installed patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[5];
            context.initArgs = args;
            args[0] = this$0;
            args[1] = paramILightappInvokerCallback;
            args[2] = paramInt;
            args[3] = paramString;
            args[4] = paramContext;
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
        this.val$width = paramInt;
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
        String errMsg;
        if (status == 0) {
            if (content != null && content.size() > 0) {
                Bundle bundle = (Bundle) content.get("result");
                if (bundle != null) {
                    int step = bundle.getInt("step");
                    String imagePath = bundle.getString("pic1");
                    // The model and listener are built before conversion so the listener can fill
                    // and send the model once the Base64 text arrives. This method itself never
                    // calls the callback on this path.
                    LightAppTakePictureModel model = new LightAppTakePictureModel(0);
                    LightappBusinessClient$19$1 listener = new LightappBusinessClient$19$1(this, model);
                    ImageBase64Utils imageBase64Utils = ImageBase64Utils.getInstance();
                    // For example, width 480 calls the four-argument overload with -1 and 480,
                    // while width 0 or a negative width uses the three-argument overload with 640.
                    if (this.val$width > 0) {
                        imageBase64Utils.getImageBase64(imagePath, -1, this.val$width, listener);
                    } else {
                        imageBase64Utils.getImageBase64(imagePath, 640, listener);
                    }
                } else if (this.callback != null) {
                    this.callback.onResult(1, "internal error");
                }
            }
        } else if (status == 1) {
            if (content != null && content.size() > 0) {
                // errCode must be present as an Integer. Codes other than -1 and -2 produce no
                // callback.
                int errCode = ((Integer) content.get("errCode")).intValue();
                String errMsg2 = (String) content.get("errMsg");
                if (errCode == -1) {
                    // For a denied permission, the enclosing client builds the message from the
                    // context and a fixed phrase, and it is reported as code 10002.
                    String msg = LightappBusinessClient.getPermissionMessage(this.this$0, this.val$context, "\u8bbf\u95ee\u76f8\u673a\u7684\u6743\u9650");
                    LightappUtils.onError(this.callback, this.val$method, "10002", msg, "#callCameraFail");
                } else if (-2 == errCode) {
                    // Code -2 is reported as 10005 with a fixed message.
                    LightappUtils.onError(this.callback, this.val$method, "10005", "\u53d6\u6d88", "#callCameraFail");
                }
            }
        } else {
            // Any other status, such as 3, is reported with the status itself as the code. The
            // message falls back to "router_invoke_fail" when errorMsg is empty or absent.
            errMsg = (String) content.get("errorMsg");
            LightappUtils.onError(this.callback, this.val$method, Integer.toString(status), TextUtils.isEmpty(errMsg) ? "router_invoke_fail" : errMsg, "#callCameraFail");
        }
    }
}
