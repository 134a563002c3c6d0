/*
 * Click listener that records statistic 7 on the owning component, then starts third-party login
 * with type 4. A non-null static $ic may take over construction or the click handling in place of
 * the code shown.
 */
package com.baidu.searchbox.account.component;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$12 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AccountBaseComponent this$0;

    /**
     * With $ic present and flag bit 1 set, this$0 stays unassigned because the constructor returns
     * early.
     */
    public AccountBaseComponent$12(AccountBaseComponent accountBaseComponent) {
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
            // The statistic call precedes gotoThirdLogin, so the count is recorded even if the
            // login call throws.
            this.this$0.buttonClickAndStatistics(7);
            this.this$0.gotoThirdLogin(4);
        }
    }
}
