package com.baidu.android.app.account;

import android.app.Activity;

import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Continues a nickname edit after a login attempt, using the values captured when the attempt
 * began.
 */
public class BoxSapiAccountManager$14 implements ILoginResultListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Activity val$activity;
    public BoxAccountManager val$mLoginManager;
    public String val$nicknameText;
    public int val$requestCode;
    public String val$source;
    public BoxSapiAccountManager this$0;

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
        this.this$0 = manager;
        this.val$mLoginManager = boxAccountManager;
        this.val$activity = activity;
        this.val$source = source;
        this.val$nicknameText = nicknameText;
        this.val$requestCode = requestCode;
    }

    @Override // com.baidu.searchbox.account.ILoginResultListener
    public void onResult(int resultCode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, resultCode) == null) {
            // If the user is still not logged in, nothing happens and the edit is dropped without
            // notice.
            if (this.val$mLoginManager.isLogin(2)) {
                this.this$0.editNickName(this.val$activity, this.val$source, this.val$nicknameText, this.val$requestCode);
            }
        }
    }
}
