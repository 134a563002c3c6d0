/*
 * Receives the answer to a one-key login info lookup started by BoxSapiAccountManager$10 and
 * caches it in BoxSapiAccountManager's static mLocalOneKeyResult. It keeps a reference to the task
 * that created it.
 */
package com.baidu.android.app.account;

import com.baidu.searchbox.account.IOneKeyLoginCallback;
import com.baidu.searchbox.account.result.BoxOneKeyLoginResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$10$1 implements IOneKeyLoginCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BoxSapiAccountManager$10 lookupTask;

    /**
     * If the $ic interceptor sets bit 1 of the init flag, the interceptor does the construction
     * and lookupTask is left unset.
     */
    public BoxSapiAccountManager$10$1(BoxSapiAccountManager$10 outer) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {outer};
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
        this.lookupTask = outer;
    }

    @Override // com.baidu.searchbox.account.IOneKeyLoginCallback
    public void onResult(BoxOneKeyLoginResult oneKeyLoginResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, oneKeyLoginResult) == null) {
            // Each result replaces the cached one, and with no null check a null result clears the
            // cache.
            BoxSapiAccountManager.mLocalOneKeyResult = oneKeyLoginResult;
        }
    }
}
