package com.baidu.wallet.api;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.paysdk.precashier.IDefaultPayMethodCallback;
import com.quadalor.apollon.beans.IBeanResponseCallback;
import com.quadalor.wallet.statistics.api.StatisticManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPayDelegate$4 implements IBeanResponseCallback {
    // Titan hotfix interceptor; when set it may take over the constructor and methods
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BaiduPayDelegate this$0;
    public IDefaultPayMethodCallback val$callback;

    /**
     * An interceptor that sets bit 1 of its flag runs the constructor body itself, leaving this$0
     * and val$callback unassigned.
     */
    public BaiduPayDelegate$4(BaiduPayDelegate this$0, IDefaultPayMethodCallback val$callback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            initContext.initArgs = args;
            args[0] = this$0;
            args[1] = val$callback;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = this$0;
        this.val$callback = val$callback;
    }

    @Override
    public void onBeanExecSuccess(int reqId, Object response, String errorMsg) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeILL(1048577, this, reqId, response, errorMsg) == null) {
            // With no callback nothing happens at all on success, not even the statistics event.
            if (this.val$callback != null) {
                JSONObject jo = null;
                if (response != null && (response instanceof String)) {
                    String res = (String) response;
                    try {
                        // jo is assigned only if parsing succeeds; a parse failure leaves it null
                        // and the code falls through to the defaults below.
                        jo = new JSONObject(res);
                        if (jo.getInt("ret") == 0) {
                            StatisticManager.onEventEnd("getPayMethod", 0);
                            this.val$callback.onReceived(0, res);
                            return;
                        }
                    } catch (JSONException e) {
                    }
                }
                int m = -1;
                String v = "";
                try {
                    // For example {"ret":5,"msg":"busy"} gives 5 and "busy"; JSON without ret
                    // throws before the event, so the callback gets -1 and "" with no event end
                    // recorded, and JSON with ret but no msg gives that ret with "".
                    if (jo != null) {
                        m = jo.getInt("ret");
                        v = jo.getString("msg");
                    }
                    StatisticManager.onEventEnd("getPayMethod", m);
                } catch (Exception e2) {
                }
                this.val$callback.onReceived(m, v);
            }
        }
    }

    @Override
    public void onBeanExecFailure(int reqId, int errorCode, String errorMsg) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIIL(1048576, this, reqId, errorCode, errorMsg) == null) {
            // The event is closed with the error code even when there is no callback to tell.
            StatisticManager.onEventEnd("getPayMethod", errorCode);
            if (this.val$callback != null) {
                this.val$callback.onReceived(errorCode, errorMsg);
            }
        }
    }
}
