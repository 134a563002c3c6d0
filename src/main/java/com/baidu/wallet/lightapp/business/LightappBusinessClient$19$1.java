/*
 * Finishes a camera request once its image has been converted to Base64. The encoded string is
 * stored in the picture model created by the enclosing router callback. The model's JSON is then
 * sent as a success through that callback's invoker callback.
 */
package com.baidu.wallet.lightapp.business;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.lightapp.base.datamodel.LightAppTakePictureModel;
import com.baidu.wallet.utils.ImageBase64Utils;

public class LightappBusinessClient$19$1 implements ImageBase64Utils.ImageBase64Listener {
    /**
     * Static patch interceptor; while it is null, the constructor and onBase64Result run their own
     * bodies.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Enclosing router callback; its callback field receives the final result.
     */
    public LightappBusinessClient$19 this$1;
    /**
     * Model created with code 0 before conversion starts; only its image field is filled in here.
     */
    public LightAppTakePictureModel model;

    public LightappBusinessClient$19$1(LightappBusinessClient$19 this$1, LightAppTakePictureModel lightAppTakePictureModel) {
        // Titan hook: an installed patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = this$1;
            args[1] = lightAppTakePictureModel;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$1 = this$1;
        this.model = lightAppTakePictureModel;
    }

    @Override // com.baidu.wallet.utils.ImageBase64Utils.ImageBase64Listener
    public void onBase64Result(String base64) {
        // Titan hook: an installed patch may handle the call instead
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048576, this, base64) != null) {
            return;
        }
        // The image must be set before toJson is called so the result carries it.
        this.model.cnt.image = base64;
        // Status 0 is always sent here, since this listener has no failure path of its own.
        this.this$1.callback.onResult(0, this.model.toJson());
    }
}
