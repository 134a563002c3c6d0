/*
 * Loads a URL into the activity's WebView and clears the activity's pendingLoad flag once the load
 * call returns. If loading throws, the activity is closed instead.
 */
package com.baidu.wallet.lightapp.business;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class LightappBrowseActivity$11 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBrowseActivity activity;
    public String url;

    /**
     * With an interceptor set and flag bit 1 on, the interceptor runs the constructor body and the
     * fields remain unset.
     */
    public LightappBrowseActivity$11(LightappBrowseActivity activity, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[2];
            context.initArgs = os;
            os[0] = activity;
            os[1] = str;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.activity = activity;
        this.url = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            try {
                // The URL is trimmed first, so surrounding whitespace never reaches loadUrl. A
                // null url throws here and ends in the catch below.
                this.activity.mWebView.loadUrl(this.url.trim());
                // Reset only after loadUrl returned normally, so on failure pendingLoad keeps its
                // previous value.
                this.activity.pendingLoad = false;
            } catch (Exception e) {
                // Any failure, including a null url, finishes the activity.
                this.activity.finish();
            }
        }
    }
}
