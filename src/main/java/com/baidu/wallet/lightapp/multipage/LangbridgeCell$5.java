/*
 * Runnable that builds a RightZonePopup for a cell from a JSON array of items and wires the title
 * bar's second right image zone to open it. Nothing is built when the title bar has no right-zone
 * view.
 */
package com.baidu.wallet.lightapp.multipage;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import org.json.JSONArray;

public class LangbridgeCell$5 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LangbridgeCell owner;
    /**
     * Items handed unchanged to the RightZonePopup constructor.
     */
    public JSONArray array;

    public LangbridgeCell$5(LangbridgeCell langbridgeCell, JSONArray jSONArray) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = langbridgeCell;
            args[1] = jSONArray;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.owner = langbridgeCell;
        this.array = jSONArray;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            if (this.owner.titleBar.getRightZoneView() != null) {
                // The popup is stored on the cell before the click listener is registered, so
                // LangbridgeCell$5$1 finds it when clicked. Each run replaces any earlier popup.
                this.owner.rightZonePopup = this.owner.new RightZonePopup(this.owner.getHostContext(), this.array);
                this.owner.titleBar.setRightImgZone2OnClickListener(new LangbridgeCell$5$1(this));
            }
        }
    }
}
