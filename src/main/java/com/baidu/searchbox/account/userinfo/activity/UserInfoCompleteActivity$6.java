package com.baidu.searchbox.account.userinfo.activity;

import android.net.Uri;

import com.baidu.searchbox.account.manager.PortraitDataManager;

import java.util.List;
import java.util.Random;

public class UserInfoCompleteActivity$6 implements PortraitDataManager.OnLoadPortraitListener {
    public final UserInfoCompleteActivity this$0;

    public UserInfoCompleteActivity$6(UserInfoCompleteActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void refresh(List<PortraitDataManager.HeadPortraitData> data) {
        // Null data leaves the previous list, index and mUri unchanged.
        if (data != null) {
            this$0.mDataList = data;
            Random random = new Random();
            this$0.mIndex = random.nextInt(this$0.mDataList.size() - 1);
            // mUri is updated only when the chosen entry has portrait info. Otherwise it keeps its
            // earlier value.
            if (this$0.mDataList.get(this$0.mIndex).getSapiPortraitInfo() != null) {
                this$0.mUri = Uri.parse(this$0.mDataList.get(this$0.mIndex).getSapiPortraitInfo().url);
            }
        }
    }
}
