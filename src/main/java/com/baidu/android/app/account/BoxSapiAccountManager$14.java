/*
 * Continues a nickname edit once a login attempt has finished. When the login starts, it captures
 * the activity, source, nickname text and request code. When the result arrives, it checks the
 * login manager's isLogin(2), and only if that is true does it call the manager's editNickName
 * with the captured values.
 */
package com.baidu.android.app.account;

import android.app.Activity;

import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$14 implements ILoginResultListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Activity activity;
    public BoxAccountManager loginManager;
    public String nicknameText;
    public int requestCode;
    public String source;
    public BoxSapiAccountManager manager;

    /**
     * The request code is boxed into the interceptor's argument array. If bit 1 of the init flag
     * is set, none of the six fields are assigned here.
     */
    public BoxSapiAccountManager$14(BoxSapiAccountManager manager, BoxAccountManager boxAccountManager, Activity activity, String source, String nicknameText, int requestCode) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {manager, boxAccountManager, activity, source, nicknameText, Integer.valueOf(requestCode)};
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.manager = manager;
        this.loginManager = boxAccountManager;
        this.activity = activity;
        this.source = source;
        this.nicknameText = nicknameText;
        this.requestCode = requestCode;
    }

    @Override // com.baidu.searchbox.account.ILoginResultListener
    public void onResult(int resultCode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, resultCode) == null) {
            // The decision depends on the login state that isLogin(2) reports, not on resultCode.
            // For example, a resultCode of any value still leads to editNickName whenever
            // isLogin(2) returns true.
            if (this.loginManager.isLogin(2)) {
                this.manager.editNickName(this.activity, this.source, this.nicknameText, this.requestCode);
            }
        }
    }
}
