/*
 * Click handler for the title bar's second right-hand image zone. It opens a menu for the cell,
 * preferring the RightZonePopup built by LangbridgeCell$5.run and falling back to rightZoneMenu
 * when no popup exists.
 */
package com.baidu.wallet.lightapp.multipage;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class LangbridgeCell$5$1 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LangbridgeCell$5 outer;

    public LangbridgeCell$5$1(LangbridgeCell$5 this$1) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = this$1;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.outer = this$1;
    }

    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            // The popup wins when both are set. When neither is set, the click does nothing.
            if (this.outer.owner.rightZonePopup != null) {
                this.outer.owner.rightZonePopup.show();
            } else if (this.outer.owner.rightZoneMenu != null) {
                this.outer.owner.rightZoneMenu.show();
            }
        }
    }
}
