/*
 * Continues an address selection after a login prompt returns. It keeps every argument needed to
 * reopen the flow. Once the account manager reports a login, it records an address_choose
 * statistic with the DTO's source and opens the address picker with the same options.
 */
package com.baidu.android.app.account;

import android.content.Context;

import com.baidu.searchbox.account.IAddressManageCallback;
import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.searchbox.account.address.BoxAddressBuildDTO;

public class BoxSapiAccountManager$31 implements ILoginResultListener {

    public final BoxSapiAccountManager accountManager;
    public final IAddressManageCallback addressManageCallback;
    public final BoxAddressBuildDTO buildDTO;
    public final Context context;
    public final boolean isShowBottomBar;
    public final boolean selectAddedAddress;

    public BoxSapiAccountManager$31(BoxSapiAccountManager accountManager, BoxAddressBuildDTO buildDTO, Context context, boolean selectAddedAddress, boolean isShowBottomBar, IAddressManageCallback addressManageCallback) {
        this.accountManager = accountManager;
        this.buildDTO = buildDTO;
        this.context = context;
        this.selectAddedAddress = selectAddedAddress;
        this.isShowBottomBar = isShowBottomBar;
        this.addressManageCallback = addressManageCallback;
    }

    @Override
    public void onResult(int loginType) {
        // loginType is ignored and only isLogin(2) decides. A cancelled or failed login therefore
        // ends the flow, and addressManageCallback is never called.
        if (this.accountManager.isLogin(2)) {
            this.accountManager.addressUBC("address_choose", this.buildDTO.source);
            this.accountManager.startSelectAddress(this.context, this.selectAddedAddress, this.buildDTO, this.isShowBottomBar, this.addressManageCallback);
        }
    }
}
