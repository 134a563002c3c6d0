/*
 * Callback for loading popular portraits that builds the gallery list. A non-empty result is
 * reduced by BoxPortraitManager.getRandomPortraitList with a count of 8, and a camera placeholder
 * is put at index 0. The adapter then gets the new list and the gallery scrolls to its starting
 * position. A null or empty result leaves the list and gallery untouched.
 */
package com.baidu.searchbox.account.dialog;

import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.manager.BoxPortraitManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.List;

public class NicknamePortraitGuideDialog$8 implements BoxPortraitManager.OnLoadPopularPortraitsCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    public NicknamePortraitGuideDialog$8(NicknamePortraitGuideDialog nicknamePortraitGuideDialog) {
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
    public void onResult(List<SapiPortraitInfo> list) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, list) == null) {
            if (list != null && !list.isEmpty()) {
                // The picked list replaces the mSapiPortraitList reference outright.
                this.dialog.mSapiPortraitList = BoxPortraitManager.getInstance().getRandomPortraitList(list, 8);
                // The placeholder has only defaultRes set and goes first, so real portraits start
                // at index 1; if 8 are picked, the list holds 9 items, indices 0 to 8.
                SapiPortraitInfo sapiPortraitInfo = new SapiPortraitInfo();
                sapiPortraitInfo.defaultRes = R.drawable.account_nickname_portrait_camera;
                this.dialog.mSapiPortraitList.addFirst(sapiPortraitInfo);
                if (this.dialog.mGalleryPortraitsAdapter != null) {
                    this.dialog.mGalleryPortraitsAdapter.setPortraitList(this.dialog.mSapiPortraitList);
                }
                // The scroll to the initial position runs even when the adapter is null.
                this.dialog.smoothScrollToInitialPosition();
            }
        }
    }
}
