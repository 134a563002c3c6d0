/*
 * Runnable that carries a portrait URL and, when run, passes it to the dialog's
 * updateGalleryPortraitsView, so the gallery refresh can be deferred to whatever queue runs it.
 */
package com.baidu.searchbox.account.dialog;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NicknamePortraitGuideDialog$20 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Portrait URL passed unchanged to updateGalleryPortraitsView.
     */
    public /* synthetic */ String url;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    /**
     * Both fields are set only when the interceptor does not claim construction through bit 1 of
     * its flag.
     */
    public NicknamePortraitGuideDialog$20(NicknamePortraitGuideDialog dialog, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            context.initArgs = initArgs;
            initArgs[0] = dialog;
            initArgs[1] = str;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.dialog = dialog;
        this.url = str;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            this.dialog.updateGalleryPortraitsView(this.url);
        }
    }
}
