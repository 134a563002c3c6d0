/*
 * One-shot layout listener that starts the gallery's entry animation once the gallery has been
 * laid out and its width is known. It shifts the gallery right by its own width past
 * mInitialTranslationX, starts the dialog's enter animation on it, and then unregisters itself.
 */
package com.baidu.searchbox.account.dialog;

import android.view.ViewTreeObserver;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NicknamePortraitGuideDialog$9 implements ViewTreeObserver.OnGlobalLayoutListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    public NicknamePortraitGuideDialog$9(NicknamePortraitGuideDialog nicknamePortraitGuideDialog) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            context.initArgs = initArgs;
            initArgs[0] = nicknamePortraitGuideDialog;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.dialog = nicknamePortraitGuideDialog;
    }

    @Override
    public void onGlobalLayout() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            if (this.dialog.mGalleryPortraitsView != null) {
                // The width is only valid after layout, which is why this runs in onGlobalLayout;
                // for example, with mInitialTranslationX 0 and a width of 1080 px, the gallery
                // starts 1080 px to the right of its laid-out position.
                this.dialog.mGalleryPortraitsView.setTranslationX(this.dialog.mInitialTranslationX + this.dialog.mGalleryPortraitsView.getWidth());
                this.dialog.startEnterAnimation(this.dialog.mGalleryPortraitsView);
                // Removing the listener stops later layouts from resetting the translation and
                // restarting the animation; with a null gallery, the listener stays registered.
                if (this.dialog.mGalleryPortraitsView.getViewTreeObserver() != null) {
                    this.dialog.mGalleryPortraitsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        }
    }
}
