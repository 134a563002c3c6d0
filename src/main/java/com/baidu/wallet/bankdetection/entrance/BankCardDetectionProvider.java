/*
 * Router provider that binds action names to handlers for the bank detection module.
 * registerActions maps "bankcarddetction" to starting a card scan and "clearcallback" to clearing
 * the controller's stored detection callback, and each registration gets a fresh action instance.
 */
package com.baidu.wallet.bankdetection.entrance;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.router.RouterProvider;

public class BankCardDetectionProvider extends RouterProvider {
    // Hotfix interceptor installed by the Titan runtime
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public BankCardDetectionProvider() {
        // The base provider is constructed before the interceptor check, so it is set up even when
        // the interceptor takes over the rest.
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override // com.baidu.wallet.router.RouterProvider
    public void registerActions() {
        Interceptable interceptable = $ic;
        // Both registrations are skipped when an installed interceptor returns a non-null result
        // for this call.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            registerAction("bankcarddetction", new BankCardDetectionAction());
            registerAction("clearcallback", new ClearBankcardDetectCallBack());
        }
    }
}
