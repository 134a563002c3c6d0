/*
 * Event-bus action run when a portrait upload success event arrives. It reads the current account
 * from BoxAccountManager. If that account has a non-empty portrait URL, it evicts the URL from
 * Fresco's image pipeline cache and schedules a gallery refresh with that URL. It then logs
 * "portrait_save_success" unless isPortraitUploadedSucess is already set, and closes the dialog
 * through dismissDialogWhenSucess.
 */
package com.baidu.searchbox.account.dialog;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.event.UploadPortraitSuccessEvent;
import com.baidu.searchbox.bdeventbus.Action;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.facebook.drawee.backends.pipeline.Fresco;

public class NicknamePortraitGuideDialog$18 implements Action<UploadPortraitSuccessEvent> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    public NicknamePortraitGuideDialog$18(NicknamePortraitGuideDialog dialog) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            context.initArgs = initArgs;
            initArgs[0] = dialog;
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
    }

    @Override
    public void call(UploadPortraitSuccessEvent t) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, t) == null) {
            BoxAccount boxAccount = ((BoxAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE)).getBoxAccount();
            // A null account or an empty portrait makes the event a no-op, with no dismissal.
            if (boxAccount != null && !TextUtils.isEmpty(boxAccount.portrait)) {
                // Eviction comes before the refresh because the same URL may now serve a new
                // image, and Fresco could otherwise show the cached old one.
                Fresco.getImagePipeline().evictFromCache(Uri.parse(boxAccount.portrait));
                this.dialog.updateGalleryPortraitsViewDelay(boxAccount.portrait);
                // When NicknamePortraitGuideDialog$19 has already set this flag after its own
                // upload succeeded, no second statistic is logged; if the event arrives first, it
                // is logged here.
                if (!this.dialog.isPortraitUploadedSucess) {
                    this.dialog.staisticUbc("portrait_save_success", NickNameDialogManager.getExt("url", boxAccount.portrait));
                }
                this.dialog.dismissDialogWhenSucess();
            }
        }
    }
}
