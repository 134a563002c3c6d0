/*
 * Receives the device location for a light-app bridge call and answers the page through the
 * wrapped ILightappInvokerCallback. The constructor stores the client, a prepared
 * LightAppNewLocationModel, the callback and a statistics value list. onReceiveLocation then takes
 * one of two paths. It either reports failure, logging the list and replying with code 1 and an
 * error JSON, or it fills the model's coordinates and replies with code 0.
 */
package com.baidu.wallet.lightapp.base;

import com.baidu.apollon.statistics.PayStatisticsUtil;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.api.ILightappInvokerCallback;
import com.baidu.wallet.api.ILocationCallback;
import com.baidu.wallet.lightapp.base.datamodel.LightAppErrorModel;
import com.baidu.wallet.lightapp.base.datamodel.LightAppLocationModel;
import com.baidu.wallet.lightapp.base.datamodel.LightAppNewLocationModel;

import java.util.ArrayList;

public class LightappJsNativeClient$4 implements ILocationCallback {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ ILightappInvokerCallback callback;
    public /* synthetic */ LightappJsNativeClient client;
    /**
     * Values sent with the failure event; this class does not change the list.
     */
    public /* synthetic */ ArrayList list;
    public /* synthetic */ LightAppNewLocationModel newModel;

    public LightappJsNativeClient$4(LightappJsNativeClient lightappJsNativeClient, LightAppNewLocationModel lightAppNewLocationModel, ILightappInvokerCallback iLightappInvokerCallback, ArrayList arrayList) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[]{lightappJsNativeClient, lightAppNewLocationModel, iLightappInvokerCallback, arrayList};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.client = lightappJsNativeClient;
        this.newModel = lightAppNewLocationModel;
        this.callback = iLightappInvokerCallback;
        this.list = arrayList;
    }

    @Override
    public void onReceiveLocation(Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            // instanceof is false for null as well, so any result that is not a
            // LightAppLocationModel takes the failure path with error code 10003.
            if (obj == null || !(obj instanceof LightAppLocationModel)) {
                PayStatisticsUtil.onEventWithValues("#getCurrentPositionFail", this.list);
                LightAppErrorModel lightAppErrorModel = new LightAppErrorModel(1);
                lightAppErrorModel.cnt.errCode = "10003";
                lightAppErrorModel.cnt.des = "\u5b9a\u4f4d\u5931\u8d25";
                // The callback is called without a null check, so it must be set for both paths.
                this.callback.onResult(1, lightAppErrorModel.toJson());
                return;
            }
            LightAppLocationModel lightAppLocationModel = (LightAppLocationModel) obj;
            // The model passed to the constructor is filled in place; for coordinates 39.9 and
            // 116.4 the callback receives result 0 and the JSON of the model holding those two
            // values.
            this.newModel.result = 0;
            this.newModel.cnt.data.latitude = lightAppLocationModel.coords.latitude;
            this.newModel.cnt.data.longitude = lightAppLocationModel.coords.longitude;
            String json = this.newModel.toJson();
            this.callback.onResult(0, json);
        }
    }
}
