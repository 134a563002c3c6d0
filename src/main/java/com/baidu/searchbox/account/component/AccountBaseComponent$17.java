/*
 * Click listener for the subtitle link. When the component's config exists and its mSubTitleLink
 * is non-empty, it puts BoxAccountContants.easyBrowserScheme in front of the link and passes the
 * result to the login context's routerInvokeScheme. Unlike the other listeners, it records no
 * statistic.
 */
package com.baidu.searchbox.account.component;

import android.text.TextUtils;
import android.view.View;

import com.baidu.android.app.account.BoxAccountContants;
import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$17 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AccountBaseComponent this$0;

    public AccountBaseComponent$17(AccountBaseComponent accountBaseComponent) {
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
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            // TextUtils.isEmpty treats null and "" alike, so a missing link does nothing instead
            // of invoking the bare scheme prefix. The mConfig null test comes first, so the field
            // read never hits a null config.
            if (!(this.this$0.mConfig == null || TextUtils.isEmpty(this.this$0.mConfig.mSubTitleLink))) {
                BoxAccountRuntime.getLoginContext().routerInvokeScheme(BoxAccountContants.easyBrowserScheme + this.this$0.mConfig.mSubTitleLink);
            }
        }
    }
}
