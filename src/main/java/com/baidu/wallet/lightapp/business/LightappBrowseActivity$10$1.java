/*
 * Click handler for the title bar's second right image zone that opens a dialog. It reaches the
 * activity through the enclosing $10 runnable that installed it.
 */
package com.baidu.wallet.lightapp.business;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class LightappBrowseActivity$10$1 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBrowseActivity$10 parent;

    /**
     * If an interceptor is installed and its flag has bit 1 set, it takes over construction and
     * parent is left unset.
     */
    public LightappBrowseActivity$10$1(LightappBrowseActivity$10 lightappBrowseActivity$10) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = lightappBrowseActivity$10;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.parent = lightappBrowseActivity$10;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            // The popup dialog wins when both exist. The menu dialog is shown only as a fallback,
            // and when neither exists the click does nothing.
            if (LightappBrowseActivity.getPopupDialog(this.parent.activity) != null) {
                LightappBrowseActivity.getPopupDialog(this.parent.activity).show();
            } else if (LightappBrowseActivity.getMenuDialog(this.parent.activity) != null) {
                LightappBrowseActivity.getMenuDialog(this.parent.activity).show();
            }
        }
    }
}
