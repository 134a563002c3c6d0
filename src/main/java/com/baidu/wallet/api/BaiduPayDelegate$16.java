/*
 * Handles the outcome of a login step that runs before a pre-order payment. On success it records
 * a result event with "1" and starts the pre-order payment with the stored context, order number,
 * extra info and pay callback. On failure code 603 it starts another login. On any other code it
 * may record a "0" event and then reports result 2 to the pay callback. The constructor fills the
 * fields that both callbacks read.
 */
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.android.pay.PayCallBack;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.paysdk.api.BaiduPay;
import com.baidu.wallet.util.StatHelper;
import com.quadalor.wallet.statistics.api.StatisticManager;

import java.util.HashMap;
import java.util.Map;

public class BaiduPayDelegate$16 implements ILoginBackListener {
    // Titan hotfix interceptor; when set it may take over the constructor and methods
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BaiduPayDelegate this$0;
    public PayCallBack val$payCallBack;
    public Context val$paycontext;
    public String val$payextraInfo;
    public String val$payorderNo;
    public Map val$statValues;

    /**
     * When an interceptor is installed and sets bit 1 of the returned flag, the interceptor runs
     * the constructor body itself and the fields below are left unassigned here.
     */
    public BaiduPayDelegate$16(BaiduPayDelegate this$0, Map val$statValues, PayCallBack val$payCallBackListener, Context val$context, String val$orderNo, String val$extraInfo) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[6];
            initContext.initArgs = args;
            args[0] = this$0;
            args[1] = val$statValues;
            args[2] = val$payCallBackListener;
            args[3] = val$context;
            args[4] = val$orderNo;
            args[5] = val$extraInfo;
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
        this.val$statValues = val$statValues;
        this.val$payCallBack = val$payCallBackListener;
        this.val$paycontext = val$context;
        this.val$payorderNo = val$orderNo;
        this.val$payextraInfo = val$extraInfo;
    }

    @Override
    public void onSuccess(int retyCode, String displayMessage) {
        Interceptable interceptable = $ic;
        // A non-null return from the interceptor means it handled the call, so the default body is
        // skipped; onFail uses the same test.
        if (interceptable == null || interceptable.invokeIL(1048577, this, retyCode, displayMessage) == null) {
            StatisticManager.onEventWithValues("percashier_openbduss_result", StatHelper.collectData(StatHelper.getOrderNo(), "1"), this.val$statValues);
            // The pre-order payment gets a new empty map as its last argument, not the stat
            // values.
            BaiduPay.getInstance().preOrderPay(this.val$paycontext, this.val$payorderNo, this.val$payextraInfo, this.val$payCallBack, new HashMap());
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, errorCode, errorMsg) == null) {
            // 603 starts a login through the pay login listener and returns at once, so neither
            // the stat event nor the pay callback fires on this path.
            if (errorCode == 603) {
                com.quadalor.wallet.api.WalletLoginHelper.getInstance().onlyLogin(BaiduPayDelegate.getPayLoginListener(this.this$0));
                return;
            }
            // The "0" event is recorded only while the login status reads "1", but the pay
            // callback below is told of the failure either way.
            if (StatHelper.getPassLoginStatus().equals("1")) {
                StatisticManager.onEventWithValues("percashier_openbduss_result", StatHelper.collectData(StatHelper.getOrderNo(), "0"), this.val$statValues);
            }
            if (this.val$payCallBack != null) {
                this.val$payCallBack.onPayResult(2, "");
            }
        }
    }
}
