/*
 * Listener for the result of uploading the portrait chosen in the gallery. It clears
 * isScrollToUserPortrait and hides the loading view only if this upload showed one, then branches
 * on resultCode. Code 0 sets isPortraitUploadedSucess, reports success through mDialogCallback,
 * logs "confirm_success" with the portrait URL and closes the dialog. Any other code reports
 * failure, logs "confirm_failing" and toasts errorMsg.
 */
package com.baidu.searchbox.account.dialog;

import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.searchbox.account.IUploadPortraitListener;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NicknamePortraitGuideDialog$19 implements IUploadPortraitListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Portrait whose url is sent as the statistic extra in both branches; it must be non-null,
     * since its url is read unconditionally.
     */
    public /* synthetic */ SapiPortraitInfo curSelectedPortrait;
    /**
     * Whether a loading view was shown for this upload; only then is it hidden here.
     */
    public /* synthetic */ boolean isShowLoading;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    public NicknamePortraitGuideDialog$19(NicknamePortraitGuideDialog dialog, boolean z, SapiPortraitInfo sapiPortraitInfo) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[3];
            context.initArgs = initArgs;
            initArgs[0] = dialog;
            initArgs[1] = z;
            initArgs[2] = sapiPortraitInfo;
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
        this.isShowLoading = z;
        this.curSelectedPortrait = sapiPortraitInfo;
    }

    @Override
    public void onResult(int resultCode, String errorMsg) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, resultCode, errorMsg) == null) {
            // Cleared before any branch, so it is reset on both success and failure.
            this.dialog.isScrollToUserPortrait = false;
            if (this.isShowLoading) {
                this.dialog.hideLoadingView();
            }
            if (resultCode == 0) {
                this.dialog.isPortraitUploadedSucess = true;
                if (this.dialog.mDialogCallback != null) {
                    this.dialog.mDialogCallback.onPortraitModifyResult(true);
                }
                this.dialog.staisticUbc("confirm_success", NickNameDialogManager.getExt("url", this.curSelectedPortrait.url));
                this.dialog.dismissDialogWhenSucess();
                return;
            }
            if (this.dialog.mDialogCallback != null) {
                this.dialog.mDialogCallback.onPortraitModifyResult(false);
            }
            this.dialog.staisticUbc("confirm_failing", NickNameDialogManager.getExt("url", this.curSelectedPortrait.url));
            // errorMsg is toasted as given, with 3 passed to setDuration; the dialog is not
            // dismissed on failure.
            UniversalToast.makeText(AppRuntime.getAppContext(), errorMsg).setDuration(3).showToast();
        }
    }
}
