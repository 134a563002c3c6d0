package com.baidu.searchbox.account;

import com.baidu.searchbox.account.result.BoxAddressManageResult;

/** Hears how the address page ended. */
public interface IAddressManageCallback {
    void onFinish(BoxAddressManageResult result);
}
