/*
 * Click listener that records statistic 11 on the owning component and then starts third-party
 * login with type 17. Statistic and login ids differ here, unlike the pairing pattern of the
 * smaller ids. Interception through $ic follows the sibling listeners.
 */
package com.baidu.searchbox.account.component;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$13 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AccountBaseComponent this$0;

    /**
     * An interceptable returning flag bit 1 takes over construction, and this$0 is left
     * unassigned.
     */
    public AccountBaseComponent$13(AccountBaseComponent accountBaseComponent) {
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
            // The statistic is recorded before gotoThirdLogin, so it holds even if the login call
            // throws.
            this.this$0.buttonClickAndStatistics(11);
            this.this$0.gotoThirdLogin(17);
        }
    }
}
