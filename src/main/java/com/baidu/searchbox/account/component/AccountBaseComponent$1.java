/*
 * Runnable bound to an AccountBaseComponent that, when run, sets the component's mIsTimeOut flag
 * and then calls its initReady. The one-key result callback checks that flag, so any result
 * arriving after this has run is dropped.
 */
package com.baidu.searchbox.account.component;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AccountBaseComponent this$0;

    /**
     * If a static Interceptable $ic is installed and reports flag bit 1 after invokeUnInit, the
     * body goes to invokeInitBody and the constructor returns early, leaving this$0 unassigned.
     */
    public AccountBaseComponent$1(AccountBaseComponent accountBaseComponent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{accountBaseComponent};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = accountBaseComponent;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // The body runs only when no interceptable is installed or its invokeV returns null.
        // Setting the flag before initReady means the flag is already set by the time initReady
        // runs.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            this.this$0.mIsTimeOut = true;
            this.this$0.initReady();
        }
    }
}
