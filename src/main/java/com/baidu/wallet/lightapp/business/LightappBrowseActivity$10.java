/*
 * Installs a page-supplied options menu. It builds an OptionsMenu from the JSON menu items, stores
 * it on the activity, and points the title bar's second right image zone at a $10$1 click handler.
 * Nothing happens if the title bar has no right zone view.
 */
package com.baidu.wallet.lightapp.business;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import org.json.JSONArray;

public class LightappBrowseActivity$10 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBrowseActivity activity;
    /**
     * Menu description passed unchanged to the OptionsMenu constructor when run executes.
     */
    public JSONArray menuItems;

    /**
     * An interceptor whose flag has bit 1 set builds the object itself, leaving activity and
     * menuItems unassigned.
     */
    public LightappBrowseActivity$10(LightappBrowseActivity activity, JSONArray jSONArray) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[2];
            context.initArgs = os;
            os[0] = activity;
            os[1] = jSONArray;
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
        this.menuItems = jSONArray;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        // The right-zone check guards both steps, so without that view neither the menu nor the
        // click listener is set.
        if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && LightappBrowseActivity.getTitleBar(this.activity).getRightZoneView() != null) {
            LightappBrowseActivity lightappBrowseActivity = this.activity;
            // The OptionsMenu is created as an inner instance of this activity, with the host
            // Activity as its context.
            LightappBrowseActivity.setOptionsMenu(lightappBrowseActivity, lightappBrowseActivity.new OptionsMenu(lightappBrowseActivity.getActivity(), this.menuItems));
            LightappBrowseActivity.getTitleBar(this.activity).setRightImgZone2OnClickListener(new LightappBrowseActivity$10$1(this));
        }
    }
}
