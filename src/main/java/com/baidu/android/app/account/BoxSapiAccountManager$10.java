/*
 * A Runnable that asks its BoxSapiAccountManager for one-key login info when it runs. A
 * BoxSapiAccountManager$10$1 callback then caches the answer in the manager's static
 * mLocalOneKeyResult. Each run starts a new lookup, and a later answer overwrites an earlier one.
 */
package com.baidu.android.app.account;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$10 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BoxSapiAccountManager manager;

    public BoxSapiAccountManager$10(BoxSapiAccountManager manager) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {manager};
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
        // If $ic takes over construction, manager stays null and run would fail on its first
        // dereference.
        this.manager = manager;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Only the callback is passed; when and on which thread the result arrives depends on
            // getOneKeyLoginInfo.
            this.manager.getOneKeyLoginInfo(new BoxSapiAccountManager$10$1(this));
        }
    }
}
