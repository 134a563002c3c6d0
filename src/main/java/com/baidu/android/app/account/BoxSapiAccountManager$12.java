/*
 * Connects the SAPI OAuth access-token callback to the app's ISapiCallback. All four lifecycle
 * calls are passed straight through. Both the success and the failure result are first converted
 * by the manager's getAccessTokenResult, so the caller gets the same result type either way. The
 * $ic interceptor may take over any of these calls.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.OAuthResult;
import com.baidu.searchbox.account.ISapiCallback;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$12 implements SapiCallback<OAuthResult> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ISapiCallback accessTokenCallback;
    public BoxSapiAccountManager manager;

    /**
     * If the interceptor's init flag has bit 1 set, it builds the object and neither field is
     * assigned here.
     */
    public BoxSapiAccountManager$12(BoxSapiAccountManager manager, ISapiCallback iSapiCallback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {manager, iSapiCallback};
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
        this.accessTokenCallback = iSapiCallback;
    }

    @Override // com.baidu.sapi2.callback.SapiCallback
    public void onSuccess(OAuthResult oAuthResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, oAuthResult) == null) {
            // accessTokenCallback is used with no null check, so the callback given to the
            // constructor must be non-null or every method throws.
            this.accessTokenCallback.onSuccess(this.manager.getAccessTokenResult(oAuthResult));
        }
    }

    @Override // com.baidu.sapi2.callback.SapiCallback
    public void onFailure(OAuthResult oAuthResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, oAuthResult) == null) {
            // Failure uses the same conversion as success; the caller tells them apart only by
            // which of its methods is called.
            this.accessTokenCallback.onFailure(this.manager.getAccessTokenResult(oAuthResult));
        }
    }

    @Override // com.baidu.sapi2.callback.SapiCallback
    public void onStart() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            // onStart and onFinish carry no data and are forwarded unchanged, in the order SAPI
            // calls them.
            this.accessTokenCallback.onStart();
        }
    }

    @Override // com.baidu.sapi2.callback.SapiCallback
    public void onFinish() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            this.accessTokenCallback.onFinish();
        }
    }
}
