/*
 * Click listener that records statistic 6 on the owning component and then starts third-party
 * login with type 3. As in the sibling listeners, a non-null static $ic may replace either the
 * constructor or onClick.
 */
package com.baidu.searchbox.account.component;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$11 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AccountBaseComponent this$0;

    /**
     * If the interceptable sets flag bit 1, the constructor returns after invokeInitBody without
     * assigning this$0.
     */
    public AccountBaseComponent$11(AccountBaseComponent accountBaseComponent) {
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
            // Counting comes first, so the statistic is recorded even if gotoThirdLogin throws.
            this.this$0.buttonClickAndStatistics(6);
            this.this$0.gotoThirdLogin(3);
        }
    }
}
